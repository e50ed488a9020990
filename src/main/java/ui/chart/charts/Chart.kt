package ui.chart.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 图表视图基类，T 为系列数据类型
 */
abstract class Chart<T>(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * 替换全部系列并重绘
     */
    abstract fun setData(data: List<out T>)
}
