package share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.blankj.utilcode.util.SizeUtils;
import com.selmetix.log.log1.Logger;

import java.io.File;
import java.io.FileOutputStream;

import app.common.ThreadHelper;

/**
 * 分享图片的工具：二维码角标、文字基线，把位图存成 PNG 文件（应用缓存下的 share 目录）。
 */
public class CommonImageUtil {

    /** 二维码边长，与分享海报底栏的二维码一致 */
    private static final float QR_SIZE_DP = 58f;
    /** 二维码距图片右边、下边的距离 */
    private static final float QR_MARGIN_DP = 12f;
    /** 二维码白色衬底的留白 */
    private static final float QR_PADDING_DP = 4f;

    /**
     * 在画布右下角画上分享二维码（白色衬底，深色页面上也能扫描）。qrBitmap 为空时不画。
     */
    public static void addShareQrBitmap(Activity activity, Canvas canvas, Bitmap qrBitmap) {
        if (canvas == null || qrBitmap == null || qrBitmap.isRecycled()) {
            return;
        }
        int size = SizeUtils.dp2px(QR_SIZE_DP);
        int margin = SizeUtils.dp2px(QR_MARGIN_DP);
        int padding = SizeUtils.dp2px(QR_PADDING_DP);
        int right = canvas.getWidth() - margin;
        int bottom = canvas.getHeight() - margin;
        Rect dest = new Rect(right - size, bottom - size, right, bottom);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(dest.left - padding, dest.top - padding, dest.right + padding, dest.bottom + padding, paint);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(qrBitmap, new Rect(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight()), dest, paint);
    }

    /**
     * 文字垂直居中时基线相对中心线的偏移：中心 y 加上它即为 drawText 的 y。
     */
    public static int computeBaseLineY(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return (fm.bottom - fm.top) / 2 - fm.bottom;
    }

    /**
     * Saves the bitmap off the main thread and calls result with its path on the main thread;
     * toAlbum is not taken up here: the file stays in the app's cache.
     */
    public static void savePic(boolean toAlbum, Activity activity, Bitmap bitmap, boolean recycle, PathCallback result) {
        if (bitmap == null) {
            return;
        }
        ThreadHelper.runOnCpu(() -> {
            try {
                File dir = new File(activity.getCacheDir(), "share");
                dir.mkdirs();
                File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                if (recycle) {
                    bitmap.recycle();
                }
                ThreadHelper.runOnUiThread(() -> result.onResult(file.getAbsolutePath()));
            } catch (Exception e) {
                Logger.getInstance().saveThrowableLog("CommonImageUtil", e);
            }
        });
    }
}
