package ui.chart.data

/**
 * 图表的数据表：每行是 列 key -> 值（数字、数字文字或文字），列 key 与 XML 配置中的 key 对应
 */
typealias ChartTable = List<Map<String, Any?>>
