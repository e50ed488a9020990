/*
 * Base activity that lets a portrait screen turn into a fullscreen landscape view and back. While
 * auto rotation is enabled (the default), onCreate and upright tilts read by the accelerometer
 * post a delayed message that unlocks rotation to the user setting. The sensor listener is
 * registered in onResume and removed in onPause. onConfigurationChanged reconciles the reported
 * orientation with the measured screen shape, toggles fullscreen and the navigation bar, then
 * calls the onOrientationChanged hook. In landscape, back locks portrait instead of leaving.
 */
package com.selmetix.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import com.selmetix.init.config.UIScreen;

public class OrientationBaseActivity extends BaseActivity {
    /**
     * Distinct what codes that handleMessage dispatches on.
     */
    private final static int HANDLE_ORIENTATION_LANDSCAPE = 10001;
    private final static int HANDLE_ORIENTATION_PORTRAIT = 10002;
    public boolean isLandscape = false;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public SensorEventListener sensorListener;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case HANDLE_ORIENTATION_LANDSCAPE:
                // Despite its name, this message unlocks rotation to SCREEN_ORIENTATION_USER
                // rather than forcing landscape. The recheck skips it if rotation was disabled
                // after the message was queued.
                if(isAutoRotateEnabled()){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
                break;
            case HANDLE_ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    @Override
    public void onBack() {
        // Locking portrait leads to onConfigurationChanged, which clears fullscreen; the activity
        // stays open.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBack();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Width greater than height counts as landscape; a square screen counts as portrait.
        int changeScreen = UIScreen.getScreenWidth(this) > UIScreen.getScreenHeight(this) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        // When the reported orientation disagrees with the measured shape, the measured one is
        // requested and this pass stops before changing fullscreen or notifying subclasses.
        if(newConfig.orientation != changeScreen) {
            setRequestedOrientation(changeScreen == Configuration.ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            // Portrait undoes both the fullscreen flag and the hidden navigation bar that the
            // landscape branch sets.
            clearFullscreen();
            hideNavigationBar(false);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            isLandscape = true;
            hideNavigationBar(true);
            //设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        onOrientationChanged(getResources().getConfiguration().orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isAutoRotateEnabled()) {
            // The first unlock comes 1000 ms after creation.
            sendEmptyMessageDelayed(HANDLE_ORIENTATION_LANDSCAPE, 1000);
            initSensor();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAutoRotateEnabled()) {
            // sensorManager is set only by initSensor, which onCreate calls under the same check,
            // so isAutoRotateEnabled must give the same answer for the activity's whole lifetime.
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAutoRotateEnabled()) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public boolean isAutoRotateEnabled() {
        return true;
    }

    public final void clearFullscreen() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Clears only the FULLSCREEN bit and keeps the other attribute flags, then also drops
        // LAYOUT_NO_LIMITS.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public final void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent sensorEvent) {
                // values[0], [1] and [2] are the accelerations along the device's x, y and z axes,
                // in m/s².
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];
                handleSensorValues(x, y, z);
            }

            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }

    public final void handleSensorValues(float x, float y, float z) {
        // Acts when the y axis dominates, meaning gravity lies mostly along the long axis, as when
        // the device is held upright. Example: x=0.5, y=9.6 differ by 9.1 and |x|<|y|, so a
        // message is queued; x=6, y=7 differ by only 1, so nothing happens. Each qualifying
        // reading queues another message.
        if (Math.abs(x - y) >= 2) { // x、y 轴加速度差值不小于 2 且以 y 轴为主时，延迟发送方向切换消息
            if (Math.abs(x) < Math.abs(y)) {
                sendEmptyMessageDelayed(HANDLE_ORIENTATION_LANDSCAPE, 1000);
            }
        }
    }

    public void onOrientationChanged(int newConfigOrientation){
    }
}
