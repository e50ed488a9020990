package app.strings;

import cn.com.selmetix.alice.R;

/**
 * Animation ids, read from the app's R. aapt v1 keeps type 0x01 for attr, so the 0x7f01 numbers
 * of app.res.AnimRes cannot be pinned; the five push_* anims that table lacks are here as well.
 */
public final class AnimRes2 {

    public static final int push_bottom_in = R.anim.push_bottom_in;
    public static final int push_bottom_out = R.anim.push_bottom_out;
    public static final int push_left_in = R.anim.push_left_in;
    public static final int push_left_out = R.anim.push_left_out;
    public static final int push_right_in = R.anim.push_right_in;
    public static final int push_right_out = R.anim.push_right_out;
    public static final int push_scale_out = R.anim.push_scale_out;
    public static final int push_top_in = R.anim.push_top_in;
    public static final int push_top_out = R.anim.push_top_out;

    private AnimRes2() {
    }
}
