/*
 * Parses one stack-bar element into a series item. The name, nameEn and key attributes go into a
 * new JSON object that is appended to paramsArray, so each call adds one entry. A single color
 * name is resolved, unlike the comma-separated lists in the horizontal bar parser. A nonzero
 * fixedWidth is converted from dp to pixels into the shared paramsObject. Errors are logged and
 * swallowed.
 */
package ui.chart.parser

import android.content.res.XmlResourceParser
import android.text.TextUtils
import app.common.AppResources
import app.common.ConvertUtils2
import app.skin.ThemeUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.selmetix.log.log1.Logger
import org.json.JSONObject
import ui.chart.data.WChartSeriesItem

class StackBarParser : IChartParser {
    companion object {
        const val STACK_BAR_ATTR = "stackBarAttr"
    }

    private fun getColorParams(wChartSeriesItem: WChartSeriesItem, value: String) {
        try {
            // An empty color value adds nothing to colorArray.
            if (TextUtils.isEmpty(value)) {
                return
            }
            var colorInt: Int = Utils.getApp().resources.getIdentifier(value, "attr", Utils.getApp().packageName)
            var colorId: Int = ThemeUtils.resolveThemeColor(Utils.getApp(), colorInt, 0)
            // A theme lookup result of 0 falls back to a color resource with the same name. A
            // color that still resolves to 0 is dropped.
            if (colorId == 0) {
                colorInt = ResourceUtils.getColorIdByName(value)
                colorId = AppResources.getColor(colorInt)
            }
            if (colorId != 0) {
                wChartSeriesItem.colorArray.add(colorId)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(StackBarParser::class.java.name, e)
        }
    }

    override fun parserChart(wChartSeriesItem: WChartSeriesItem, parser: XmlResourceParser) {
        try {
            val attributeLen: Int = parser.attributeCount
            val stackBarAttr = JSONObject()
            for (i in 0 until attributeLen) {
                val attrName = parser.getAttributeName(i)
                val attrValue = parser.getAttributeValue(i)
                if (attrName.equals("name", true)) {
                    stackBarAttr.put("name", attrValue)
                } else if (attrName.equals("nameEn", true)) {
                    stackBarAttr.put("nameEn", attrValue)
                } else if (attrName.equals("key", true)) {
                    stackBarAttr.put("key", attrValue)
                } else if (attrName.equals("color", true)) {
                    getColorParams(wChartSeriesItem, attrValue)
                } else if (attrName.equals("fixedWidth", true)) {
                    // Unparsable text gives the 0.0 default, so the value is treated like a zero
                    // width.
                    val fixedWidth = ConvertUtils2.parseDoubleOr(attrValue, 0.0)
                    // A zero width leaves any earlier fixedWidth untouched. For example, "12"
                    // stores dp2px(12f) pixels, and later calls on the same item overwrite it.
                    if (fixedWidth != 0.0) {
                        wChartSeriesItem.paramsObject.put("fixedWidth", SizeUtils.dp2px(fixedWidth.toFloat()))
                    }
                }
            }
            // Appended after the loop even when no name or key was found.
            wChartSeriesItem.paramsArray.put(stackBarAttr)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(StackBarParser::class.java.name, e)
        }
    }
}
