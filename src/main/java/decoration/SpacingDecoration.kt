/*
 * Sets the same pixel offset on all four sides of every RecyclerView item.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * Leaves the same gap on every side of each item.
 */
class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbouring items each add their own offset, so two items end up 2 × spacing apart,
        // while outer items are spacing away from the list's edge.
        outRect.set(spacing, spacing, spacing, spacing)
    }

    companion object {
        /**
         * The 4 dp is turned into pixels for the screen's density; for example, density 3 gives 12
         * px.
         */
        fun create(): SpacingDecoration = SpacingDecoration(SizeUtils.dp2px(4f))
    }
}
