/*
 * A static helper that is never instantiated: createLongGraph sizes a bitmap from the WebView's
 * width and scaled content height, draws the view into it, writes it as a JPEG at quality 90 to a
 * new cache file and returns the path.
 */
package share.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

import com.selmetix.log.log1.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 长截图：把 WebView 的整页内容画到一张图上，存入缓存目录。
 */
public final class LongGraphHelper {
    private LongGraphHelper() {
    }

    /**
     * 返回图片路径；页面尚未布局、内存不足或写文件失败时返回空串。
     * 整页绘制需要在创建 WebView 之前调用过 WebView.enableSlowWholeDocumentDraw()，否则只画出可见部分。
     */
    public static String createLongGraph(Context context, WebView webView) {
        int width = webView.getWidth();
        // getContentHeight is in CSS pixels, so it is multiplied by density; a content height of
        // 2000 at density 2.5 gives 5000 pixels.
        int height = Math.round(webView.getContentHeight() * webView.getResources().getDisplayMetrics().density);
        if (width <= 0 || height <= 0) {
            return "";
        }
        Bitmap bitmap = null;
        try {
            // RGB_565 takes two bytes per pixel, so 1080 by 5000 needs about 10.8 MB.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            webView.draw(new Canvas(bitmap));
            File file = new File(context.getCacheDir(), "long_graph_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("share.impl.LongGraphHelper", e);
            return "";
        } finally {
            if (bitmap != null) {
                // Runs on every path, success included; the caller gets the file, never the
                // bitmap.
                bitmap.recycle();
            }
        }
    }
}
