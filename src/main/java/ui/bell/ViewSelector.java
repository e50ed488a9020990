package ui.bell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

/**
 * Backgrounds that change while the view is pressed or focused.
 */
public class ViewSelector {

    /**
     * focused shows while the view is pressed or focused, normal otherwise.
     */
    public static StateListDrawable bgSelector(Context context, int normal, int focused) {
        StateListDrawable selector = new StateListDrawable();
        Drawable focusedDrawable = ContextCompat.getDrawable(context, focused);
        selector.addState(new int[]{android.R.attr.state_pressed}, focusedDrawable);
        selector.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        selector.addState(new int[]{}, ContextCompat.getDrawable(context, normal));
        return selector;
    }
}
