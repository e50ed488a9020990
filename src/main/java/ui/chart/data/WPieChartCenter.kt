package ui.chart.data

/**
 * 环形图中心：标题与取值列 key
 */
data class WPieChartCenter(var key: String, var title: String, var titleEn: String)
