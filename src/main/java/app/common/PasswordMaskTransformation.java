/*
 * Masks a password field: the text the view draws is a Mask as long as the source, so cursor and
 * selection positions line up, yet every character, every sub-range and the string form read back
 * only as bullets.
 */
package app.common;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 密码框的遮盖：每个字符都显示为圆点，输入时也不短暂显示最后一个字符。
 */
public class PasswordMaskTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new Mask(source);
    }

    private static final class Mask implements CharSequence {
        private final CharSequence source;

        Mask(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return '\u2022';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new Mask(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            char[] dots = new char[length()];
            java.util.Arrays.fill(dots, '\u2022');
            return new String(dots);
        }
    }
}
