/*
 * Carries an image for sharing as a bitmap, bytes, a local path or a URL, and reports the IMAGE
 * share type. Every field but the bitmap starts empty rather than null; setImageBytes keeps the
 * caller's array, so later changes to it show through.
 */
package app.shareparam;

import android.graphics.Bitmap;

import com.selmetix.share.config.ShareType;

import app.sharehandler.ShareParams;

/**
 * 图片分享：位图、字节、本地路径或网址，依次取第一个可用的。
 */
public class ImageShareParam implements ShareParams {
    private Bitmap bitmap;
    private byte[] imageBytes = new byte[0];
    private String imagePath = "";
    private String imageUrl = "";

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public ShareType type() {
        return ShareType.IMAGE;
    }
}
