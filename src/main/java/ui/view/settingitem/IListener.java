package ui.view.settingitem;

import android.view.View;

/**
 * Receives the events of a {@link SettingsItem}: a row click carries the row's SettingModel as
 * value, a switch change the new checked state (Boolean).
 */
public interface IListener {

    void perform(Event event);

    class Event {
        /** The row's model for a click, the checked state for a switch change. */
        public Object value;
        /** The SettingsItem that sent the event. */
        public View view;
    }
}
