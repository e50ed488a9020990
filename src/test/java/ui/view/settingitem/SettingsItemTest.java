/*
 * Checks how SettingsItem rows report to their listener. A plain row sends its model when tapped.
 * A switch row sends the switch's boolean on each switch click and nothing for a tap on the row
 * itself. row() binds the model, adds a listener that appends event.value to the shared events
 * list, and lays the row out at 1080x150 so taps land inside it.
 */
package ui.view.settingitem;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.AppHolder;
import ui.UISwitchButton;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsItemTest {
    private Application app;
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The application is attached before any row is built, and Robolectric's log output goes
        // to the console.
        AppHolder.attach(app, false); org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /**
     * A DOWN/UP pair at (10,10) with one timestamp. Unlike the toggle test's tap, it does not idle
     * the looper.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private SettingsItem row(SettingModel model) {
        SettingsItem item = new SettingsItem(app);
        item.setModel(model);
        item.setListener(event -> events.add(event.value));
        item.layout(0, 0, 1080, 150);
        return item;
    }

    @Test
    public void plainRowReportsItsModelOnATap() {
        SettingModel model = new SettingModel(2);
        model.leftText = "上传日志";
        SettingsItem item = row(model);
        tap(item);
        // Only the model itself is recorded, once, for one tap.
        assertEquals(Arrays.<Object>asList(model), events);
    }

    @Test
    public void switchRowTogglesAndReportsTheStateButNotRowTaps() {
        SettingModel model = new SettingModel();
        model.leftText = "夜间模式";
        model.type = 2;
        SettingsItem item = row(model);
        UISwitchButton switchButton = null;
        // The loop keeps the last UISwitchButton child. If there is none, switchButton stays null
        // and performClick throws a NullPointerException.
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof UISwitchButton) {
                switchButton = (UISwitchButton) item.getChildAt(i);
            }
        }
        // The row tap adds nothing. The two switch clicks add true, then false, so events is
        // exactly [true, false].
        tap(item);
        switchButton.performClick();
        switchButton.performClick();
        assertEquals(Arrays.<Object>asList(true, false), events);
    }
}
