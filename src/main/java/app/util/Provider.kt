package app.util

/**
 * Makes an R from a P, e.g. a list item's view holder from its view.
 */
fun interface Provider<in P, out R> {
    fun provide(param: P): R
}
