/*
 * A single-method callback that returns a path string, which Kotlin lambdas can implement.
 */
package share.impl

fun interface PathCallback {
    fun onResult(path: String)
}
