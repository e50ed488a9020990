/*
 * Checks two toggle widgets. Clicking the second child of a ToggleView checks it and unchecks the
 * first. Each tap on a UIRadioButton flips its tag between "1" and "0" and reports only the UP
 * action to its touch listener. item() builds fixed ToggleItem stubs, and tap() feeds a DOWN/UP
 * pair and then drains the main looper.
 */
package ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.selmetix.view.toggleview.ToggleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.context.AppContextHolder;
import ui.UIRadioButton;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToggleWidgetsTest {

    /**
     * The anonymous ToggleItem captures label and checked, so each item reports the same values
     * for as long as it lives.
     */
    private static ToggleView.ToggleItem item(String label, boolean checked) {
        return new ToggleView.ToggleItem() {
            @Override
            public String getLabel() {
                return label;
            }

            @Override
            public boolean isChecked() {
                return checked;
            }
        };
    }

    /**
     * DOWN and UP share one timestamp and the point (10,10). Each event is recycled right after
     * dispatch. Idling the main looper afterwards runs any work the button posted, so its tag is
     * settled before the caller asserts.
     */
    private static void tap(UIRadioButton button) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
            button.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toggleAndRadioWidgetsChangeStateOnAClick() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.setApplication(app);

        ToggleView toggle = new ToggleView(app);
        // The children follow list order: index 0 is the checked "日" item and index 1 is the
        // unchecked "周" item.
        toggle.setData(Arrays.asList(item("日", true), item("周", false)));
        RadioButton day = (RadioButton) toggle.getChildAt(0);
        RadioButton week = (RadioButton) toggle.getChildAt(1);
        // The click on the second child must also clear the first, so only one child stays
        // checked.
        week.performClick();
        assertTrue(week.isChecked());
        assertFalse(day.isChecked());

        UIRadioButton radio = new UIRadioButton(app);
        List<Integer> settled = new ArrayList<>();
        radio.setTouchListener((view, event) -> settled.add(event.getAction()));
        // A 120x50 size puts the tap point (10,10) inside the button; an unlaid-out view is 0x0.
        radio.layout(0, 0, 120, 50);
        // The first tap gives tag "1" and the second gives "0". The listener saw two UP actions
        // and no DOWN, so settled is [UP, UP].
        tap(radio);
        assertEquals("1", radio.getTag());
        tap(radio);
        assertEquals("0", radio.getTag());
        assertEquals(Arrays.asList(MotionEvent.ACTION_UP, MotionEvent.ACTION_UP), settled);
    }
}
