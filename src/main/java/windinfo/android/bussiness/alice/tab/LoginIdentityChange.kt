/*
 * Three identity outcomes; the tab host ignores NONE and reacts to the rest.
 */
package windinfo.android.bussiness.alice.tab

/** [LoginIdentityTracker] 报告的登录身份变化。 */
enum class LoginIdentityChange {
    LOGGED_IN,
    LOGGED_OUT,
    NONE,
}
