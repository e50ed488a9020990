/*
 * Colours the two text views of a fixed multi-item report cell after the base class has bound it.
 * The first view gets the trend colour of the cell's display text. The second gets the cell's
 * displayColor, or LITE_COLOR when that colour or the cell is null. Any error is logged.
 */
package ui.wui.weight.reportitem

import android.content.Context

import com.selmetix.log.log1.Logger

import app.skin.TrendColors

import ui.wui.report.config.WindFixedMultiItemView
import ui.wui.report.model.ReportCell

class WindMultiItemStyle1View(context: Context) : WindFixedMultiItemView(context) {
    public override fun bindReportCell(windReportCellInfo: ReportCell?) {
        try {
            // The base binding runs first, so the colours set below are applied after it.
            super.bindReportCell(windReportCellInfo)
            var oneTextViewColor: Int = TrendColors.getTrendColorFromString(windReportCellInfo?.displayText())
            this.oneTextView.setTextColor(oneTextViewColor)
            val twoTextViewColor: Int = windReportCellInfo?.displayColor ?: this.LITE_COLOR
            this.twoTextView.setTextColor(twoTextViewColor)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.reportitem.WindMultiItemStyle1View", e)
        }
    }
}
