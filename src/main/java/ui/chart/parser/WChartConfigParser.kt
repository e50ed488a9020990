/*
 * Reads a chart layout from an Android XML resource into a WChartTrendItem or a WChartPieItem.
 * parseXml walks the pull-parser events once: the root tag creates the chart item, and each child
 * tag goes to a private parse method that copies that tag's attributes onto the item, one of its
 * axes or one of its series. Child tags expect the chart item to exist already, list tags such as
 * xAxes must come before their entries, and attr tags must sit inside the series they configure,
 * because a running series index picks the target. parserConfig runs the same parse through
 * ThreadHelper.runOnCpuQuietly and hands a non-null result to the callback, while most failures
 * are logged and swallowed rather than thrown.
 */
package ui.chart.parser

import android.content.res.XmlResourceParser
import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.google.common.base.Enums
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import com.selmetix.util.AppLanguageUtils
import app.common.ConvertUtils2 as ParseUtils
import app.common.ThreadHelper
import java.util.Locale
import kotlin.jvm.kotlin
import org.xmlpull.v1.XmlPullParser
import ui.chart.data.WChartAxisItem
import ui.chart.data.WChartAxisType
import ui.chart.data.WChartItem
import ui.chart.data.WChartPieItem
import ui.chart.data.WChartSeriesItem
import ui.chart.data.WChartSeriesType
import ui.chart.data.WChartTrendItem
import ui.chart.data.WPieChartCenter
import ui.chart.rule.highlight.HighlightContentPackager

/**
 * mXmlId is the resource that parserConfig parses; parseXml takes its own id, so it can be called
 * directly for any chart resource.
 */
class WChartConfigParser(val mXmlId: Int) {
    companion object {
        /**
         * Tag passed to LogHelper for configuration errors found while parsing.
         */
        const val TAG = "ChartConfig"
    }

    /**
     * Maps an upper-cased type string to an axis type. It returns null instead of throwing when no
     * constant matches, so callers can log a bad config value and keep the axis's existing type.
     */
    private fun getIfAxisPresent(type: String): WChartAxisType? {
        var axisType: WChartAxisType? = null
        try {
            // Guava's Enums.getIfPresent matches the constant name exactly and is case sensitive,
            // which is why parseAxis upper-cases the value before calling this.
            axisType = Enums.getIfPresent(WChartAxisType::class.java, type).orNull()
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
        }
        return axisType
    }

    /**
     * Series counterpart of getIfAxisPresent. It returns null for an unknown or wrongly cased
     * name, so parseSeries keeps the series' existing type.
     */
    private fun getIfSeriesPresent(type: String): WChartSeriesType? {
        var seriesType: WChartSeriesType? = null
        try {
            seriesType = Enums.getIfPresent(WChartSeriesType::class.java, type).orNull()
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
        }
        return seriesType
    }

    /**
     * Builds one axis from the attributes of an xAxis, yLAxis or yRAxis tag. Attributes are
     * applied in document order, so a repeated attribute overwrites the earlier one. Any throwable
     * drops the whole axis and returns null.
     */
    private fun parseAxis(parser: XmlResourceParser, isXAxis: Boolean): WChartAxisItem? {
        var wChartAxisItem: WChartAxisItem? = null
        try {
            val axisItem = WChartAxisItem()
            wChartAxisItem = axisItem
            // X axes start as DATE, so an xAxis tag without a valid type attribute still gets a
            // date axis. Y axes keep whatever default WChartAxisItem gives them.
            if (isXAxis) {
                axisItem.type = WChartAxisType.DATE
            }
            val attributeCount = parser.attributeCount
            for (i in 0 until attributeCount) {
                val attributeName = parser.getAttributeName(i)
                val attributeValue = parser.getAttributeValue(i)
                // Attribute names are matched ignoring case, so "NameEn" and "nameen" both set
                // nameEn. Unknown attributes are skipped silently.
                if (attributeName.equals("name", ignoreCase = true)) {
                    axisItem.name = attributeValue
                } else if (attributeName.equals("nameEn", ignoreCase = true)) {
                    axisItem.nameEn = attributeValue
                } else if (attributeName.equals("key", ignoreCase = true)) {
                    axisItem.key = attributeValue
                } else if (attributeName.equals("unit", ignoreCase = true)) {
                    // The Chinese unit is used only when AppLanguageUtils.isChineseLocale() is
                    // true and the value is non-empty. An empty unit therefore leaves defaultUnit
                    // as it was, instead of blanking it.
                    if (AppLanguageUtils.isChineseLocale() && !TextUtils.isEmpty(attributeValue)) {
                        axisItem.defaultUnit = attributeValue
                    }
                } else if (attributeName.equals("type", ignoreCase = true)) {
                    @Suppress("NAME_SHADOWING")
                    val attributeValue = attributeValue.uppercase(Locale.getDefault())
                    val ifAxisPresent = getIfAxisPresent(attributeValue)
                    if (ifAxisPresent == null) {
                        LogHelper.e(TAG, "Chart类型配置错误!!!--$attributeValue")
                    } else {
                        axisItem.type = WChartAxisType.valueOf(attributeValue)
                    }
                } else if (attributeName.equals("unitEn", ignoreCase = true)) {
                    // The English unit follows the same rule as unit, but it is gated on
                    // isEnglishSetting. If both checks were true, whichever attribute comes later
                    // in the tag decides defaultUnit.
                    if (AppLanguageUtils.isEnglishSetting() && !TextUtils.isEmpty(attributeValue)) {
                        axisItem.defaultUnit = attributeValue
                    }
                } else if (attributeName.equals("spiltNumber", ignoreCase = true)) {
                    axisItem.spiltNumber = ParseUtils.parseInt(attributeValue)
                } else if (attributeName.equals("precision", ignoreCase = true)) {
                    axisItem.precision = ParseUtils.parseInt(attributeValue)
                } else if (attributeName.equals("preferZero", ignoreCase = true)) {
                    // Opt-in flag: only the exact text "true" enables it, so "True" or "1" leave
                    // preferZero false.
                    axisItem.preferZero = TextUtils.equals("true", attributeValue)
                } else if (attributeName.equals("showAxisLines", ignoreCase = true)) {
                    // Opt-out flag: anything other than the exact text "false" enables it,
                    // including a missing or misspelled value.
                    axisItem.drawAxisLines = !TextUtils.equals("false", attributeValue)
                } else if (attributeName.equals("breakLinesIndex", ignoreCase = true)) {
                    axisItem.breakLinesIndex = ParseUtils.parseInt(attributeValue)
                } else if (attributeName.equals("forceAppendPercent", ignoreCase = true)) {
                    // Also opt-out, so forceAppendPercent="no" still evaluates to true.
                    axisItem.forceAppendPercent = !TextUtils.equals("false", attributeValue)
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
            return null
        }
        return wChartAxisItem
    }

    /**
     * Gives a pie chart a fresh center from the key, title and enTitle attributes of a center tag.
     * It does nothing for trend charts. Each center tag replaces any earlier center, and
     * attributes that are not given stay as empty strings.
     */
    private fun parseCenter(chartItem: WChartItem?, parser: XmlResourceParser) {
        try {
            if (chartItem !is WChartPieItem) return
            val attributeCount = parser.attributeCount
            val wPieChartCenter = WPieChartCenter("", "", "")
            // If reading an attribute throws, the assignment below is skipped and the chart keeps
            // its previous center.
            try {
                var i = 0
                while (i < attributeCount) {
                    val attributeName = parser.getAttributeName(i)
                    val attributeValue = parser.getAttributeValue(i)
                    if (attributeName.equals("key", ignoreCase = true)) {
                        wPieChartCenter.key = attributeValue
                    } else if (attributeName.equals("enTitle", ignoreCase = true)) {
                        wPieChartCenter.titleEn = attributeValue
                    } else if (attributeName.equals("title", ignoreCase = true)) {
                        wPieChartCenter.title = attributeValue
                    }
                    i++
                }
                chartItem.center = wPieChartCenter
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
        }
    }

    /**
     * Sets drawReverse on the trend chart's label from a label tag. It changes nothing when the
     * item or its label is null, and any attribute error ends the loop early.
     */
    private fun parseLabel(wChartItem: WChartTrendItem?, parser: XmlResourceParser) {
        try {
            val attributeCount = parser.attributeCount
            var i = 0
            while (i < attributeCount) {
                try {
                    val attributeName = parser.getAttributeName(i)
                    val attributeValue = parser.getAttributeValue(i)
                    if (attributeName.equals("drawReverse", ignoreCase = true) && wChartItem != null) {
                        // Opt-in: only the exact text "true" reverses drawing, and any other value
                        // resets drawReverse to false.
                        wChartItem.label?.drawReverse = TextUtils.equals("true", attributeValue)
                    }
                    // The counter advances inside the try, so an exception exits through the
                    // return instead of retrying the same index.
                    i++
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
        }
    }

    /**
     * Appends one pie label title per labelTitle tag, adding name to labelTitle and nameEn to
     * labelTitleEn. The two lists stay index-aligned only if every labelTitle tag carries both
     * attributes. On a trend chart the cast throws, and the error is logged by the outer catch.
     */
    private fun parseLabelTitle(wChartItem: WChartItem?, parser: XmlResourceParser) {
        try {
            val attributeCount = parser.attributeCount
            for (i in 0 until attributeCount) {
                val attributeName = parser.getAttributeName(i)
                val attributeValue = parser.getAttributeValue(i)
                if (attributeName.equals("name", ignoreCase = true)) {
                    (wChartItem as WChartPieItem).labelTitle.add(attributeValue)
                } else if (attributeName.equals("nameEn", ignoreCase = true)) {
                    (wChartItem as WChartPieItem).labelTitleEn.add(attributeValue)
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
        }
    }

    /**
     * Copies the params attribute of a params tag into the chart's param string. A later params
     * tag overwrites an earlier one.
     */
    private fun parseParam(wChartItem: WChartItem?, parser: XmlResourceParser) {
        try {
            val attributeCount = parser.attributeCount
            for (i in 0 until attributeCount) {
                val attributeName = parser.getAttributeName(i)
                val attributeValue = parser.getAttributeValue(i)
                if (attributeName.equals("params", ignoreCase = true) && wChartItem != null) {
                    wChartItem.param = attributeValue
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
        }
    }

    /**
     * Builds one series from a series tag, using seriesIndex as its position among the series
     * parsed so far. The attribute rules mirror parseAxis: exact "true" for opt-in flags, anything
     * but exact "false" for opt-out flags, and null if anything throws.
     */
    private fun parseSeries(parser: XmlResourceParser, seriesIndex: Int): WChartSeriesItem? {
        var wChartSeriesItem: WChartSeriesItem? = null
        try {
            val seriesItem = WChartSeriesItem(seriesIndex)
            wChartSeriesItem = seriesItem
            val attributeCount = parser.attributeCount
            for (i in 0 until attributeCount) {
                val attributeName = parser.getAttributeName(i)
                val attributeValue = parser.getAttributeValue(i)
                if (attributeName.equals("name", ignoreCase = true)) {
                    seriesItem.name = attributeValue
                } else if (attributeName.equals("nameEn", ignoreCase = true)) {
                    seriesItem.nameEn = attributeValue
                } else if (attributeName.equals("show", ignoreCase = true)) {
                    seriesItem.show = !TextUtils.equals("false", attributeValue)
                } else if (attributeName.equals("showLabel", ignoreCase = true)) {
                    seriesItem.showLabel = !TextUtils.equals("false", attributeValue)
                } else if (attributeName.equals("auto", ignoreCase = true)) {
                    seriesItem.autoSeries = TextUtils.equals("true", attributeValue)
                } else if (attributeName.equals("type", ignoreCase = true)) {
                    // Uses Locale.ROOT, so the upper-casing does not depend on the device language
                    // before the enum lookup.
                    @Suppress("NAME_SHADOWING") val attributeValue = attributeValue.uppercase(Locale.ROOT)
                    val ifAxisPresent = getIfSeriesPresent(attributeValue)
                    if (ifAxisPresent == null) {
                        LogHelper.e(TAG, "Chart类型配置错误!!!--$attributeValue")
                    } else {
                        seriesItem.type = WChartSeriesType.valueOf(attributeValue)
                    }
                } else if (attributeName.equals("yAxis", ignoreCase = true)) {
                    // Only the exact text "right" puts the series on the right axis. For example,
                    // yAxis="Right" or "RIGHT" still sets isLeftData to true.
                    seriesItem.isLeftData = !TextUtils.equals("right", attributeValue)
                } else if (attributeName.equals("showInHighlight", ignoreCase = true)) {
                    seriesItem.showInHighlight = !TextUtils.equals("false", attributeValue)
                } else if (attributeName.equals("showZeroData", ignoreCase = true)) {
                    seriesItem.showZeroData = !TextUtils.equals("false", attributeValue)
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
            return null
        }
        return wChartSeriesItem
    }

    /**
     * Sets the chart's Chinese and English titles from a title tag. It ignores null items, and a
     * repeated title tag overwrites the earlier values.
     */
    private fun parseTitle(wChartItem: WChartItem?, parser: XmlResourceParser) {
        try {
            val attributeCount = parser.attributeCount
            for (i in 0 until attributeCount) {
                val attributeName = parser.getAttributeName(i)
                val attributeValue = parser.getAttributeValue(i)
                if (attributeName.equals("name", ignoreCase = true)) {
                    wChartItem?.title = attributeValue
                } else if (attributeName.equals("nameEn", ignoreCase = true) && wChartItem != null) {
                    wChartItem.titleEn = attributeValue
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
        }
    }

    /**
     * Creates the highlight formatter named by the tooltip's formatter attribute, using reflection
     * on that class name. The class must be loadable and must cast to HighlightContentPackager.
     * Any failure prints the stack trace and stops reading the tag's remaining attributes.
     */
    private fun parseToolTip(wChartItem: WChartItem?, parser: XmlResourceParser) {
        try {
            val attributeCount = parser.attributeCount
            for (i in 0 until attributeCount) {
                try {
                    val attributeName = parser.getAttributeName(i)
                    val attributeValue = parser.getAttributeValue(i)
                    if (attributeName.equals("formatter", ignoreCase = true)) {
                        val cls = Class.forName(attributeValue)
                        // call() passes no arguments, so the first constructor Kotlin reflection
                        // lists must take no parameters. Otherwise the call throws and the
                        // formatter stays unset.
                        val packager = cls.kotlin.constructors.first().call() as HighlightContentPackager
                        wChartItem?.highlightContentPackager = packager
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
        }
    }

    /**
     * Parses the chart resource xmlId event by event and returns the chart item built from its
     * root tag. It returns null if the resource cannot be opened or no chart tag was seen. Tags
     * before the root tag see a null item, so their casts throw.
     */
    fun parseXml(xmlId: Int): WChartItem? {
        try {
            // Utils.getApp() supplies the application context, so the resource is looked up in the
            // app's own resources.
            val xml = Utils.getApp().resources.getXml(xmlId)
            var wChartItem: WChartItem? = null
            try {
                var eventType = xml.eventType
                // index of the series being parsed; advanced when a series tag closes
                var seriesIndex = 0
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // Text and document events have no name. Kotlin's String?.equals with a
                    // non-null argument returns false for a null receiver, so those events match
                    // no branch.
                    val name = xml.name
                    when (eventType) {
                        XmlPullParser.START_TAG -> {
                            when {
                                name.equals("trendChart", ignoreCase = true) -> {
                                    wChartItem = WChartTrendItem()
                                }
                                name.equals("pieChart", ignoreCase = true) -> {
                                    wChartItem = WChartPieItem()
                                }
                                // The branches below all write into the item created by trendChart
                                // or pieChart, so they depend on that tag coming first.
                                name.equals("params", ignoreCase = true) -> {
                                    parseParam(wChartItem, xml)
                                }
                                name.equals("title", ignoreCase = true) -> {
                                    parseTitle(wChartItem, xml)
                                }
                                name.equals("tooltip", ignoreCase = true) -> {
                                    parseToolTip(wChartItem, xml)
                                }
                                name.equals("label", ignoreCase = true) -> {
                                    parseLabel(wChartItem as WChartTrendItem, xml)
                                }
                                // Creating the list here means each xAxes tag discards any x axes
                                // added before it, and xAxis entries must come after it.
                                name.equals("xAxes", ignoreCase = true) -> {
                                    (wChartItem as WChartTrendItem).xAxes = arrayListOf()
                                }
                                name.equals("xAxis", ignoreCase = true) -> {
                                    val parseAxis = parseAxis(xml, true)
                                    val wChartAxisItem = parseAxis
                                    (wChartItem as WChartTrendItem).xAxes.add(wChartAxisItem)
                                }
                                name.equals("yAxes", ignoreCase = true) -> {
                                    (wChartItem as WChartTrendItem).yAxes = arrayListOf()
                                }
                                name.equals("yLAxis", ignoreCase = true) -> {
                                    val parseAxis = parseAxis(xml, false)
                                    val wChartAxisItem = parseAxis
                                    (wChartItem as WChartTrendItem).yAxes.add(wChartAxisItem)
                                }
                                name.equals("yRAxis", ignoreCase = true) -> {
                                    val parseAxis = parseAxis(xml, false)
                                    val wChartAxisItem = parseAxis
                                    // A yRAxis is a y axis flagged as right-hand. It goes into the
                                    // same yAxes list as yLAxis entries, in document order.
                                    wChartAxisItem!!.isRightY = true
                                    (wChartItem as WChartTrendItem).yAxes.add(wChartAxisItem)
                                }
                                // Resets both pie title lists, so labelTitle tags must come after
                                // this tag. A second labelTitles tag clears the titles collected
                                // so far.
                                name.equals("labelTitles", ignoreCase = true) -> {
                                    (wChartItem as WChartPieItem).labelTitleEn = arrayListOf()
                                    (wChartItem as WChartPieItem).labelTitle = arrayListOf()
                                }
                                name.equals("labelTitle", ignoreCase = true) -> {
                                    parseLabelTitle(wChartItem, xml)
                                }
                                name.equals("series", ignoreCase = true) -> {
                                    // Series are appended in document order, so list position and
                                    // seriesIndex stay equal as long as each series tag is closed
                                    // before the next one opens.
                                    val parseSeries = parseSeries(xml, seriesIndex)
                                    (wChartItem as WChartItem).getSeries().add(parseSeries)
                                }
                                name.equals("center", ignoreCase = true) -> {
                                    parseCenter(wChartItem, xml)
                                }
                                name.equals("attr", ignoreCase = true) -> {
                                    // Picks the series whose tag is still open. For example, after
                                    // the first series closes seriesIndex becomes 1, so an attr
                                    // tag inside the second series configures getSeries()[1].
                                    val wChartSeriesItem = (wChartItem as WChartItem).getSeries()[seriesIndex]
                                    // The series type picks the parser for the attr tag. Types not
                                    // listed here, and a series with no valid type, fall back to
                                    // the common bar parser.
                                    when (wChartSeriesItem.type) {
                                        WChartSeriesType.BAR, WChartSeriesType.SPLITBAR -> {
                                            CommBarParser().parserChart(wChartSeriesItem, xml)
                                        }
                                        WChartSeriesType.HORIZONTALBAR -> {
                                            HorizontalBarParser().parserChart(wChartSeriesItem, xml)
                                        }
                                        WChartSeriesType.STACKBAR, WChartSeriesType.PERCENTBAR,
                                        WChartSeriesType.PAIRSTACKBAR, WChartSeriesType.RANGEBAR -> {
                                            StackBarParser().parserChart(wChartSeriesItem, xml)
                                        }
                                        WChartSeriesType.LINE, WChartSeriesType.FILLLINE,
                                        WChartSeriesType.DASHLINE, WChartSeriesType.STEPLINE,
                                        WChartSeriesType.SCATTERLINE, WChartSeriesType.BUBBLE,
                                        WChartSeriesType.PERCENTAREA, WChartSeriesType.DISPERSEDPOINT -> {
                                            CommLineParser().parserChart(wChartSeriesItem, xml)
                                        }
                                        WChartSeriesType.PIE, WChartSeriesType.RING -> {
                                            PieParser().parserChart(wChartSeriesItem, xml)
                                        }
                                        else -> {
                                            CommBarParser().parserChart(wChartSeriesItem, xml)
                                        }
                                    }
                                }
                            }
                        }
                        XmlPullParser.END_TAG -> {
                            if (name.equals("series", ignoreCase = true)) {
                                // The index advances only when a series closes, so an attr placed
                                // after the last series would point past the end of the list and
                                // throw.
                                seriesIndex++
                            }
                        }
                    }
                    // Advances to the next pull-parser event. The loop stops at END_DOCUMENT.
                    eventType = xml.next()
                }
                return wChartItem
            } catch (e: Exception) {
                e.printStackTrace()
                // On a parse error, the partly built item is returned with everything read before
                // the failure, not null.
                return wChartItem
            } finally {
                // The resource parser is closed on every exit path, including the early returns
                // above.
                xml.close()
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
            // Reached when the resource cannot be opened or a non-Exception throwable escapes.
            // Callers then get null.
            return null
        }
    }

    /**
     * Parses mXmlId inside ThreadHelper.runOnCpuQuietly and reports the result through
     * configCallback. The callback runs inside that block and is skipped when parsing returns
     * null, so the caller gets no call at all for a missing or empty configuration.
     */
    fun parserConfig(configCallback: IChartConfigCallback) {
        try {
            ThreadHelper.runOnCpuQuietly {
                try {
                    try {
                        // Exceptions thrown by onChartConfig are caught here as well and logged as
                        // a configuration parsing error.
                        parseXml(mXmlId)?.let { configCallback.onChartConfig(it) }
                    } catch (e: Exception) {
                        LogHelper.e(TAG, "配置文件解析异常")
                        Logger.getInstance().saveThrowableLog(javaClass.name, e)
                    }
                } catch (throwable: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.parser.WChartConfigParser", throwable)
        }
    }
}
