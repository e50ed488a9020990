/*
 * Stacks a main trend chart, a sub trend chart and a highlight mask from one inflated layout, and
 * registers all three with one MultiplyChartController so they act as a single combined chart.
 * onInitParams has to deliver two layout resource ints before table data arrives, because
 * onMainReportData configures each chart through WindConfigChart only when both ints are set.
 * refresh is a separate step that copies the main chart's labels into the sub chart.
 */
package ui.chart.mutiply

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.common.AppResources
import app.common.CollectionUtils
import app.resources.DrawableRes2
import app.strings.LayoutRes2
import app.strings.ViewIds
import com.selmetix.log.log1.Logger
import ui.chart.data.ChartTable as Table
import kotlin.jvm.JvmOverloads
import ui.chart.WindConfigChart
import ui.chart.charts.TrendChart
import ui.chart.config.common.IConfig
import ui.wui.groupreport.IInitParamsCallback
import ui.wui.groupreport.ITableDataCallback

open class MultiplyTrendChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), ITableDataCallback, IInitParamsCallback {

    private lateinit var mainChart: MainTrendChart

    private lateinit var subChart: SubTrendChart

    private lateinit var highlightChartMask: MultiplyTrendHighlightChartMask

    private lateinit var controller: MultiplyChartController

    /**
     * Comes from the first int passed to onInitParams. While it is null, onMainReportData skips
     * configuring both charts.
     */
    private var mainChartXml:Int? = null

    private var subChartXml:Int? = null

    /**
     * The lateinit read sits inside try, so an unassigned mainChart would be logged and give null
     * instead of throwing to the caller.
     */
    val mainTrendChart: TrendChart?
        get() {
            try {
                return mainChart
            } catch (throwable: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.mutiply.MultiplyTrendChart",throwable)
            }
            return null
        }

    val subTrendChart: TrendChart?
        get() {
            try {
                return subChart
            } catch (throwable: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.mutiply.MultiplyTrendChart",throwable)
            }
            return null
        }

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_multiply_trend, this)
        mainChart = findViewById(ViewIds.main_trend_chart)
        subChart = findViewById(ViewIds.sub_trend_chart)
        // Horizontal axis padding is set to zero on both charts alike.
        val mainConfig: IConfig = mainChart.axisConfig
        mainConfig.paddingLeft = 0f
        mainConfig.paddingRight = 0f
        val subConfig: IConfig = subChart.axisConfig
        subConfig.paddingLeft = 0f
        subConfig.paddingRight = 0f

        highlightChartMask = findViewById(ViewIds.trend_highlight_mask)
        // The main chart, the sub chart and the mask are all handed to the same controller, in
        // that order.
        controller = MultiplyChartController()
        controller.registerPart(mainChart)
        controller.registerPart(subChart)
        controller.registerPart(highlightChartMask)

        background = AppResources.getDrawableByStyle(
            DrawableRes2.adf_cell_b,
            DrawableRes2.adf_cell_w
        )
    }

    override fun onInitParams(any: Any?) {
        try {
            // Values that are not an IntArray, or arrays with fewer than two ints, are ignored and
            // leave any earlier values in place; for intArrayOf(a, b, c), a goes to the main
            // chart, b to the sub chart, and c is unused.
            if (any is IntArray) {

                if(any.size>1){
                    mainChartXml = any[0]
                    subChartXml = any[1]
                }
            }
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.mutiply.MultiplyTrendChart",throwable)
        }
    }

    override fun onMainReportData(any: Any?) {
        try {
            // A value that is not a Table makes the cast throw, and the catch below logs it, so
            // the data is dropped.
            onMainReportData(any as Table?)
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.mutiply.MultiplyTrendChart",throwable)
        }
    }

    fun refresh() {
        try {
            // The copy happens only while the sub chart's append list is empty. setAppendLabels
            // never empties it again, so once labels are copied, later changes to the main chart's
            // labels do not reach the sub chart.
            if (CollectionUtils.isCollectionNotEmpty(mainChart.labels) && CollectionUtils.isCollectionEmpty(subChart.getAppendLabels())) {
                subChart.setAppendLabels(mainChart.labels)
                subChart.invalidate()
            }
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.mutiply.MultiplyTrendChart",throwable)
        }
    }

    override fun onMainReportData(t: Table?) {
        try {
            super.onMainReportData(t)
            // Local copies of the mutable nullable fields allow the null check below to smart-cast
            // them.
            val mainChartXml = this.mainChartXml
            val subChartXml = this.subChartXml
            if(mainChartXml == null || subChartXml == null) return
            // The same table is used for both charts; the boolean is true only for the main chart.
            WindConfigChart(mainTrendChart, mainChartXml, t, this, true)
            WindConfigChart(subTrendChart, subChartXml, t, this, false)
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.mutiply.MultiplyTrendChart",throwable)
        }
    }
}
