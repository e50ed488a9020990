/*
 * Handles a HugeString reply by parsing its non-empty JSON value into OperateUserDataModel and
 * storing it in HomeRecommendManager.operateUserData. A null or empty value, or a parse failure,
 * leaves the stored model unchanged. The constructor ignores its argument, so listener stays null.
 * error does nothing.
 */
package windinfo.android.common.network;

import android.text.TextUtils;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.protocol.model.HugeString;
import com.selmetix.sky.protocol.processor.IRequestCall;

import app.common.JsonUtils;

import windinfo.android.common.model.OperateUserDataModel;

class RecommendRequestCall implements IRequestCall<HugeString> {
    HomeRecommendManager.RecommendListener listener;

    public RecommendRequestCall(HomeRecommendManager.RecommendListener recommendlistener) {
    }

    @Override
    public void call2(HugeString t, int i) {
        try {
            if (t != null && !TextUtils.isEmpty(t.getValue())) {
                try {
                    HomeRecommendManager.operateUserData = JsonUtils.fromJson(
                            t.getValue(), OperateUserDataModel.class);
                } catch (Exception e) {
                    // A parse failure is printed and saved to the log. Then the method returns
                    // normally.
                    e.printStackTrace();
                    Logger.getInstance().saveThrowableLog(getClass().getName(),
                            e);
                }
                
            }
        } catch (Throwable e) {
            // Catches Throwables that the inner Exception handler does not, such as Errors.
            Logger.getInstance().tryCatchLog(
                    "windinfo.android.common.network.HomeRecommendManager$1",
                    e);
        }

    }

    @Override
    public void error(int i, int i1) {

    }
}
