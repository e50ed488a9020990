/*
 * Fills one ARGB_8888 bitmap the size of the decor view and hands it to the callback exactly once,
 * whichever path fills it.
 */
package ui.wui.capture

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View

/**
 * 窗口截图：Android 8.0 起用 PixelCopy 读取窗口实际显示的像素（含 WebView、SurfaceView），
 * 更早的系统或 PixelCopy 失败时把 DecorView 绘制到位图上。结果在主线程回调，尺寸与 DecorView 相同。
 */
object ModernScreenCapture {

    fun captureWithPixelCopy(activity: Activity, callback: IBitmapCallback) {
        val window = activity.window
        val decorView = window.decorView
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PixelCopy.request(window, bitmap, { result ->
                if (result != PixelCopy.SUCCESS) {
                    // A failed copy is painted over by drawing the view, so the callback still
                    // receives a filled bitmap.
                    drawView(decorView, bitmap)
                }
                callback.onBitmap(bitmap)
            }, Handler(Looper.getMainLooper()))
        } else {
            drawView(decorView, bitmap)
            // On this path the callback runs synchronously on the calling thread, before the
            // method returns.
            callback.onBitmap(bitmap)
        }
    }

    private fun drawView(view: View, bitmap: Bitmap) {
        view.draw(Canvas(bitmap))
    }
}
