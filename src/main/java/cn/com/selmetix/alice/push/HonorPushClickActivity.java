/*
 * Push-click activity that tells its base class to read the click payload from the "ext" extra.
 */
package cn.com.selmetix.alice.push;

import windinfo.android.push.PushClickActivity;

/**
 * 荣耀推送点击跳转
 */

public class HonorPushClickActivity extends PushClickActivity {

    @Override
    public String getExtraKey() {
        return "ext";
    }
}
