package ui.wui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.resources.StringIds;

/**
 * Alert with a title, a message and one confirm button.
 */
public class WAlertDialog extends AlertDialog {

    /**
     * listener is told when the confirm button is pressed; the dialog closes either way.
     */
    public WAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(StringIds.sure), listener);
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
