/*
 * Slides a view vertically by its own height. slideIn moves it from one height above its place
 * down into place, and slideOut moves it up by one height and then calls an optional finish
 * callback. Both use a 400 ms TranslateAnimation with fill-after, so the view stays drawn at the
 * end position. Any Throwable is logged through Logger and is not passed on to the caller.
 */
package windinfo.android.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.selmetix.log.log1.Logger;

/**
 * 键盘Dialog UI动画辅助工具
 */
public class KeyboardDialogAnimationUtil {

    /**
     * 滑入动画
     */
    public static void slideIn(View upperLayout) {
        try {
            // Y runs from -1.0 to 0.0 of the view's own height. For example, a 300 px tall view
            // starts drawn at -300 px and ends at its layout position.
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(400);
            animation.setFillEnabled(true);
            // Fill-after keeps the last frame's transform once the animation ends. Without it, the
            // view would jump back to its start offset.
            animation.setFillAfter(true);
            upperLayout.startAnimation(animation);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(
                    "windinfo.android.common.KeyboardDialogAnimationUtil", e);
        }
    }

    public static void slideOut(View upperLayout, final AnimationFinishListener listener) {
        try {
            // Y runs from 0.0 to -1.0, so the view ends one full height above its layout position.
            // Because of fill-after, it stays drawn there.
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            animation.setDuration(400);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            upperLayout.startAnimation(animation);
            // onAnimationEnd is the only callback that does work. It skips a null listener and
            // logs any throw from onFinish under the inner class name.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog(
                                        "windinfo.android.common.KeyboardDialogAnimationUtil$1",
                                        e);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
            });
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(
                    "windinfo.android.common.KeyboardDialogAnimationUtil", e);
        }
    }

    /**
     * Implemented by callers of slideOut to learn when the slide-out animation has ended.
     */
    public interface AnimationFinishListener {
        void onFinish();
    }
}
