/*
 * Shows the choose-picture permission dialog twice on a real FragmentActivity, pressing positive
 * on the first pass and negative on the second. The callback must get true, then false. Each pass
 * idles the main looper once so the dialog fragment is committed before it is looked up by the tag
 * "CommonAlertDialog". It idles again after the click so the close and the callback have run.
 */
package ui.wui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.AppHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionDialogHelperTest {

    @Test
    public void explainDialogReportsTheButtonPressedWhenItCloses() {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.attach(app, false); org.robolectric.shadows.ShadowLog.stream = System.out;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();

        // The order of the buttons here fixes the expected answers [true, false].
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            PermissionDialogHelper.showChoosePicPermissionDialog(activity, "", (agree, permissions) -> answers.add(agree));
            shadowOf(Looper.getMainLooper()).idle();
            CommonAlertDialog dialog = (CommonAlertDialog) activity.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog");
            ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(true, false), answers);
    }
}
