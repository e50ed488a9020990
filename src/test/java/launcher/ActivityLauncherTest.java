/*
 * Checks two result-returning launches with Robolectric. One shows the EDB alert pop with
 * notifications off, clicks its open button, and checks that the notification-settings intent was
 * started for a result. The other starts a document pick with a recording callback and feeds a
 * cancel back. Both take the launch with getNextStartedActivityForResult and answer it with
 * receiveResult on the same activity's shadow.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.filepicker.FilePicker;
import app.filepicker.FilePickerCallback;
import cn.com.selmetix.alice.R;
import ui.utils.popwindow.AlertPopManager;

/**
 * The runner gives each test method its own Application, so the notification switch and popups do
 * not carry over between the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    /** Notifications off: the EDB alert pop's button opens the app's notification settings for a result. */
    @Test
    public void alertPopButtonOpensNotificationSettingsForResult() {
        Application app = RuntimeEnvironment.getApplication();
        // canShowEdbAlert is asserted below with notifications switched off here.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // setup() takes the activity through create, start and resume, so it can host views and
        // start activities for a result.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The anchor is placed inside the window's content container so the pop has an attached
        // view to show against.
        View anchor = new View(activity);
        activity.setContentView(new FrameLayout(activity));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(anchor);

        assertTrue(AlertPopManager.INSTANCE.canShowEdbAlert());
        AlertPopManager.INSTANCE.showEdbAlert(activity, anchor);
        // This is the most recently shown popup window, which is the one showEdbAlert just opened.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.btn_open).performClick();

        // This removes the recorded launch from the queue. If the click had started nothing, it
        // would be null and the asserts below would throw.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started.intent.getAction());
        assertEquals(app.getPackageName(), started.intent.getStringExtra("android.provider.extra.APP_PACKAGE"));
        // No state is checked after the cancel is delivered. The test only requires that handing
        // the result back raises nothing.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    }

    /** The picker's answer reaches the callback the launch was given: a cancel is reported as one. */
    @Test
    public void filePickerHearsTheResultOfTheDocumentPicker() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        // heard records each callback in the order it arrives, one entry per call.
        FilePicker.INSTANCE.pickFile(activity, "storage", "*/*", null, new FilePickerCallback() {
            public void onUrisPicked(Uri[] uris) { heard.add("picked"); }
            public void onCanceled() { heard.add("canceled"); }
            public void onError(String message) { heard.add(message); }
        });

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // The callback may run from work posted to the main looper, so the looper is drained
        // before heard is read.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact list match means one cancel and nothing else, with no extra pick or error
        // report.
        assertEquals(List.of("canceled"), heard);
    }
}
