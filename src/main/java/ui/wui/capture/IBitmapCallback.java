package ui.wui.capture;

import android.graphics.Bitmap;

/**
 * Receives a captured bitmap (a whole-window screenshot or one strip of a long capture).
 */
public interface IBitmapCallback {
    void onBitmap(Bitmap bitmap);
}
