/*
 * Registered through AutoService as a jump interceptor with priority 1. For each function jump it
 * passes the context, the module and the "data" string extra to
 * AliceNativeMenuRouter.routeFunction and returns that result. Any throwable is logged and the
 * jump returns false.
 */
package windinfo.android.bussiness.alice.navigation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;
import com.selmetix.init.jump.interceptor.IJumpInterceptor;
import com.selmetix.init.jump.interceptor.JumpParams;
import com.selmetix.log.log1.Logger;

@AutoService(IJumpInterceptor.class)
public final class AliceAdvertisementJumpInterceptor implements IJumpInterceptor {
    @Override
    public String getName() {
        return "AliceAdvertisementJumpInterceptor";
    }

    @Override
    public int priority() {
        return 1;
    }

    @Override
    public boolean jumpWithFunction(@NonNull Context context, @NonNull String module, @NonNull String function, @NonNull JumpParams jumpData) {
        try {
            // getExtras() and getString("data") run inside the try, so a failure reading them also
            // ends in the false branch.
            return AliceNativeMenuRouter.routeFunction(context, module, jumpData.getExtras().getString("data"));
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementJumpInterceptor", throwable);
            return false;
        }
    }
}
