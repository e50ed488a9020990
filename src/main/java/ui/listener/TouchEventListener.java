package ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told of a touch or click a widget has handled; event may be null for a plain click.
 */
public interface TouchEventListener {
    void touchEvent(View view, MotionEvent event);
}
