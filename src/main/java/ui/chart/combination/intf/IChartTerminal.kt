package ui.chart.combination.intf

/**
 * 组合图的终端部分（如高亮遮罩）：接收各图表部分汇总后的高亮，自身不产生高亮
 */
interface IChartTerminal : IChartPart
