/*
 * Records nanosecond timestamps into numbered slots and adds the gaps between consecutive slots
 * into the cost fields of a TableHeader. When disabled, no array is allocated and every method
 * returns immediately.
 */
package cost

import android.os.SystemClock
import com.selmetix.sky.business.faster.model.TableHeader

/**
 * 测试用代码
 */
class CostTimer(val enabled: Boolean, val size: Int) {
    private var times: LongArray? =
        if (enabled) {
            LongArray(size)
        } else {
            null
        }

    fun recordTime(index: Int) {
        if (!enabled) return
        if (index >= size) return
        times!![index] = SystemClock.elapsedRealtimeNanos()
    }

    fun costBetween(large: Int, smail: Int): Long {
        if (!enabled) return 0
        // The gap is only computed when large is inside the array and later than smail. Any other
        // pair yields 0.
        return if (large < size && large > smail) {
            times!![large] - times!![smail]
        } else {
            0
        }
    }

    fun fillCosts(header: TableHeader) {
        if (!enabled) return
        header.serialCost += costBetween(1, 0)
        header.equalCost += costBetween(2, 1)
        // The create and add costs are added only when slot 3 is later than slot 2, that is, when
        // the slot-3 step was timed.
        if (costBetween(3, 2) > 0) {
            header.createCost += costBetween(3, 2)
            header.addCost += costBetween(4, 3)
        }
        header.totalColumnCost += costBetween(4, 0)
    }
}
