/*
 * Builds one JSON object from the current element's type and key attributes and appends it to the
 * item's paramsArray. A color attribute is matched but nothing is stored for it.
 */
package ui.chart.parser

import android.content.res.XmlResourceParser
import com.selmetix.log.log1.Logger
import org.json.JSONObject
import ui.chart.data.WChartSeriesItem

class PieParser : IChartParser {
    override fun parserChart(wChartSeriesItem: WChartSeriesItem, parser: XmlResourceParser) {
        try {
            val attributeLen: Int = parser.attributeCount
            val color = JSONObject()
            for (i in 0 until attributeLen) {
                val attrName = parser.getAttributeName(i)
                val attrValue = parser.getAttributeValue(i)
                if (attrName.equals("type", true)) {
                    color.put("type", attrValue)
                } else if (attrName.equals("key", true)) {
                    color.put("key", attrValue)
                } else if (attrName.equals("color", true)) {
                }
            }
            // One entry is appended per call, even an empty object when neither type nor key is
            // present. Nothing is appended if an exception occurs earlier.
            wChartSeriesItem.paramsArray.put(color)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(PieParser::class.java.name, e)
        }
    }
}
