/*
 * Six possible endings of one handled back press.
 */
package windinfo.android.bussiness.alice.tab

/** [BackPressPolicy] 对一次返回键的处理结果。 */
enum class BackOutcome {
    DEFAULT_TAB,
    EXIT,
    EXIT_HINT,
    FULLSCREEN_EXITED,
    PANEL_CLOSED,
    PAGE_BACK,
}
