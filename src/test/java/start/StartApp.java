package start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.resources.ViewIds;
import host.Screens;
import standin.SkyStandIn;

/**
 * Starts the program as the host does: the Application the manifest names, then its LAUNCHER
 * activity; accepts the consent, follows each activity the one before starts, writes a
 * screenshot of each screen to target/screenshots/ and prints the activity it reached. The Sky
 * server list points at the Sky stand-in on 127.0.0.1.
 *
 *   mvn -B -q test -Dtest=StartApp
 *
 * (Not named *Test: the normal test run leaves it out.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class StartApp {
    /**
     * The IDs are tried in this order, and the first one found in the dialog is clicked.
     */
    private static final int[] ACCEPT = {ViewIds.privacy_positive_button, ViewIds.alice_agreement_accept};

    /**
     * The counter starts at 0 for each instance and is raised before each use, so the first file
     * is named 1-Name.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        SkyStandIn sky = Screens.startSky(null);
        System.out.println("Sky stand-in on 127.0.0.1:" + sky.getPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no LAUNCHER activity in the manifest", intent);
            Activity activity = open(intent);
            // Each pass saves exactly one screenshot. After an accepted consent, the same activity
            // is shot again before any started activity is followed.
            while (true) {
                // The latest dialog may already have been dismissed, which is why isShowing is
                // checked before it is drawn or searched.
                Dialog dialog = ShadowDialog.getLatestDialog();
                boolean showing = dialog != null && dialog.isShowing();
                save(activity, showing ? dialog : null);
                if (showing && accept(dialog)) {
                    continue;
                }
                // Only starts recorded on this activity's shadow are followed, and taking one
                // removes it from that queue.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                activity = open(next);
            }
            System.out.println("reached: " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
        } finally {
            // Runs even when the assert or an open throws, so the server's port is given back.
            sky.stop();
        }
    }

    /**
     * The resolved target is printed before the activity is created, so a failing open still shows
     * what it tried to reach.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("start: " + Screens.resolve(intent));
        return Screens.open(intent);
    }

    private static boolean accept(Dialog dialog) {
        for (int id : ACCEPT) {
            View button = dialog.findViewById(id);
            if (button != null) {
                System.out.println("consent: accepted");
                button.performClick();
                // Queued main-looper work runs here, so the dialog's dismissal and any activity it
                // started are visible on the next pass.
                Screens.idle();
                return true;
            }
        }
        return false;
    }

    /** The activity's window, and the dialog's over it (dimmed, centred) when one is showing. */
    private void save(Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. At w360dp-h780dp xhdpi (2 px per dp), a
        // full-screen decor gives 720x1560. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        String name = activity.getClass().getSimpleName();
        if (dialog != null) {
            WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim is drawn as a black layer. For example, a dimAmount of 0.6 gives
                // round(153.0) = 153 as the alpha.
                canvas.drawColor(Color.argb(Math.round(attrs.dimAmount * 255), 0, 0, 0));
            }
            View decor = dialog.getWindow().getDecorView();
            canvas.save();
            // This centres the dialog. For example, a 720 px wide bitmap and a 600 px wide decor
            // shift the dialog right by (720 - 600) / 2 = 60 px.
            canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2f, (bitmap.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
            name += "-dialog";
        }
        File dir = new File("target/screenshots");
        // mkdirs also succeeds when the folder exists. The path is relative to the working
        // directory of the test run.
        dir.mkdirs();
        File out = new File(dir, ++shots + "-" + name + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getPath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
