/*
 * Turns chart configuration items into configured chart views. Each buildChart overload validates
 * the item and converts each series into render data through a builder. It then fills the chart's
 * axis, highlight, title and label configs and ends by passing the render list to setData. The
 * trend overload takes y axis units and precisions from the y axis items and y axis rules from the
 * builders, accumulates stacked series over earlier ones, and picks an axis renderer from the
 * draw-axis-lines flags. Highlight text comes from packagers chosen by pickHighlightPackager, and
 * CommonPackager uses findAxis to attach each series' axis unit.
 */
package ui.chart

import android.text.TextUtils

import com.blankj.utilcode.util.SizeUtils
import ui.chart.api.WindChart
import com.selmetix.log.log1.LogHelper
import com.selmetix.util.AppLanguageUtils

import resource.DimenRes as DimenIds
import app.strings.StringIds

import app.format.NumberFormatUtils

import app.common.AppResources
import app.common.CollectionUtils
import app.common.ConvertUtils2

import ui.chart.builder.BasicBarChart
import ui.chart.builder.BasicLineChart
import ui.chart.builder.BasicPieChart
import ui.chart.builder.HorizontalBarChart
import ui.chart.charts.HorizontalHisChart
import ui.chart.charts.PieChart
import ui.chart.charts.TrendChart
import ui.chart.config.AdaptiveAxisConfig
import ui.chart.data.WChartAxisItem
import ui.chart.data.WChartAxisType
import ui.chart.data.WChartItem
import ui.chart.data.WChartPieItem
import ui.chart.data.WChartSeriesItem
import ui.chart.data.WChartSeriesType
import ui.chart.data.WChartTrendItem
import ui.chart.data.origin.CoordinateChartData
import ui.chart.data.origin.PieChartData
import ui.chart.data.origin.StackTrendChartData
import ui.chart.data.ui.HighlightData
import ui.chart.enums.Alignment
import ui.chart.enums.Flex
import ui.chart.render.ReversedLabelRenderer
import ui.chart.renderer.AdaptiveAxisRenderer
import ui.chart.renderer.EmptyLabelRenderer
import ui.chart.renderer.NoAxisLinesRender
import ui.chart.renderer.OnlyXAxisRenderer
import ui.chart.renderer.OnlyXAxisTextRenderer
import ui.chart.renderer.OnlyYAxisRenderer
import ui.chart.rule.AroundZeroAxisRule
import ui.chart.rule.EvenSplitAxisRule
import ui.chart.rule.FixedTextAxisRule
import ui.chart.rule.IAxisRule
import ui.chart.rule.NegativeZeroAxisRule
import ui.chart.rule.PositiveZeroAxisRule
import ui.chart.rule.UnitAxisRule
import ui.chart.rule.highlight.ComparePackager
import ui.chart.rule.highlight.HighlightContentPackager
import ui.chart.rule.highlight.HorizontalSimplePackager

/**
 * Holds one instance of each basic builder. Every call of the matching overload reuses it, while
 * the horizontal overload creates a new HorizontalBarChart for each series.
 */
object WChartsFactory {

    const val TAG = "WChartsFactory"

    private val basicLineChart = BasicLineChart()
    private val basicBarChart = BasicBarChart()
    private val basicPieChart = BasicPieChart()

    /**
     * Configures a trend chart with bar and line series on up to two y axes. When isMultiply is
     * true and both axis line flags are on, no axis renderer is set, so the chart keeps whatever
     * renderer it already has.
     */
    @JvmStatic
    fun buildChart(chart: TrendChart, wChartItem: WChartTrendItem, isMultiply: Boolean) {
        if (!checkParameters(wChartItem)) return
        // Only the first x axis is used; the method returns without touching the chart if that
        // entry is missing.
        val xItem = CollectionUtils.getItem(wChartItem.xAxes, 0) ?: return

        val canDrawBarItems = ArrayList<CoordinateChartData>()

        var leftAxis: IAxisRule? = null
        var rightAxis: IAxisRule? = null

        // units of the left and right y axis
        val units = arrayListOf<String>("", "")
        var leftPrecision = 0
        var leftSplitNumber = 0
        var rightPrecision = 0
        var rightSplitNumber = 0
        var isLeftPreferZero = false
        var isRightPreferZero = false
        var drawAxisLines: Boolean = true
        // Items on the same side overwrite each other, so the last left and the last right item
        // win. drawAxisLines takes the value of the last item of either side. Unit precedence is
        // the item's own unit, then the chart's existing unitList entry, then defaultUnit; the
        // right side reads unitList only when it holds exactly two entries.
        wChartItem.yAxes.forEach { axisItem ->
            if (axisItem.isRightY) {
                rightPrecision = axisItem.precision
                rightSplitNumber = axisItem.spiltNumber
                isRightPreferZero = axisItem.preferZero
                if (!TextUtils.isEmpty(axisItem.unit)) {
                    units[1] = axisItem.unit!!
                } else if (chart.axisConfig.unitList.size == 2
                    && !TextUtils.isEmpty(chart.axisConfig.unitList[1])
                ) {
                    units[1] = chart.axisConfig.unitList[1]
                } else {
                    units[1] = axisItem.defaultUnit
                }
                drawAxisLines = axisItem.drawAxisLines
            } else {
                leftPrecision = axisItem.precision
                leftSplitNumber = axisItem.spiltNumber
                isLeftPreferZero = axisItem.preferZero
                if (!TextUtils.isEmpty(axisItem.unit)) {
                    units[0] = axisItem.unit!!
                } else if (chart.axisConfig.unitList.isNotEmpty() && !TextUtils.isEmpty(chart.axisConfig.unitList[0])
                ) {
                    units[0] = chart.axisConfig.unitList[0]
                } else {
                    units[0] = axisItem.defaultUnit
                }
                drawAxisLines = axisItem.drawAxisLines
            }
        }

        // values of stacked series, keyed by series index
        val stackData = HashMap<Int, DoubleArray>()

        for (i in wChartItem.series.indices) {
            val seriesItem = wChartItem.series[i]

            // The name is taken from the first x axis, not from the series, so every series gets
            // the same name.
            val name = if (
                AppLanguageUtils.isEnglishSetting()
                && !TextUtils.isEmpty(xItem.nameEn)
            ) {
                xItem.nameEn
            } else {
                xItem.name
            }

            // try a bar render first, then a line render
            var render: CoordinateChartData? =
                basicBarChart.buildRender(chart, seriesItem, name)

            // A series is tried as a bar first and as a line only if the bar builder returns null;
            // a series that both reject is dropped. A later series whose builder returns a
            // non-null axis rule replaces the rule of an earlier one, so with a bar at index 0 and
            // a line at index 1 that both give a left rule, the line's rule is used.
            if (render != null) {
                if (basicBarChart.buildYAxis(true, seriesItem, leftPrecision, isLeftPreferZero) != null) {
                    leftAxis =
                        basicBarChart.buildYAxis(true, seriesItem, leftPrecision, isLeftPreferZero)
                }
                if (basicBarChart.buildYAxis(false, seriesItem, rightPrecision, isRightPreferZero) != null) {
                    rightAxis =
                        basicBarChart.buildYAxis(false, seriesItem, rightPrecision, isRightPreferZero)
                }
                canDrawBarItems.add(render)
            } else {
                render = basicLineChart.buildRender(chart, seriesItem, name)
                if (render != null) {
                    if (basicLineChart.buildYAxis(
                            true,
                            seriesItem,
                            leftPrecision,
                            isLeftPreferZero
                        ) != null
                    ) {
                        leftAxis = basicLineChart.buildYAxis(
                            true,
                            seriesItem,
                            leftPrecision,
                            isLeftPreferZero
                        )
                    }
                    if (basicLineChart.buildYAxis(
                            false,
                            seriesItem,
                            rightPrecision,
                            isRightPreferZero
                        ) != null
                    ) {
                        rightAxis = basicLineChart.buildYAxis(
                            false,
                            seriesItem,
                            rightPrecision,
                            isRightPreferZero
                        )
                    }
                    // Null values become NaN before they are stored, so the array keeps one slot
                    // per point.
                    if (render is StackTrendChartData) {
                        // Keyed by the position this render takes in canDrawBarItems. handleStack
                        // compares these keys with positions in canDrawBarItems.
                        stackData[canDrawBarItems.size] = seriesItem.dataSet.getMValues()!!.map { it ?: Double.NaN }.toDoubleArray()
                    }
                    canDrawBarItems.add(render)
                }
            }
        }

        // After stacking, the list is reversed, so the render with the most accumulated values
        // comes first, and the reversed label renderer is set. Without stacked series the reversed
        // labels are used only when the label config asks for them.
        if (stackData.isNotEmpty()) {
            // stacked series are accumulated and drawn in reverse order
            handleStack(stackData, canDrawBarItems)
            canDrawBarItems.reverse()
            chart.setLabelRender(ReversedLabelRenderer())
        } else {
            if (wChartItem.label.drawReverse) {
                chart.setLabelRender(ReversedLabelRenderer())
            }
        }

        // Renderer choice: both axis line flags off gives OnlyXAxisTextRenderer, only the y flag
        // off gives OnlyXAxisRenderer, only the x flag off gives OnlyYAxisRenderer, and both on
        // gives AdaptiveAxisRenderer unless isMultiply is set.
        if (!drawAxisLines && !xItem.drawAxisLines) {
            chart.setAxisRender(OnlyXAxisTextRenderer(AdaptiveAxisConfig()))
        } else if (!drawAxisLines) {
            chart.setAxisRender(OnlyXAxisRenderer(AdaptiveAxisConfig()))
        } else if (!xItem.drawAxisLines) {
            chart.setAxisRender(OnlyYAxisRenderer(AdaptiveAxisConfig()))
        } else {
            if (!isMultiply) {
                chart.setAxisRender(AdaptiveAxisRenderer(AdaptiveAxisConfig()))
            }
        }

        val axisConfig = chart.axisConfig
        // pickXAxis returns a pair on each of its branches, so the non-null assertion holds.
        val xInfo = pickXAxis(xItem)!!

        axisConfig.xAxisRule = xInfo.first
        axisConfig.xAxisTextAlign = xInfo.second
        axisConfig.xSplitCount = xItem.spiltNumber

        // A split number of zero or below falls back to 6, on both the left and the right axis.
        val leftSplitNumberRule = when {
            leftSplitNumber > 0 -> leftSplitNumber
            else -> 6
        }
        axisConfig.leftYSplitCount = leftSplitNumberRule
        axisConfig.rightYSplitCount = when {
            rightSplitNumber > 0 -> rightSplitNumber
            else -> 6
        }
        // When no builder produced a rule for a side, it falls back to AroundZeroAxisRule with
        // that side's precision.
        axisConfig.leftAxisRule = leftAxis ?: AroundZeroAxisRule(leftPrecision)
        axisConfig.rightAxisRule = rightAxis ?: AroundZeroAxisRule(rightPrecision)

        // a "%" unit may be appended to each axis label instead of being shown as a unit
        if (units[0] == "%") {
            // Only the last left-side y axis item is checked. The unit is cleared so it is not
            // shown separately, and UnitAxisRule wraps the rule already chosen, so the precision
            // and range logic stay the same.
            if (wChartItem.yAxes.lastOrNull { !it.isRightY }?.forceAppendPercent == true) {
                units[0] = ""
                axisConfig.leftAxisRule = UnitAxisRule("%", axisConfig.leftAxisRule)
            }
        }
        if (units[1] == "%") {
            if (wChartItem.yAxes.lastOrNull { it.isRightY }?.forceAppendPercent == true) {
                units[1] = ""
                axisConfig.rightAxisRule = UnitAxisRule("%", axisConfig.rightAxisRule)
            }
        }
        // A positive break index switches off inclined x labels, but only when the config is an
        // AdaptiveAxisConfig.
        if (axisConfig is AdaptiveAxisConfig && xItem.breakLinesIndex > 0) {
            axisConfig.drawXAxisInclined = false
            axisConfig.breakLinesIndex = xItem.breakLinesIndex
        }

        // When both units are empty, the chart's existing unitList is kept, and the padding check
        // below reads that list.
        if (units[0].isNotEmpty() || units[1].isNotEmpty()) {
            chart.axisConfig.unitList = units
        }

        // The packager is replaced only while it is a ComparePackager, so any other packager
        // already set on the chart stays. pickHighlightPackager returns a value on every path, so
        // the assertion holds.
        if (chart.highlightConfig.highlightPackager is ComparePackager) {
            chart.highlightConfig.highlightPackager = pickHighlightPackager(wChartItem)!!
        }

        chart.highlightConfig.shouldShowHighlight = shouldDrawComment(wChartItem)

        val titleConfig = chart.titleConfig
        // This reads the title content already on the chart, because the new title is assigned
        // only further down.
        if (TextUtils.isEmpty(chart.titleConfig.content)) {
            if (chart.axisConfig.unitList.isEmpty()) {
                chart.titleConfig.paddingBottom = 0f
                chart.titleConfig.paddingTop = SizeUtils.dp2px(12f).toFloat()
            } else {
                chart.titleConfig.paddingTop = 0f
                chart.titleConfig.paddingBottom = SizeUtils.dp2px(12f).toFloat()
            }
        }

        titleConfig.textSize = AppResources.getDimension2(DimenIds.import_content_font_size)
        titleConfig.isBold = false
        titleConfig.paddingLeft = AppResources.getDimension2(DimenIds.default_component_lr_padding)
        titleConfig.content = if (
            AppLanguageUtils.isEnglishSetting()
            && !TextUtils.isEmpty(wChartItem.titleEn)
        ) {
            wChartItem.titleEn
        } else {
            wChartItem.title
        }
        val chartNoData = AppResources.getString(StringIds.no_data)
        chart.setNoDataMessage(chartNoData)

        WindChart.logger?.log("图表库视图绘制", "绘制开始")
        // setData comes last, so every config above is already in place when the data is handed
        // over.
        chart.setData(canDrawBarItems)
    }

    /**
     * Checks that the series and, for trend charts, the x and y axes are configured.
     */
    @JvmStatic
    fun checkParameters(config: WChartItem): Boolean {
        // Each failure logs an error and returns false, and the caller then leaves the chart
        // untouched.
        if (CollectionUtils.isEmpty(config.series)) {
            LogHelper.e(TAG, "config.series未配置")
            return false
        }
        // Axes are required only for trend items; pie items need only series.
        if (config is WChartTrendItem) {
            if (CollectionUtils.isEmpty(config.xAxes)) {
                LogHelper.e(TAG, "config.xAxes未配置")
                return false
            }
            if (CollectionUtils.isEmpty(config.yAxes)) {
                LogHelper.e(TAG, "config.yAxes未配置")
                return false
            }
        }
        return true
    }

    /**
     * Finds the series named [owner] and the y axis it is drawn against.
     */
    @JvmStatic
    fun findAxis(wChartItem: WChartTrendItem?, owner: String): Pair<WChartAxisItem?, WChartSeriesItem?>? {
        // A null item gives a pair of nulls rather than null, as does an owner that matches no
        // series.
        if (wChartItem == null) return Pair(null, null)

        var leftAxis: WChartAxisItem? = null
        var rightAxis: WChartAxisItem? = null

        // When several y axis items share a side, the last one wins.
        wChartItem.yAxes.forEach { axisItem ->
            if (axisItem.isRightY) {
                rightAxis = axisItem
            } else {
                leftAxis = axisItem
            }
        }

        for (i in wChartItem.series.indices) {
            val seriesItem = wChartItem.series[i]
            // Either the name or the English name may match, and the first matching series is
            // used. isLeftData picks the axis, so a series with isLeftData false gets the right
            // axis even if none is configured, which yields null.
            if (seriesItem.name == owner || seriesItem.nameEn == owner) {
                return if (seriesItem.isLeftData) {
                    Pair(leftAxis, seriesItem)
                } else {
                    Pair(rightAxis, seriesItem)
                }
            }
        }
        return Pair(null, null)
    }

    /**
     * Keys are positions in chartData. Each stacked render at position i receives every stored
     * array whose key is below i, so stacks at 0, 1 and 2 give position 2 the arrays of 0 and 1,
     * position 1 the array of 0, and position 0 nothing.
     */
    private fun handleStack(
        stackData: HashMap<Int, DoubleArray>,
        chartData: List<CoordinateChartData>
    ) {
        if (stackData.isEmpty()) return

        for (i in chartData.indices) {
            val data = chartData[i]
            if (data is StackTrendChartData) {
                for ((key, value) in stackData) {
                    // The strict comparison keeps a render from adding its own values.
                    if (key < i) {
                        data.stackData(value)
                    }
                }
            }
        }
    }

    /**
     * An explicit packager on the item wins. Otherwise the first series of type PAIRSTACKBAR or
     * PERCENTAREA decides, so series typed LINE, PERCENTAREA, PAIRSTACKBAR give a reversed
     * CommonPackager; with neither type, a plain CommonPackager is returned.
     */
    @JvmStatic
    fun pickHighlightPackager(wChartItem: WChartTrendItem): HighlightContentPackager? {
        wChartItem.highlightContentPackager?.let {
            return it
        }

        wChartItem.series.forEach { axisItem ->
            if (axisItem.type == WChartSeriesType.PAIRSTACKBAR) {
                return PairStackPackager()
            } else if (axisItem.type == WChartSeriesType.PERCENTAREA) {
                return CommonPackager(wChartItem, true)
            }
        }

        return CommonPackager(wChartItem)
    }

    /**
     * NUMBER axes are checked first and split evenly. A positive split number that differs from
     * the text count builds the rule from the texts and that split number, for example 12 texts
     * with split number 4. A split number of zero or one equal to the text count uses all texts
     * spaced around.
     */
    @JvmStatic
    fun pickXAxis(xAxisItem: WChartAxisItem): Pair<IAxisRule, Flex>? {
        return when {
            xAxisItem.type == WChartAxisType.NUMBER -> {
                Pair(EvenSplitAxisRule(1f), Flex.SPACE_BETWEEN)
            }
            xAxisItem.spiltNumber > 0 && xAxisItem.spiltNumber != xAxisItem.axisTexts.size-> {
                Pair(
                    FixedTextAxisRule.getInstanceFromTexts(xAxisItem.axisTexts.asList(), xAxisItem.spiltNumber),
                    Flex.SPACE_BETWEEN
                )
            }
            else -> {
                Pair(FixedTextAxisRule(xAxisItem.axisTexts.asList()), Flex.SPACE_AROUND)
            }
        }
    }

    @JvmStatic
    fun shouldDrawComment(wChartItem: WChartTrendItem): Boolean {
        return true
    }

    /**
     * Configures a horizontal bar chart. The first x axis, y axis and series drive the units,
     * categories and value range.
     */
    @JvmStatic
    fun buildChart(chart: HorizontalHisChart, wChartItem: WChartTrendItem) {
        if (!checkParameters(wChartItem)) return
        val xItem = CollectionUtils.getItem(wChartItem.xAxes, 0) ?: return
        val yItem = CollectionUtils.getItem(wChartItem.yAxes, 0) ?: return
        val seriesItem = wChartItem.series[0]
        // This writes the x axis unit into the first series item itself, so the item is changed
        // for later readers too.
        seriesItem.unit = xItem.unit
        val hasLegend = wChartItem.series.size > 1

        val canDrawBarItems = ArrayList<CoordinateChartData>()
        wChartItem.series.forEach {
            val render =
                HorizontalBarChart().buildRender(
                    chart,
                    it,
                    ""
                )
            if (render != null) {
                // only the first series is drawn
                render.setDrawEnable(it.index == 0)
                canDrawBarItems.add(render)
            }
        }

        // The y axis texts are reversed before they become category labels.
        val positionYs = yItem.axisTexts.asList().asReversed()
        var minCount = 0
        var maxCount = 0
        // Null values are skipped and zero counts as positive.
        seriesItem.dataSet.getMValues()!!.filterNotNull().forEach {
            if(it.toDouble()>=0) {
                maxCount++
            } else {
                minCount++
            }
        }

        // The drawAbs flag in the series parameters removes the axis lines, and the line below
        // turns off the x axis for the same flag.
        if (seriesItem.paramsObject.optBoolean("drawAbs",false)) {
            chart.setAxisRender(NoAxisLinesRender(AdaptiveAxisConfig()))
        }
        val axisConfig = chart.axisConfig
        axisConfig.drawXAxis = !seriesItem.paramsObject.optBoolean("drawAbs",false)
        axisConfig.yAxisTextMargin = SizeUtils.dp2px(8f).toFloat()
        if (seriesItem.isLeftData) {
            axisConfig.leftAxisRule = FixedTextAxisRule(positionYs)
        } else {
            axisConfig.rightAxisRule = FixedTextAxisRule(positionYs)
        }
        // the x axis range depends on whether all values are positive, all negative or mixed
        axisConfig.xAxisRule = when {
            maxCount == seriesItem.dataSet.getMValues()!!.filterNotNull().size -> PositiveZeroAxisRule()
            minCount == seriesItem.dataSet.getMValues()!!.filterNotNull().size -> NegativeZeroAxisRule()
            else -> AroundZeroAxisRule()
        }
        // The x split count defaults to 5 and the y split count to 6 when not positive; only the
        // side the y axis item is on is set.
        axisConfig.xSplitCount = if (xItem.spiltNumber > 0) xItem.spiltNumber else 5
        if (yItem.isRightY) {
            axisConfig.rightYSplitCount = if (yItem.spiltNumber > 0) yItem.spiltNumber else 6
        } else {
            axisConfig.leftYSplitCount = if (yItem.spiltNumber > 0) yItem.spiltNumber else 6
        }

        axisConfig.yAxisTextAlign = Alignment.START
        axisConfig.xAxisTextAlign = Flex.CENTER

        chart.highlightConfig.highlightPackager = HorizontalSimplePackager()

        if (axisConfig is AdaptiveAxisConfig) {
            axisConfig.leftLimitAxisWidth = 0.2f
            axisConfig.rightLimitAxisWidth = 0.2f
        }

        val chartNoData = AppResources.getString(StringIds.no_data)
        chart.setNoDataMessage(chartNoData)

        val titleConfig = chart.titleConfig
        titleConfig.textSize = AppResources.getDimension2(DimenIds.import_content_font_size)
        titleConfig.isBold = false
        titleConfig.paddingLeft = AppResources.getDimension2(DimenIds.default_component_lr_padding)
        titleConfig.content = if (
            AppLanguageUtils.isEnglishSetting()
            && !TextUtils.isEmpty(wChartItem.titleEn)
        ) {
            wChartItem.titleEn
        } else {
            wChartItem.title
        }
        // Here the check runs after the title is assigned. With an empty title the top padding is
        // cleared, and the bottom padding too when there are no units.
        if (TextUtils.isEmpty(chart.titleConfig.content)) {
            chart.titleConfig.paddingTop = 0f
            if (chart.axisConfig.unitList.isEmpty()) {
                chart.titleConfig.paddingBottom = 0f
            }
        }

        // a single series needs no legend
        if (!hasLegend) {
            chart.setLabelRender(EmptyLabelRenderer())
        }

        WindChart.logger?.log("图表库视图绘制", "绘制开始")

        chart.setData(canDrawBarItems)
    }

    /**
     * Configures a pie chart; series the pie builder rejects are left out of the data.
     */
    @JvmStatic
    fun buildChart(chart: PieChart, wChartItem: WChartPieItem) {
        if (!checkParameters(wChartItem)) return
        val canDrawPieItems = ArrayList<PieChartData>()
        wChartItem.series.forEach {
            val render = basicPieChart.buildRender(
                chart,
                it,
                ""
            )
            if (render != null) canDrawPieItems.add(render)
        }

        val labelTitles = wChartItem.labelTitle
        chart.titleConfig.content = if (
            AppLanguageUtils.isEnglishSetting()
            && !TextUtils.isEmpty(wChartItem.titleEn)
        ) {
            wChartItem.titleEn
        } else {
            wChartItem.title
        }
        // The first two label titles become the left and right titles, and a missing one becomes
        // an empty string.
        chart.labelConfig.leftTitle = CollectionUtils.getItem(labelTitles, 0) ?: ""
        chart.labelConfig.rightTitle = CollectionUtils.getItem(labelTitles, 1) ?: ""
        chart.labelConfig.paddingLeft = 0f
        chart.labelConfig.paddingRight =
            AppResources.getDimension2(DimenIds.default_component_lr_padding)

        val centerConfig = chart.centerConfig
        // The center title and subtitle come from the first series only.
        if (wChartItem.series.isNotEmpty()) {
            centerConfig.title = wChartItem.series[0].name
            centerConfig.subtitle = wChartItem.series[0].subname
        }

        WindChart.logger?.log("图表库视图绘制", "绘制开始")
        val chartNoData = AppResources.getString(StringIds.no_data)
        chart.setNoDataMessage(chartNoData)

        chart.setData(canDrawPieItems)
    }

    /**
     * Builds highlight lines: the x value first, then one line per series with its axis unit.
     */
    class CommonPackager(
        val wChartItem: WChartTrendItem?,
        val reversed: Boolean = false
    ) : HighlightContentPackager {

        /**
         * Precondition: the first entry must carry a non-null xValue. A numeric x value is
         * formatted at the first x axis precision, while text stays as it is. An x indicator is
         * prefixed with a colon.
         */
        override fun packHighlightContent(highlightData: List<HighlightData>): List<String> {
            val realHiliData = ArrayList<String>()
            var xiValue = CollectionUtils.getItem(highlightData, 0)
            xiValue?.let {
                val xiNumber = ConvertUtils2.parseDoubleOr(it.xValue, Double.NaN)
                var inValue: String = it.xValue!!
                if (wChartItem != null && !xiNumber.isNaN() && CollectionUtils.getItem(wChartItem.xAxes, 0) != null) {
                    inValue =
                        NumberFormatUtils.formatDecimal(xiNumber, wChartItem.xAxes[0].precision)
                }
                if (TextUtils.isEmpty(it.xIndicator)) {
                    realHiliData.add(inValue)
                } else {
                    realHiliData.add("${it.xIndicator}:$inValue")
                }
            }

            val temp = ArrayList<String>()
            highlightData.forEach {
                // Entries whose y value is the text "NaN" produce no line.
                if(it.yValue == "NaN") {
                    return@forEach
                }
                val pair = WChartsFactory.findAxis(wChartItem, it.indicatorOwner!!)
                // Series marked not to show are skipped. An owner with no matching series is still
                // listed, with an empty unit.
                if (pair?.second?.showInHighlight == false) {
                    return@forEach
                }
                val axis = pair?.first
                var unit = axis?.unit
                if (unit == null) {
                    unit = ""
                }

                // The y value gets two decimals and is followed by the unit of the axis the series
                // is drawn against.
                val value = "${NumberFormatUtils.formatParsed(it.yValue, 2)}$unit"

                // A colon is added only when the owner is non-empty and does not already end with
                // one, so both "Sales" and "Sales:" give "Sales:" before the value.
                if(it.indicatorOwner!!.isEmpty() || it.indicatorOwner!!.endsWith(":")) {
                    temp.add("${it.indicatorOwner}$value")
                } else {
                    temp.add("${it.indicatorOwner}:$value")
                }
            }
            // Only the series lines are reversed; the x line stays first.
            if (reversed) {
                realHiliData.addAll(temp.asReversed())
            } else {
                realHiliData.addAll(temp)
            }
            return realHiliData
        }
    }

    /**
     * Lists one line per entry with no x line. It takes the unit from each highlight entry instead
     * of from an axis, and it does not skip NaN values.
     */
    class PairStackPackager: HighlightContentPackager {
        override fun packHighlightContent(highlightData: List<HighlightData>): List<String> {
            val realHiliData = ArrayList<String>()
            highlightData.forEach {
                val value = NumberFormatUtils.formatNumericString(it.yValue, 2)
                realHiliData.add("${it.indicatorOwner}:$value${it.unit}")
            }
            return realHiliData
        }
    }
}
