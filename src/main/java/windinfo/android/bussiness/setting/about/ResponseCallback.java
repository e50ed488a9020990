/*
 * Receives OkHttp results for one HttpTestDialogFragment: failures go to reportFailure, and
 * replies are read, logged and toasted, then written into the result view.
 */
package windinfo.android.bussiness.setting.about;

import com.selmetix.log.log1.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCallback implements Callback {
    public final HttpTestDialogFragment fragment;
    public ResponseCallback(HttpTestDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final void updateResult(String finalResult) {
        try {
            HttpTestDialogFragment.getResultView(fragment).setText(finalResult);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment$1", e);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            HttpTestDialogFragment.reportFailure(fragment, e);
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment$1", t);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // string() reads the whole body into memory; a read failure, or any exception from the
            // following lines, is reported through reportFailure.
            String responseData = response.body().string();
            HttpTestDialogFragment.reportResponse(fragment, responseData);
            // onResponse runs on an OkHttp thread, so setText is posted to the result view to run
            // on that view's UI thread.
            HttpTestDialogFragment.getResultView(fragment).post(() -> updateResult(responseData));
        } catch (Exception e) {
            HttpTestDialogFragment.reportFailure(fragment, e);
        }
    }
}
