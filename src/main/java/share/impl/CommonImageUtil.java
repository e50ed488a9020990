package share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.selmetix.explorer.DirType;
import com.selmetix.log.log1.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.filepicker.ImageSaver;
import app.filepicker.ResultCallback;

/**
 * 分享图片的工具：二维码角标、文字基线，把位图存成图片文件（应用缓存下）。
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
     * Saves the bitmap as a PNG in the app's cache and calls result with its path before returning;
     * a null bitmap saves a picture of the activity's screen as it is now. toAlbum is not taken up
     * here: the file stays in the app's cache. A failed save calls result with "".
     */
    public static void savePic(boolean toAlbum, Activity activity, Bitmap bitmap, boolean recycle, PathCallback result) {
        Bitmap picture = bitmap != null ? bitmap : ImageUtils.view2Bitmap(activity.getWindow().getDecorView());
        File dir = new File(activity.getCacheDir(), "share");
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        boolean saved = picture != null && writeBitmap(picture, Bitmap.CompressFormat.PNG, file);
        if (recycle && picture != null) {
            picture.recycle();
        }
        result.onResult(saved ? file.getAbsolutePath() : "");
    }

    /**
     * Saves the bitmap as a JPEG at file and calls result with its path ("" when it cannot be
     * written); with isUpdateToMediaStore a copy also goes to the album (fileName is the file's name).
     */
    public static void savePicCacheAndInsertImage(Activity activity, Bitmap bitmap, File file, String fileName,
                                                  boolean isUpdateToMediaStore, PathCallback result) {
        if (!writeBitmap(bitmap, Bitmap.CompressFormat.JPEG, file)) {
            result.onResult("");
            return;
        }
        if (isUpdateToMediaStore) {
            ImageSaver.INSTANCE.saveFile(activity, file.getAbsolutePath(), DirType.SHARED, "", new ResultCallback() {
                @Override
                public void onResult(@NonNull String path) {
                }

                @Override
                public void onDenied(@NonNull List<String> list1, @NonNull List<String> list2) {
                }
            });
        }
        result.onResult(file.getAbsolutePath());
    }

    private static boolean writeBitmap(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, format == Bitmap.CompressFormat.PNG ? 100 : 90, out);
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog("CommonImageUtil", e);
            return false;
        }
    }
}
