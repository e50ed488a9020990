package storage

/**
 * One entry of a list the user reorders (DragSortActivity): its name, and whether it keeps its
 * place.
 */
class DragSortItem(var name: String = "", var fixed: Boolean = false) {
    fun canDrag(): Boolean = !fixed
}
