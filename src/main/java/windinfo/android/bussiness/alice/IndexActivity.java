package windinfo.android.bussiness.alice;

import androidx.appcompat.app.AppCompatActivity;

/**
 * PLACEHOLDER, to be deleted when the main-screen part brings IndexActivity.kt (this package) into
 * the build. It only gives the class that the start chain names (the splash's WeChat open-URL
 * route, LoginPageHelper's route after login, JumpDispatcher and PushJumpHandler) so that the chain
 * compiles before that part lands; the manifest entry (action "cn.com.selmetix.alice.start.activity")
 * is the real one's. Nothing in the start from a fresh install reaches it.
 */
public class IndexActivity extends AppCompatActivity {
}
