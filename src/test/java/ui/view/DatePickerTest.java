/*
 * Checks that the date picker views validate the wheel dates when confirm is clicked. The range
 * picker shows an alert dialog when the start is after the end or the end is in the future. The
 * single picker shows a toast for a future date. Both call their listener with yyyyMMdd text only
 * for valid dates. setUp registers the application with AppContextHolder and Utils and builds the
 * activity the pickers use.
 */
package ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.context.AppContextHolder;
import cn.com.selmetix.alice.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerTest {
    private Activity activity;
    /**
     * January 1 of next year is in the future whenever the test runs.
     */
    private final int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.setApplication(app);
        Utils.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown or the latest one is no longer showing.
        return alert == null || !alert.isShowing() ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void rangePickerRefusesAStartAfterTheEndAndAFutureDate() {
        DatePickerView picker = new DatePickerView(activity);
        List<String> picked = new ArrayList<>();
        picker.setOnDateSelectListener((start, end) -> picked.add(start + "-" + end));

        // Months are given 1-based: (2024, 5, 10) later reads as 20240510.
        picker.setStartWheelDate(2024, 5, 10);
        picker.setEndWheelDate(2024, 5, 1);
        picker.findViewById(R.id.confirm_date_id).performClick();
        assertEquals(activity.getString(R.string.date_error), alertMessage());
        // Dismissed so the next check reads a new dialog, not this one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The start stays 2024-05-10; only the end moves into next year, which triggers the
        // future-date message.
        picker.setEndWheelDate(nextYear, 1, 1);
        picker.findViewById(R.id.confirm_date_id).performClick();
        assertEquals(activity.getString(R.string.over_max_date), alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        picker.setEndWheelDate(2024, 5, 20);
        picker.findViewById(R.id.confirm_date_id).performClick();
        // Only the valid pair reaches the listener; the test lambda joins the two yyyyMMdd strings
        // with "-".
        assertEquals(Collections.singletonList("20240510-20240520"), picked);
    }

    @Test
    public void singlePickerRefusesAFutureDate() {
        DatePickerSingleView picker = new DatePickerSingleView(activity);
        List<String> picked = new ArrayList<>();
        picker.setOnDateSelectListener(picked::add);

        picker.setWheelDate(nextYear, 1, 1);
        picker.findViewById(R.id.confirm_date_id).performClick();
        // The toast is shown through the looper, so pending tasks run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // utilcode shows its own toast view; the text sits in its message field
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("不可选择未来日期", toast.getText().toString());
        // A refused date does not reach the listener.
        assertEquals(Collections.emptyList(), picked);

        // A leap day is accepted and reported as 20240229.
        picker.setWheelDate(2024, 2, 29);
        picker.findViewById(R.id.confirm_date_id).performClick();
        assertEquals(Collections.singletonList("20240229"), picked);
    }
}
