/*
 * Applies the configuration block to a new TouchArea, then installs it as the parent's touch
 * delegate.
 */
package ui.touch

import android.view.View

fun create(parent: View, block: TouchArea.() -> Unit) {
    val touchArea = TouchArea(parent)
    touchArea.block()
    parent.touchDelegate = touchArea
}
