package host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.resources.StringIds;
import standin.SkyStandIn;
import app.resources.ViewIds;
import windinfo.android.WindStartAppSplash;
import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.alice.page.H5TabFragment;

/**
 * Drives the program's screens as a user would, from the launcher on (see SkyLoginFlowTest).
 */
public final class Screens {
    private Screens() {
    }

    /**
     * The Sky server list entry of the stand-in. Its data centre (idc) is its own, so a Sky
     * channel still connected to an earlier test's server counts as elsewhere and reconnects.
     */
    public static String skyServer(SkyStandIn sky) {
        return "127.0.0.1:" + sky.getPort() + "@standin-" + sky.getPort();
    }

    public static WindStartAppSplash launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WindStartAppSplash splash = Robolectric.buildActivity(WindStartAppSplash.class, intent).setup().get();
        idle();
        return splash;
    }

    /** Creates and shows the activity the intent names, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        assertNotNull(intent);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /** The activity that activity started next. */
    public static Activity next(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return open(shadowOf(activity).getNextStartedActivity());
    }

    /** The login page's password page: signs in as the stand-in's demo account (or the start does). */
    public static IndexActivity loginAsDemo() throws Exception {
        Activity login = next(launch());
        if (login instanceof IndexActivity) {
            // an earlier login of this process is remembered: the start logs in by itself
            return (IndexActivity) login;
        }
        click(login, "Password", "密码登录");
        ((EditText) login.findViewById(ViewIds.login_pwd_account)).setText("demo");
        ((EditText) login.findViewById(ViewIds.login_pwd_pwd)).setText("demo123");
        click(login, "Sign in to Nova Assist", "登录Nova Assist");
        return (IndexActivity) next(login);
    }

    /** The main screen's "mine" tab page. */
    public static H5TabFragment mineTab(IndexActivity index) {
        ViewGroup bar = index.findViewById(ViewIds.alice_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (index.getString(StringIds.alice_home_tab_mine).contentEquals(bar.getChildAt(i).getContentDescription())) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
        return (H5TabFragment) index.getSupportFragmentManager().findFragmentByTag("alice.tab.mine");
    }

    /** Clicks the view showing one of the texts (or, for a label, the row it sits in). */
    public static void click(Activity activity, String... texts) {
        TextView view = find(activity.getWindow().getDecorView(), texts);
        assertNotNull(view);
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
        idle();
    }

    public static TextView find(View v, String... texts) {
        if (v instanceof TextView) {
            for (String t : texts) {
                if (t.contentEquals(((TextView) v).getText())) {
                    return (TextView) v;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), texts);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Waits in real time (other threads talk to the stand-ins) while the main looper runs. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
