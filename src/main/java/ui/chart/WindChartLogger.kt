/*
 * Sends each chart log line to the debug log under one fixed module label, stamped with the
 * current time in milliseconds.
 */
package ui.chart

import com.selmetix.log.log1.LogHelper
import ui.chart.api.WindChart

/**
 * 图表库的耗时日志：记录“绘制开始/结束”等节点及时间
 */
class WindChartLogger : WindChart.IChartLogger {

    override fun log(tag: String, message: String) {
        LogHelper.d("业务组件-图表组件", tag, message, System.currentTimeMillis())
    }
}
