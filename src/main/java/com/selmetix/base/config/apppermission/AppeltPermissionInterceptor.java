/*
 * Registers, through AutoService, a jump interceptor named "adfAppeltFuncitonId" that decides
 * whether a navigation may go ahead. It asks PermissionManager about the function id in value, and
 * a result of 0 lets the jump through. Any other result consults the open-auth config for that id,
 * which can open a configured web page instead of showing a no-permission tip. Returning true
 * means the jump was intercepted and handled here; false means it continues.
 */
package com.selmetix.base.config.apppermission;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.auto.service.AutoService;
import com.selmetix.base.config.apppermission.config.OpenAuthConfigModel;
import com.selmetix.init.jump.interceptor.IJumpInterceptor;
import com.selmetix.init.jump.interceptor.JumpParams;

import openauth.OpenAuthConfigManager;

import com.selmetix.util.permission.PermissionManager;

import site.SiteState;

@AutoService(IJumpInterceptor.class)
public class AppeltPermissionInterceptor implements IJumpInterceptor {

    @Override
    public String getName() {
        return "adfAppeltFuncitonId";
    }

    @Override
    public boolean jumpWithFunction(Context context, String value, String targetPath, JumpParams jumpCallBackListener) {
        // Only a result of exactly 0 counts as permitted; any other code is passed unchanged to
        // showNoPermissionTip.
        int permission = PermissionManager.getInstance().checkPermission(value);
        if(permission == 0){//有权限
            return false;//不拦截
        }else {
            OpenAuthConfigModel config = OpenAuthConfigManager.getInstance().getConfig(value);
            if(config != null){
                // With a config present, SiteState can let the jump through even though the
                // permission check failed; without a config this bypass is never reached.
                if(SiteState.shouldBypass()){
                    return false;
                }
                // A config with an empty URL falls through to the no-permission tip, the same as a
                // missing config.
                if(!TextUtils.isEmpty(config.getUrl())){
                    //有URL时跳到配置的网页
                    ARouter.getInstance().build("/windinfo/congfigWebview")
                            .withString("stock_commom_url", config.getUrl())
                            .withBoolean("adfAppeltNavRightViewHide", false)
                            .withString("adfAppeltFuncitonId", config.getFunctionId())
                            .navigation();
                    return true;//拦截并处理
                }
            }
           //其余情况提示无权限并拦截
            PermissionManager.getInstance().showNoPermissionTip(context,permission);
        }

        // Every path that reaches here has a non-zero permission, because the zero case returned
        // earlier, so this always yields true.
        return permission == 0 ? false:true;
    }

    @Override
    public int priority() {
        return 10;
    }
}
