package ui.wui.report.config;

import android.view.View;

/**
 * Handler of a report column icon click, named by class in ReportColumnIcon.clickEvent and created
 * by CloudEventConfiger.
 */
public interface IConfigReportItemEvent {
    void iconClickEvent(View view, String columnKey, String extra);
}
