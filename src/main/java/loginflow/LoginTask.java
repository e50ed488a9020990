package loginflow;

import android.os.SystemClock;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.SkyInitApi;

/**
 * Times one login run for the log. submit() ends a login the user or the start asked for: on
 * success the request records kept before login are posted for the account.
 */
public class LoginTask {
    private long start;

    public LoginTask begin() {
        start = SystemClock.elapsedRealtime();
        return this;
    }

    public void finish(int code) {
        Logger.getInstance().writeLog("sky_connect", "login task finished, code = " + code
                + ", " + (SystemClock.elapsedRealtime() - start) + "ms");
    }

    public void submit(int code) {
        finish(code);
        if (code == 0) {
            SkyInitApi.getInstance().postRecordAfterLogin(SkyProcessor.getInstance().getUserName());
        }
    }
}
