/*
 * Wraps three calls on the login manager singleton (reading the SDK token, logging in with auth
 * data, plain login) so that any Throwable they raise is logged and swallowed rather than reaching
 * the caller.
 */
package windinfo.android.bussiness.login;

import com.selmetix.log.log1.Logger;
import com.selmetix.login.ui.LoginJumpParam;
import com.selmetix.sky.api.data.AuthData;

import app.loginapi.JumpCallback;
import loginkit.LoginManager2;

public final class AliceLoginSdkBridge {

  /**
   * Returns null when any step of the config chain throws, including a null link that raises a
   * NullPointerException, so callers must handle null.
   */
  public static String getSdkToken() {
    try {
      return LoginManager2.INSTANCE.getConfig().getSdkInfo().getToken();
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog(AliceLoginSdkBridge.class.getName(), t);
    }

    return null;
  }

  public static void loginWithAuthData(
      JumpCallback callback,
      int openJumpParam,
      AuthData authData,
      LoginJumpParam loginJumpParam
  ) {
    try {
      // Failures are only logged; the caller gets no signal that the login flow did not start.
      LoginManager2.INSTANCE.loginWithAuthData(callback, openJumpParam, authData, loginJumpParam);
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog(AliceLoginSdkBridge.class.getName(), t);
    }
  }

  public static void loginWithCallback(
      JumpCallback callback,
      int openJumpParam,
      LoginJumpParam loginJumpParam
  ) {
    try {
      LoginManager2.INSTANCE.login(callback, openJumpParam, loginJumpParam);
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog(AliceLoginSdkBridge.class.getName(), t);
    }
  }
}
