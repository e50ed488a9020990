/*
 * Tracks the average y of the pointers in one touch stream and calls the listener once when three
 * fingers move together more than 200 px vertically. The caller must pass every MotionEvent of the
 * stream, because startY and fired carry state across events.
 */
package gesture;

import android.view.MotionEvent;

/**
 * Notices a three-finger slide: three pointers down that move together by more than 200 px
 * vertically.
 */
public class ThreeFingerHelper {
    private static final float DISTANCE = 200f;

    public interface Listener {
        void onThreeFingerSliding();
    }

    private final Listener listener;
    private float startY = -1f;
    /**
     * Set after the callback runs, so one three-finger gesture fires at most once until a new
     * third finger lands.
     */
    private boolean fired;

    public ThreeFingerHelper(Listener listener) {
        this.listener = listener;
    }

    public void handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // This only happens when a third finger lands; a fourth pointer brings the count
                // to 4 and does not reset the start.
                if (event.getPointerCount() == 3) {
                    startY = averageY(event);
                    fired = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // startY is -1 until three fingers have been down since the last full release, so
                // a move that comes first can never fire.
                if (event.getPointerCount() == 3 && startY >= 0 && !fired
                        && Math.abs(averageY(event) - startY) > DISTANCE) {
                    fired = true;
                    listener.onThreeFingerSliding();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the last finger lifting clears the start. After one finger of three lifts,
                // the count is 2 and moves stop matching until a third finger lands again.
                startY = -1f;
                break;
            default:
                break;
        }
    }

    private static float averageY(MotionEvent event) {
        float sum = 0f;
        for (int i = 0; i < event.getPointerCount(); i++) {
            sum += event.getY(i);
        }
        // The mean over all current pointers; the callers reach this only with exactly three.
        return sum / event.getPointerCount();
    }
}
