/*
 * Only the ChartTable overload has a default, and that default ignores the table.
 */
package ui.wui.groupreport

import ui.chart.data.ChartTable

/**
 * 报表单元接收主数据的回调：any 为报表给出的原始数据，数据表形式的由 ChartTable 重载处理
 */
interface ITableDataCallback {
    fun onMainReportData(any: Any?)

    fun onMainReportData(t: ChartTable?) {
    }
}
