package ui.wui.report.model;

/**
 * One cell of a report row: the shown text and a second, smaller value under it.
 */
public class ReportCell extends WindReportModel {

    private String extraValue;

    public String getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }
}
