/*
 * Colours the two text views of a fixed multi-item report cell after the base binding. The first
 * view uses the cell's displayColor, or NORMAL_COLOR when that or the cell is null. The second
 * uses the trend colour of extraValue. Any error is logged, not thrown.
 */
package ui.wui.weight.reportitem

import android.content.Context

import com.selmetix.log.log1.Logger

import app.skin.TrendColors

import ui.wui.report.config.WindFixedMultiItemView
import ui.wui.report.model.ReportCell

 class WindMultiItemStyle2View(context: Context) : WindFixedMultiItemView(context) {
     public override fun bindReportCell(windReportCellInfo: ReportCell?) {
         try {
             // Base binding first; the colours below are applied after it.
             super.bindReportCell(windReportCellInfo)
             val oneTextViewColor: Int = windReportCellInfo?.displayColor ?: this.NORMAL_COLOR
             this.oneTextView.setTextColor(oneTextViewColor)
             var twoTextViewColor: Int = TrendColors.getTrendColorFromString(windReportCellInfo?.extraValue)
             this.twoTextView.setTextColor(twoTextViewColor)
         } catch (e: Throwable) {
             Logger.getInstance().tryCatchLog("ui.wui.weight.reportitem.WindMultiItemStyle2View", e)
         }
     }
}
