/*
 * Single-method callback that receives scope strings and can be written as a Kotlin lambda.
 */
package windinfo.android.bussiness.alice.navigation

/** 范围集合变化时的回调。 */
fun interface ScopeCallback {
    fun onScopesChanged(scopes: Set<String>)
}
