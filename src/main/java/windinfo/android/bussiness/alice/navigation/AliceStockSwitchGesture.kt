/*
 * Classifies a finished drag as a left or right swipe from its displacement and horizontal
 * velocity, using thresholds supplied by the caller.
 */
package windinfo.android.bussiness.alice.navigation

import com.selmetix.log.log1.Logger
import kotlin.math.abs

object AliceStockSwitchGesture {

    /** 返回滑动方向：向左滑返回 1，向右滑返回 -1，不满足条件返回 0。 */
    fun detectSwipeDirection(
        dx: Float,
        dy: Float,
        velocityX: Float,
        minimumDistance: Float,
        minimumVelocity: Float,
    ): Int {
        try {
            // A horizontal swipe needs |dx| of at least minimumDistance and more than 1.5 times
            // |dy|. With dx -120 and minimumDistance 100, dy 60 passes because 120 > 90, while dy
            // 90 fails because 120 <= 135.
            val isHorizontalSwipe = !(abs(dx) < minimumDistance) &&
                    !(abs(dx) <= abs(dy) * 1.5f)

            return if (isHorizontalSwipe) {
                return if (!(abs(velocityX) < minimumVelocity)) {
                    if (dx < 0) {
                        1
                    } else {
                        -1
                    }
                } else {
                    0
                }
            } else {
                0
            }
        } catch (ignore: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, ignore)
            return 0
        }
    }

    private val TAG = AliceStockSwitchGesture::class.java.name
}
