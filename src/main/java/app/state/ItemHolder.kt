package app.state

import java.util.Vector

/**
 * Holds a position, a level and a synchronized list of non-null items.
 */
class ItemHolder {
    var position = -1
    var level: Short = 0
    val items = Vector<Any>()
    fun addItem(item: Any?) {
        if (item == null) return
        items.add(item)
    }
}
