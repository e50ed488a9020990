/*
 * Holds one display string for a report entry and supplies the color to draw it in. The string
 * comes from the constructor or the setter, and the themed color pair is resolved again on every
 * call to getDisplayColor.
 */
package ui.wui.report.model;

import com.selmetix.init.iface.IData;
import com.selmetix.log.log1.Logger;

import app.strings.ColorRes2;

import app.common.AppResources;

public class WindReportModel implements IData {

    private String displayText;

    public WindReportModel() {
    }

    public WindReportModel(String displayText) {
        this.displayText = displayText;
    }

    public String displayText() {
        try {
            // A null text, as left by the no-argument constructor, is shown as "--" instead.
            return displayText != null ? displayText : "--";
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.report.model.WindReportModel", e);
            return null;
        }
    }

    public int getDisplayColor() {
        try {
            return AppResources.getThemeColor(ColorRes2.wind_neutral_normal_text_color_black, ColorRes2.wind_neutral_normal_text_color_white);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.report.model.WindReportModel", e);
            return 0;
        }
    }

    public void setDisplayText(String displayText) {
        try {
            this.displayText = displayText;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.report.model.WindReportModel", e);
        }
    }

}
