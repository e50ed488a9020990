package com.selmetix.view.alert;

/**
 * One alert shown by WAlertView.
 */
public interface IAlertModel {
    String getContent();

    /**
     * Text of the open button; the button shows only when this is not empty.
     */
    String openButtonText();

    /**
     * Called after the user closed this alert.
     */
    void closeCallback();

    default boolean showOpenButton() {
        return true;
    }
}
