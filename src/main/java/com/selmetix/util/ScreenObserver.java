/*
 * Holds a context, a screen on/off broadcast receiver, and the PowerManager isScreenOn method
 * found by reflection. When the receiver gets a screen-on or screen-off intent it records the
 * action and asks getScreenStateListener for a listener. That method returns null, so nothing
 * further happens.
 */
package com.selmetix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.selmetix.log.log1.LogHelper;

import java.lang.reflect.Method;

/**
 * 监听屏幕的开关机
 */
public class ScreenObserver {
    public interface ScreenStateListener { // 返回给调用者屏幕状态信息
    }

    public static String TAG = "ScreenObserver";

    public Context mContext;
    public ScreenReceiver mScreenReceiver;

    // 反射得到的 PowerManager.isScreenOn()
    public static Method mReflectScreenState;

    public ScreenObserver(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenReceiver();
        try {
            // Stored in a static field, so each new observer overwrites it. If the lookup fails it
            // is only logged, and the field keeps its earlier value.
            mReflectScreenState = PowerManager.class.getMethod("isScreenOn");
        } catch (NoSuchMethodException nsme) {
            LogHelper.d(TAG, "API < 7," + nsme);
        }
    }

    // 没有设置监听者的途径，始终返回空
    public static ScreenStateListener getScreenStateListener(ScreenObserver observer) {
        return null;
    }

    /**
     * screen状态广播接收者
     */
    public class ScreenReceiver extends BroadcastReceiver {

        public ScreenReceiver() {
        }

        public String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The last action is kept in the field. Other actions are recorded but start no
            // branch.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                getScreenStateListener(ScreenObserver.this);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                getScreenStateListener(ScreenObserver.this);
            }
        }
    }

}
