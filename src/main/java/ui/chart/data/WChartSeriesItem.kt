/*
 * Holds one series' settings and data as parsed. Only one of dataSet, multiDataSet or pieDataSet
 * is relevant, depending on the series type. The builders read type, colors and paramsObject to
 * configure renderers.
 */
package ui.chart.data

import org.json.JSONArray
import org.json.JSONObject

/**
 * 一个系列的配置和数据。index 是它在 WChartItem.series 中的位置。
 */
class WChartSeriesItem(val index: Int) {
    var name = ""
    var nameEn = ""

    // 副标题（环形图中心第二行）
    var subname = ""

    /**
     * A null type makes BasicLineChart.buildRender return null.
     */
    var type: WChartSeriesType? = null

    // 属于左侧 y 轴
    var isLeftData = true

    var unit = ""

    var show = true
    var showLabel = true
    var showInHighlight = true
    var showZeroData = false

    // 配置为自动系列（目前不自动生成）
    var autoSeries = false

    // 数据表中的取值列、额外值列（气泡大小）、标签列
    var key = ""
    var extraKey = ""
    var tagKey = ""

    // 颜色：按属性名（color、fillColor ...）或按序号
    val colorMap: MutableMap<String, Int> = mutableMapOf()
    val colorArray: MutableList<Int> = mutableListOf()

    // 各类型解析器写入的附加参数；堆积柱、饼图每个 attr 一项
    val paramsObject = JSONObject()
    /**
     * Holds one entry per attr for stacked bars and pies.
     */
    val paramsArray = JSONArray()

    var groupConfig: WChartSeriesGroup? = null

    // 单值系列（线、柱、横向柱）
    val dataSet = ValueSeriesDataSet()

    // 多值系列（堆积柱、区间柱）
    val multiDataSet = MultiValueSeriesDataSet()

    // 饼图
    val pieDataSet = PieSeriesDataSet()

    /**
     * Start angle in degrees for pies, matching PieConfig's default.
     */
    var startAngle = -90f
}
