/*
 * Sub chart variant of MainTrendChart whose label list starts with externally appended labels,
 * such as those MultiplyTrendChart.refresh copies from the main chart, followed by each series'
 * own labels.
 */
package ui.chart.mutiply

import android.content.Context
import android.util.AttributeSet
import app.common.CollectionUtils
import com.selmetix.log.log1.Logger
import ui.chart.data.origin.CoordinateChartData
import ui.chart.data.ui.LabelData

class SubTrendChart(context: Context, attrs: AttributeSet) :
    MainTrendChart(context, attrs) {

    private val appendLabelList = ArrayList<LabelData>()


    override fun collectLabels(series: List<CoordinateChartData>) {
        try {
            val labels: MutableList<LabelData> = ArrayList()
            labels.addAll(appendLabelList)
            for (data in series) {
                // A series returning null labels makes !! throw, which the catch logs, so
                // setLabels is skipped and the renderer keeps its previous labels for this pass.
                val dataLabels = data.getLabelData()!!
                if (dataLabels.isNotEmpty()) {
                    labels.addAll(dataLabels)
                }
            }
            labelRenderer.setLabels(labels)
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.mutiply.SubTrendChart",throwable)
        }
    }

    fun getAppendLabels(): List<LabelData>? {
       try {
           // Returns the live backing list, so later calls to setAppendLabels show up through this
           // reference.
           return appendLabelList
       }catch (throwable: Throwable){
           Logger.getInstance().tryCatchLog("ui.chart.mutiply.SubTrendChart",throwable)
       }
        return null
    }

    fun setAppendLabels(append: List<LabelData>) {
        try {
            // An empty or null input is ignored and keeps the earlier labels; appended labels can
            // only be replaced, never cleared.
            if (CollectionUtils.isCollectionNotEmpty(append)) {
                appendLabelList.clear()
                appendLabelList.addAll(append)
            }
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.mutiply.SubTrendChart",throwable)
        }
    }

}
