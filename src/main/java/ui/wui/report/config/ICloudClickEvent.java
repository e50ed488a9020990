package ui.wui.report.config;

import android.view.View;

import java.util.Map;

/**
 * Handler of a configured value click, named by class in the view's configClickEvent and created by
 * CloudEventConfiger. params holds the row's bound params, or its one key and value.
 */
public interface ICloudClickEvent {
    void clickEvent(View view, Map<String, String> params);
}
