/*
 * Records one layout measurement: window height, keyboard inset, and content bottom measured from
 * the window top.
 */
package windinfo.android.bussiness.alice.tab

internal data class LayoutSample(
    val windowHeight: Int,
    val keyboardInset: Int,
    val contentBottom: Int,
) {
    companion object {
        // Converts the on-screen content bottom into a window-relative value.
        fun fromScreen(
            windowTop: Int,
            windowHeight: Int,
            keyboardInset: Int,
            contentBottomOnScreen: Int,
        ): LayoutSample? { return try {
            // Example: a window top of 80 and an on-screen content bottom of 1,900 give
            // contentBottom 1,820. Height and inset pass through unchanged.
            LayoutSample(
            windowHeight = windowHeight,
            keyboardInset = keyboardInset,
            contentBottom = contentBottomOnScreen - windowTop,
        )
        } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.LayoutSample\$Companion", t); null } }
    }
}
