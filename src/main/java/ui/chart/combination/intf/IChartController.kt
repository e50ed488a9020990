package ui.chart.combination.intf

/**
 * 组合图的控制器：登记各部分及其屏幕位置，并在部分之间转发长按高亮
 */
interface IChartController {

    // 各部分及其最近一次的屏幕位置 [x, y]
    val allPartsLocation: MutableMap<IChartPart, IntArray?>

    /**
     * 部分 source 在其自身坐标 (positionX, positionY) 处开始或移动高亮
     */
    fun dispatchHighlight(source: IChartPart, positionX: Float, positionY: Float)

    fun dispatchHighlightCancel()
}
