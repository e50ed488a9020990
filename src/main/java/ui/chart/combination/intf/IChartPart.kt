/*
 * Defines a chart part contract whose default members do nothing or pass values straight through,
 * so an implementer overrides only what it needs. Only the coordinate-based onNestedHighlight and
 * onNestedHighlightCancel have no default. The overload that takes a view forwards to the
 * coordinate one, and the scale and translate defaults hand lastBounds back unchanged. Screen
 * location is read from the View when the implementer is one. Every default body catches errors
 * and logs them under a fixed DefaultImpls tag, falling back to null, or false for clicks.
 */
package ui.chart.combination.intf

import android.graphics.RectF
import android.view.View

import com.selmetix.log.log1.Logger

import ui.chart.data.ui.HighlightData

interface IChartPart {
    /**
     * Empty default, so calling it on a part that does not override it changes nothing; initBounds
     * below behaves the same way.
     */
    fun changeBounds(start: Int, end: Int){
        try {

        }
        catch (e: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.combination.intf.IChartPart\$DefaultImpls",e)
        }
    }

    fun initBounds(start: Int, end: Int){
        try {

        }
        catch (e: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.combination.intf.IChartPart\$DefaultImpls",e)
        }
    }

    /**
     * By default a part claims no click and returns false.
     */
    fun onNestedClick(positionX: Float, positionY: Float): Boolean {
        try {
            return false
        }
        catch (e: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.combination.intf.IChartPart\$DefaultImpls",e)
        }
        return false
    }

    /**
     * Ignores view and forwards to the abstract coordinate overload; any error that overload
     * throws is logged here and becomes null.
     */
    fun onNestedHighlight(
        positionX: Float,
        positionY: Float,
        combineData: List<HighlightData>,
        view: IChartPart?
    ): List<HighlightData>?{
        try {
            return onNestedHighlight(positionX, positionY, combineData)
        }
        catch (e: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.combination.intf.IChartPart\$DefaultImpls",e)
            return null
        }
    }

    /**
     * The index-based default passes combineData back as it is.
     */
    fun onNestedHighlight(index: Int, combineData: List<HighlightData>): List<HighlightData>?{
        try {
            return combineData
        }
        catch (e: Throwable){Logger.getInstance().tryCatchLog("ui.chart.combination.intf.IChartPart\$DefaultImpls",e)
        }
        return null
    }

    fun onNestedHighlight(positionX: Float, positionY: Float, combineData: List<HighlightData>): List<HighlightData>?

    fun onNestedHighlightCancel()

    /**
     * Returning lastBounds unchanged means a part that does not override this leaves the bounds as
     * they were; onNestedTranslate's default does the same.
     */
    fun onNestedScaled(centerX: Float, centerY: Float, scaleX: Float, scaleY: Float, lastBounds: IntArray) : IntArray? {
        try {
            return lastBounds
        }
        catch (e: Throwable){Logger.getInstance().tryCatchLog("ui.chart.combination.intf.IChartPart\$DefaultImpls",e)
        }
        return null
    }

    fun onNestedTranslate(translateX: Float, translateY: Float, lastBounds: IntArray) : IntArray? {
        try {
            return lastBounds
        }
        catch (e: Throwable){Logger.getInstance().tryCatchLog("ui.chart.combination.intf.IChartPart\$DefaultImpls",e)
        }
        return null
    }

    fun registerController(controller: IChartController){
        try {

        }
        catch (e: Throwable){Logger.getInstance().tryCatchLog("ui.chart.combination.intf.IChartPart\$DefaultImpls",e)
        }
    }

    /**
     * Unlike registerController, whose default does nothing, this default removes this part from
     * the controller's allPartsLocation.
     */
    fun unregisterController(controller: IChartController){
        try {
            controller.allPartsLocation.remove(this)
        }
        catch (e: Throwable){Logger.getInstance().tryCatchLog("ui.chart.combination.intf.IChartPart\$DefaultImpls",e)
        }
    }

    val partLocation: IntArray?
        get() {
            try {
                // Starts as {0, 0}, so a part that is not a View reports the origin; for a View,
                // getLocationOnScreen fills in its on-screen x and y.
                val location = IntArray(2)
                location.forEachIndexed { index, _ ->  location[index] = 0}
                if (this is View) {
                    this.getLocationOnScreen(location)
                }
                return location
            }
            catch (e: Throwable){
                Logger.getInstance().tryCatchLog("ui.chart.combination.intf.IChartPart\$DefaultImpls",e)
            }
            return null
        }

    /**
     * The getter builds a new zero-sized RectF on every read and the setter drops its value, so a
     * value set here is never read back unless an implementer overrides both.
     */
    var partAvailableArea: RectF?
        get() {
            try {
                return RectF(0f, 0f, 0f, 0f)
            }
            catch (e: Throwable){Logger.getInstance().tryCatchLog("ui.chart.combination.intf.IChartPart\$DefaultImpls",e)
            }
            return null
        }
        set(area) {
            try {

            }
            catch (e: Throwable){Logger.getInstance().tryCatchLog("ui.chart.combination.intf.IChartPart\$DefaultImpls",e)
            }
        }
}
