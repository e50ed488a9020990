/*
 * Push-click activity that relies on its base class, with an onCreate that only calls the base
 * version and "ext" named as the extra key for the click payload.
 */
package cn.com.selmetix.alice.push;

import android.os.Bundle;

import windinfo.android.push.PushClickActivity;

/**
 * 华为推送点击跳转
 */

public class HwTransparentActivity extends PushClickActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getExtraKey() {
        return "ext";
    }
}
