/*
 * Builds charts from text XML configs plus data rows through WindConfigChart, then checks what
 * they paint. Each test waits on the main looper for the asynchronous build, draws the view into a
 * native-graphics bitmap, and compares exact pixel colours at points computed from availableArea
 * and the axis ranges. setUp must run first: it hands the application to AppContextHolder, to
 * Utils (wrapped in XmlConfigApp so XML lookups by the ids in CONFIGS return the texts below) and
 * to WindChart. Touch helpers send MotionEvents and advance the looper so long-press highlights
 * appear. The axis-rule test calls tick generation directly, without a view.
 */
package ui.chart

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Xml
import android.view.MotionEvent
import android.view.View
import app.context.AppContextHolder
import app.strings.ViewIds
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.xmlpull.v1.XmlPullParser
import ui.chart.api.WindChart
import ui.chart.charts.HorizontalHisChart
import ui.chart.charts.PieChart
import ui.chart.charts.TrendChart
import ui.chart.combination.HighlightChartMask
import ui.chart.mutiply.MultiplyTrendChart
import ui.chart.rule.AroundZeroAxisRule
import ui.chart.rule.EvenSplitAxisRule
import ui.chart.rule.FixedTextAxisRule
import ui.chart.rule.IAxisRule
import ui.chart.rule.NegativeZeroAxisRule
import ui.chart.rule.PositiveZeroAxisRule
import ui.chart.rule.UnitAxisRule
import ui.chart.utils.ColorBundle
import java.io.StringReader
import java.time.Duration

/**
 * 图表库：XML 配置 + 数据行 -> WindConfigChart -> 各类图表绘制（原生图形），按坐标轴检查系列所在像素
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartLibraryTest {
    private lateinit var app: Application
    /**
     * The first three palette entries, read once; the pixel assertions compare against these exact
     * ARGB values, so a series painted in any other colour fails.
     */
    private val blue = ColorBundle.DEFAULT_PALETTE.take(0).get()
    private val orange = ColorBundle.DEFAULT_PALETTE.take(1).get()
    private val green = ColorBundle.DEFAULT_PALETTE.take(2).get()
    /**
     * Four months of data, so every chart has four x columns. Stacked a+b gives 15, 25, 35 and 25,
     * which the left axis covers as 0..50. idx is a string column reaching 90, shown on the right
     * axis as 0..100. vol is read only by the SUB config.
     */
    private val rows = listOf(
        mapOf("date" to "2024-01", "a" to 10, "b" to 5, "idx" to "10", "vol" to 3.0),
        mapOf("date" to "2024-02", "a" to 20, "b" to 5, "idx" to "80", "vol" to 6.0),
        mapOf("date" to "2024-03", "a" to 30, "b" to 5, "idx" to "30", "vol" to 2.0),
        mapOf("date" to "2024-04", "a" to 20, "b" to 5, "idx" to "90", "vol" to 4.0)
    )

    @Before
    fun setUp() {
        // The order matters: AppContextHolder and Utils must hold the application before
        // WindChart.init and before any chart reads its XML config.
        app = RuntimeEnvironment.getApplication()
        AppContextHolder.application = app
        // Utils gets the wrapper, not the real app, because the config parser reads XML from the
        // resources of the app given to Utils.
        Utils.init(XmlConfigApp(app))
        WindChart.init(WindChartResourceProvider(), WindChartLogger())
    }

    @Test
    fun trendChartDrawsStackedBarsAndLineAndHighlightsOnLongPress() {
        val chart = TrendChart(app)
        // Building runs asynchronously, so originData is polled rather than read right away.
        WindConfigChart(chart, TREND, rows)
        await { chart.originData.isNotEmpty() }
        val before = draw(chart)
        val area = chart.availableArea
        val left = chart.axises[1]
        val right = chart.axises[2]
        // Six evenly spaced ticks from 0 that cover the largest stacked sum, 35.
        assertEquals(listOf("0", "10", "20", "30", "40", "50"), left.axisText!!.toList())
        assertEquals(listOf("0", "20", "40", "60", "80", "100"), right.axisText!!.toList())
        // Labels come in series order from the config: the line series first, then the two
        // stackBar attrs by their own names.
        assertEquals(listOf("指数", "一产", "二产"), chart.labels.map { it.labelText })
        // 第 3 根柱：一产 0..30，二产 30..35；折线第 4 点 90（右轴）
        assertEquals(blue, before.pixel(column(area, 2), y(area, left.maxValue, 15.0)))
        // 32.5 is the middle of the second segment (30..35); with max 50 it maps to bottom minus
        // 0.65 of the height.
        assertEquals(orange, before.pixel(column(area, 2), y(area, left.maxValue, 32.5)))
        // The line point is measured against the right axis: 90 of 100 maps to 0.9 of the height
        // in column 3.
        assertEquals(blue, before.pixel(column(area, 3), y(area, right.maxValue, 90.0)))
        // Column 0 at 45 of 50 lies above the bar top (15) and far from the line point (10 of 100,
        // i.e. 0.1 of the height), so nothing is painted and the pixel stays transparent 0.
        assertEquals(0, before.pixel(column(area, 0), y(area, left.maxValue, 45.0)))

        // Only ACTION_DOWN is sent; advancing the looper clock by a second lets the delayed
        // long-press handling run and fill chart.highlights.
        touch(chart, MotionEvent.ACTION_DOWN, column(area, 1), area.centerY())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The packed content starts with the x value of row 2 and then lists each series in label
        // order, formatted to two decimals.
        assertEquals(listOf("日期:2024-02", "指数:80.00", "一产:20.00", "二产:5.00"),
                chart.highlightConfig.highlightPackager.packHighlightContent(chart.highlights))
        // The highlight line is checked at a height where the chart is otherwise empty; one pixel
        // either side allows for float-to-int truncation of the line position.
        val lineX = column(area, 1).toInt()
        val emptyY = y(area, left.maxValue, 45.0).toInt()
        assertTrue((lineX - 1..lineX + 1).any { draw(chart).getPixel(it, emptyY) != 0 })
        // Lifting the finger clears the highlights.
        touch(chart, MotionEvent.ACTION_UP, column(area, 1), area.centerY())
        assertTrue(chart.highlights.isEmpty())
    }

    @Test
    fun pieAndRingSlicesCoverTheirShares() {
        // One test loop drives both configs; PIE is the ring XML with only the series type
        // swapped.
        for (type in listOf("pie", "ring")) {
            val chart = PieChart(app)
            val xmlId = if (type == "pie") PIE else RING
            // Only the first row carries total; the ring's center element reads that key.
            WindConfigChart(chart, xmlId, listOf(
                mapOf("name" to "甲", "pct" to 50, "val" to "5", "total" to "10"),
                mapOf("name" to "乙", "pct" to 30, "val" to "3"),
                mapOf("name" to "丙", "pct" to 20, "val" to "2")))
            await { !chart.isNoData() }
            // Slices share one radius, so each slice's pixel area is proportional to its angle and
            // therefore to its share. Exact colour matches skip anti-aliased edges, and the 0.03
            // tolerance absorbs that loss.
            val counts = draw(chart, 400, 500).let { b -> listOf(blue, orange, green).map { c -> b.count(c).toDouble() } }
            val total = counts.sum()
            assertEquals(0.5, counts[0] / total, 0.03)
            assertEquals(0.3, counts[1] / total, 0.03)
            assertEquals(0.2, counts[2] / total, 0.03)
            // Percent labels come from the pct column formatted to two decimals with a percent
            // sign.
            assertEquals(listOf("50.00%", "30.00%", "20.00%"), chart.labels.map { it.percent })
            // Only the ring has a centre; its subtitle is the raw total string "10".
            if (type == "ring") assertEquals("10", chart.centerConfig.subtitle)
        }
    }

    @Test
    fun horizontalBarsRunFromZeroToTheirValues() {
        val chart = HorizontalHisChart(app)
        WindConfigChart(chart, HORIZONTAL, listOf(
            mapOf("name" to "银行", "chg" to 30), mapOf("name" to "地产", "chg" to -10), mapOf("name" to "券商", "chg" to 20)))
        await { chart.originData.isNotEmpty() }
        val bitmap = draw(chart)
        val area = chart.availableArea
        val x = chart.axises[0]
        // The axis runs from -10 to 30 so that both the negative and the largest bar fit in
        // 10-wide steps.
        assertEquals(listOf("-10", "0", "10", "20", "30"), x.axisText!!.toList())
        // Linear map from value to pixel across the area: with min -10 and max 30, xOf(0.0) is
        // left plus a quarter of the width.
        val xOf = { v: Double -> area.left + ((v - x.minValue) / (x.maxValue - x.minValue) * area.width()).toFloat() }
        // Centre of one of three equal horizontal bands, top to bottom in row order.
        val row = { i: Int -> area.top + (i + 0.5f) * area.height() / 3 }
        assertEquals(blue, bitmap.pixel((xOf(0.0) + xOf(30.0)) / 2, row(0)))
        // The negative row (地产, -10) is painted left of zero, between xOf(-10) and xOf(0).
        assertEquals(blue, bitmap.pixel((xOf(-10.0) + xOf(0.0)) / 2, row(1)))
        // The same row is empty right of zero, proving that bars start from 0 rather than from the
        // axis minimum.
        assertEquals(0, bitmap.pixel((xOf(0.0) + xOf(30.0)) / 2, row(1)))
    }

    @Test
    fun multiplyChartSharesOneHighlightAcrossMainAndSubChart() {
        // 挂到窗口上，各部分才有屏幕位置
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chart = MultiplyTrendChart(activity)
        activity.setContentView(chart)
        // The first id configures the main chart and the second the sub chart; both are fed the
        // same rows.
        chart.onInitParams(intArrayOf(TREND, SUB))
        chart.onMainReportData(rows)
        val main = chart.mainTrendChart!!
        val sub = chart.subTrendChart!!
        await { main.originData.isNotEmpty() && sub.originData.isNotEmpty() }
        // The whole composite is laid out at once so the main and sub views get their own
        // positions and sizes.
        layout(chart, 400, 500)
        // 第二遍绘制时两图的 y 文字列已对齐
        draw(chart, 400, 500)
        draw(chart, 400, 500)
        // After the second pass, both plot areas share the same left and right edges, so columns
        // line up between the charts.
        assertEquals(main.availableArea.left, sub.availableArea.left, 0.01f)
        assertEquals(main.availableArea.right, sub.availableArea.right, 0.01f)
        // 图例统一画在副图：主图的在前
        assertEquals(listOf("指数", "一产", "二产", "成交"), sub.labelRenderer.labels.map { it.labelText })
        // The sub chart is drawn at the size it received from the composite layout, because draw
        // only lays out views that are still zero wide.
        val subBitmap = draw(sub, sub.width, sub.height)
        val subArea = sub.availableArea
        // Row 2 has vol 6.0; its bar's middle, 3.0 on the sub chart's left axis, must be painted.
        assertEquals(blue, subBitmap.pixel(column(subArea, 1), y(subArea, sub.axises[1].maxValue, 3.0)))

        val mainArea = main.availableArea
        touch(main, MotionEvent.ACTION_DOWN, column(mainArea, 1), mainArea.centerY())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The highlight is not kept in either chart but in a shared mask view found by id inside
        // the composite.
        val mask = chart.findViewById<HighlightChartMask>(ViewIds.trend_highlight_mask)
        // A long press on the main chart yields one highlight per series of both charts, in label
        // order.
        assertEquals(listOf("指数", "一产", "二产", "成交"), mask.highlights.map { it.indicatorOwner })
        // All highlights share one x position, so a single vertical line crosses both charts.
        assertEquals(1, mask.highlights.map { it.xPosition }.distinct().size)
        // The mask's render area reaches from inside the main chart into the sub chart.
        assertTrue(mask.renderArea.top < main.bottom && mask.renderArea.bottom > sub.top)
        assertTrue(main.highlights.isEmpty())
    }

    @Test
    fun configWithoutDataDrawsTheNoDataText() {
        val chart = TrendChart(app)
        // An empty row list still builds the chart, which then switches to its no-data state.
        WindConfigChart(chart, TREND, emptyList())
        // Waits until the no-data text has been set, which happens asynchronously like a normal
        // build.
        await { chart.noDataRenderer.getConfig().content.isNotEmpty() }
        assertTrue(chart.isNoData())
        val bitmap = draw(chart)
        // The bitmap is 400x300 by default; the hint-colour text must appear in the band around
        // the centre (200, 150).
        assertTrue(bitmap.count(WindChart.res.provideHintTextColor().get(), 150 until 250, 130 until 170) > 0)
        // No hint-colour pixel in the top 100 rows, so the text is centred and not drawn at the
        // top.
        assertEquals(0, bitmap.count(WindChart.res.provideHintTextColor().get(), 0 until 400, 0 until 100))
    }

    @Test
    fun axisRulesGiveEvenTicks() {
        // Asks the rule for count ticks covering min..max and returns their texts.
        fun ticks(rule: IAxisRule, min: Double, max: Double, count: Int) = rule.buildAxis(min, max, count).axisText!!.toList()
        // -3..8 with six ticks rounds out to a step of 5, from -5 to 20, keeping 0 as a tick.
        assertEquals(listOf("-5", "0", "5", "10", "15", "20"), ticks(AroundZeroAxisRule(), -3.0, 8.0, 6))
        assertEquals(listOf("0", "10", "20", "30"), ticks(EvenSplitAxisRule(), 3.0, 27.0, 4))
        // A step of 1 gives consecutive years; six ticks extend one past the data maximum 2023.
        assertEquals(listOf("2019", "2020", "2021", "2022", "2023", "2024"), ticks(EvenSplitAxisRule(1f), 2019.0, 2023.0, 6))
        // The argument 1 gives one decimal place: 0.2..1.3 becomes 0.0 to 1.5 in steps of 0.5.
        assertEquals(listOf("0.0", "0.5", "1.0", "1.5"), ticks(PositiveZeroAxisRule(1), 0.2, 1.3, 4))
        assertEquals(listOf("-10", "-5", "0"), ticks(NegativeZeroAxisRule(), -7.0, -1.0, 3))
        // UnitAxisRule appends "%" to the texts of the wrapped rule.
        assertEquals(listOf("0%", "10%", "20%", "30%", "40%"), ticks(UnitAxisRule("%", AroundZeroAxisRule()), 0.0, 35.0, 5))
        // Four texts picked from twelve keep the first and the last, spread evenly in between.
        assertEquals(listOf("1", "5", "8", "12"), FixedTextAxisRule.getInstanceFromTexts((1..12).map { "$it" }, 4).texts)
    }

    /**
     * Centre of one of four equal columns, matching the four data rows: index 2 gives left plus
     * 2.5/4 of the width.
     */
    private fun column(area: RectF, index: Int) = area.left + (index + 0.5f) * area.width() / 4

    /**
     * Maps a value linearly from the bottom edge, assuming the axis starts at 0: max 50 and value
     * 15 give bottom minus 0.3 of the height.
     */
    private fun y(area: RectF, max: Double, value: Double) = area.bottom - (value / max * area.height()).toFloat()

    /**
     * Polls up to 200 times. Each round runs pending main-looper tasks, checks the condition, and
     * sleeps 10 ms so work on other threads can finish. The failure is thrown only after all
     * rounds miss.
     */
    private fun await(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("chart was not built")
    }

    private fun layout(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    private fun draw(view: View, width: Int = 400, height: Int = 300): Bitmap {
        // Lays out only views still zero wide, so views already sized by a parent keep their size.
        if (view.width == 0) layout(view, width, height)
        // A new ARGB_8888 bitmap starts transparent, so unpainted pixels read 0.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are equal, and metaState is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /**
     * Coordinates are truncated toward zero, not rounded.
     */
    private fun Bitmap.pixel(x: Float, y: Float) = getPixel(x.toInt(), y.toInt())

    /**
     * Counts exact ARGB matches only, over the given column and row ranges, which default to the
     * whole bitmap.
     */
    private fun Bitmap.count(color: Int, xs: IntRange = 0 until width, ys: IntRange = 0 until height): Int =
        xs.sumOf { x -> ys.count { y -> getPixel(x, y) == color } }

    /**
     * 测试用的图表 XML：按假资源 id 返回文本 XML 的解析器（WChartConfigParser 从 Utils.getApp() 的资源读取）
     */
    private class XmlConfigApp(real: Application) : Application() {
        init {
            // The wrapper delegates context calls to the real application; only getResources is
            // replaced.
            attachBaseContext(real)
        }

        private val xmlResources = object : Resources(real.assets, real.resources.displayMetrics, real.resources.configuration) {
            // Ids in CONFIGS get a parser over the matching text; any other id goes to the normal
            // resource lookup.
            override fun getXml(id: Int): XmlResourceParser = CONFIGS[id]?.let { TextXmlParser(it) } ?: super.getXml(id)
        }

        override fun getResources(): Resources = xmlResources
    }

    /**
     * XmlPullParser calls go to p, and AttributeSet calls go to an attribute view of the same
     * parser. Members that both interfaces declare must be overridden explicitly, which is why the
     * attribute methods below forward to p.
     */
    private class TextXmlParser(xml: String, private val p: XmlPullParser = Xml.newPullParser().apply { setInput(StringReader(xml)) }) :
        XmlResourceParser, XmlPullParser by p, AttributeSet by Xml.asAttributeSet(p) {
        override fun getAttributeCount() = p.attributeCount
        override fun getAttributeName(index: Int): String = p.getAttributeName(index)
        override fun getAttributeValue(index: Int): String = p.getAttributeValue(index)
        override fun getAttributeValue(namespace: String?, name: String?): String? = p.getAttributeValue(namespace, name)
        override fun getPositionDescription(): String = p.positionDescription
        override fun getAttributeNamespace(index: Int): String = p.getAttributeNamespace(index)
        // Does nothing.
        override fun close() {}
    }

    companion object {
        /**
         * Keys into CONFIGS, used wherever a resource id for a chart XML is expected
         * (WindConfigChart, onInitParams).
         */
        const val TREND = 0x7f990001
        const val SUB = 0x7f990002
        const val PIE = 0x7f990003
        const val RING = 0x7f990004
        const val HORIZONTAL = 0x7f990005

        /**
         * Shared by PIE and RING: name, percent and value come from the row keys name, pct and
         * val, and the centre shows the total key.
         */
        private val ringXml = """
            <pieChart>
              <title name="构成"/>
              <labelTitles><labelTitle name="名称"/><labelTitle name="占比"/></labelTitles>
              <center key="total" title="合计" enTitle="Total"/>
              <series name="构成" type="ring">
                <attr type="name" key="name"/><attr type="percent" key="pct"/><attr type="value" key="val"/>
              </series>
            </pieChart>"""

        /**
         * TREND pairs a left-axis stacked bar with a right-axis line; SUB has a single bar series.
         * HORIZONTAL takes its category from yLAxis key name, so its only numeric axis is the x
         * axis.
         */
        val CONFIGS = mapOf(
            TREND to """
            <trendChart>
              <title name="经济指标" nameEn="Indicators"/>
              <xAxes><xAxis name="日期" key="date"/></xAxes>
              <yAxes>
                <yLAxis name="产出" unit="亿元" preferZero="true"/>
                <yRAxis name="指数" unit="点"/>
              </yAxes>
              <series name="指数" type="line" yAxis="right"><attr key="idx"/></series>
              <series name="产出" type="stackBar"><attr name="一产" key="a"/><attr name="二产" key="b"/></series>
            </trendChart>""",
            SUB to """
            <trendChart>
              <xAxes><xAxis name="日期" key="date"/></xAxes>
              <yAxes><yLAxis name="成交" preferZero="true"/></yAxes>
              <series name="成交" type="bar"><attr key="vol"/></series>
            </trendChart>""",
            PIE to ringXml.replace("type=\"ring\"", "type=\"pie\""),
            RING to ringXml,
            HORIZONTAL to """
            <trendChart>
              <title name="行业涨跌"/>
              <xAxes><xAxis name="涨跌幅"/></xAxes>
              <yAxes><yLAxis name="行业" key="name"/></yAxes>
              <series name="涨跌幅" type="horizontalBar"><attr key="chg"/></series>
            </trendChart>"""
        )
    }
}
