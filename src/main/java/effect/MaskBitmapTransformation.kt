/*
 * A Glide transformation that draws the source onto a pooled bitmap and then paints translucent
 * black over it. equals, hashCode and the disk cache key all include alpha, so different alphas
 * never share a cached result.
 */
package effect

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * 给图片盖一层黑色蒙层，alpha 为蒙层的不透明度（0–255），蒙层下的画面变暗，其上的内容更醒目。
 */
class MaskBitmapTransformation(private val alpha: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output keeps the source's own size; outWidth and outHeight are not used. It is
        // always ARGB_8888, whatever the source's config.
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(toTransform, 0f, 0f, null)
        // drawColor blends with SRC_OVER. For example, with alpha 128 a white pixel of 255 keeps
        // about 255 × (1 − 128/255) ≈ 127 per channel.
        canvas.drawColor(Color.argb(alpha, 0, 0, 0))
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
        // Alpha is written as four big-endian bytes after the id, so masks of 100 and 101 give
        // different cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(alpha).array())
    }

    override fun equals(other: Any?): Boolean = other is MaskBitmapTransformation && other.alpha == alpha

    override fun hashCode(): Int = ID.hashCode() * 31 + alpha

    private companion object {
        const val ID = "effect.MaskBitmapTransformation"
    }
}
