/*
 * Shows a single-line rename prompt over the given activity and reports the outcome once, through
 * a callback that receives a confirmed flag and the trimmed text. The show method builds an input
 * field from the request and wires cancel, dismiss, show and negative-button listeners onto an
 * AlertDialog. It stores the dialog in a field so that only one prompt is open at a time. All
 * listeners share one completion flag, so whichever of confirm, cancel, negative or dismiss runs
 * first decides the result, and later ones do nothing. The confirm button is rewired after the
 * dialog is shown and is enabled only while the trimmed text is non-empty.
 */
package windinfo.android.bussiness.alice.panel.drawer

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.selmetix.log.log1.Logger
import kotlin.jvm.internal.Ref

internal class AssistantRenameDialog(
    private val activity: FragmentActivity,
) {
    /**
     * Set while a prompt is open; show refuses to open another while it is set, and the dismiss
     * listener or dismiss() clears it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Returns true when the dialog was shown, and false when it was refused or failed to show.
     */
    fun show(
        request: AssistantRenameRequest,
        onComplete: (Boolean, String) -> Unit,
    ): Boolean {
        try {
            if (dialog != null || activity.isFinishing || activity.isDestroyed) return false
            val input = EditText(activity).apply {
                setSingleLine(true)
                filters = arrayOf(InputFilter.LengthFilter(request.maxLength))
                // Cuts the prefilled title to the length limit; for example, maxLength 5 turns
                // "Meeting" into "Meeti".
                setText(request.title.take(request.maxLength))
                setSelectAllOnFocus(true)
                contentDescription = request.heading
            }
            // Guards against delivering the result more than once
            val completed = Ref.BooleanRef()
            // Groups the listener bodies in one object so they share the completed flag and can
            // reach the dialog field.
            val listeners = object {
                fun onNegativeClicked(onComplete: (Boolean, String) -> Unit, input: EditText) {
                    try {
                        completeOnce(completed, onComplete, input, confirmed = false)
                    } catch (throwable: Throwable) {
                        Logger.getInstance().tryCatchLog(AssistantRenameDialog::class.java.name, throwable)
                    }
                }

                fun onCancelled(onComplete: (Boolean, String) -> Unit, input: EditText) {
                    try {
                        completeOnce(completed, onComplete, input, confirmed = false)
                    } catch (throwable: Throwable) {
                        Logger.getInstance().tryCatchLog(AssistantRenameDialog::class.java.name, throwable)
                    }
                }

                // Clears the field only if it still refers to this dialog, so a stale dismissal
                // cannot drop a newer prompt; it then reports a non-confirmed result if nothing
                // was reported yet.
                fun onDismissed(alertDialog: AlertDialog, onComplete: (Boolean, String) -> Unit, input: EditText) {
                    try {
                        if (dialog === alertDialog) {
                            dialog = null
                        }
                        completeOnce(completed, onComplete, input, confirmed = false)
                    } catch (throwable: Throwable) {
                        Logger.getInstance().tryCatchLog(AssistantRenameDialog::class.java.name, throwable)
                    }
                }

                fun onShown(
                    alertDialog: AlertDialog,
                    input: EditText,
                    onComplete: (Boolean, String) -> Unit,
                ) {
                    try {
                        // The buttons can be fetched only once the dialog is shown, which is why
                        // this wiring lives in the show listener.
                        val positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        positive.setTextColor(Color.BLACK)
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                        // Replaces the default button handling, which would close the dialog on
                        // every click, so a blank entry leaves the prompt open. The result is
                        // reported before dismiss, so the dismiss listener finds it already
                        // completed and cannot report a cancel first.
                        positive.setOnClickListener {
                            try {
                                if (input.text.toString().trim().isNotEmpty()) {
                                    completeOnce(completed, onComplete, input, confirmed = true)
                                    alertDialog.dismiss()
                                }
                            } catch (throwable: Throwable) {
                                Logger.getInstance().tryCatchLog(AssistantRenameDialog::class.java.name, throwable)
                            }
                        }
                        // Captures the listener object so the local watcher class can call its
                        // private onTextEdited.
                        val rename = this

                        class RenameTextWatcher : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                try {
                                    rename.onTextEdited(positive, input)
                                } catch (throwable: Throwable) {
                                    Logger.getInstance()
                                        .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantRenameDialog\$show\$3\$2", throwable)
                                }
                            }

                            override fun afterTextChanged(s: Editable?) = Unit
                        }

                        input.addTextChangedListener(RenameTextWatcher())
                        // Sets the initial button state for the prefilled text, since the watcher
                        // fires only on later edits.
                        onTextEdited(positive, input)
                        input.requestFocus()
                        alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    } catch (throwable: Throwable) {
                        Logger.getInstance().tryCatchLog(AssistantRenameDialog::class.java.name, throwable)
                    }
                }

                private fun onTextEdited(positive: Button, input: EditText) {
                    try {
                        updateButtonState(positive, input)
                    } catch (throwable: Throwable) {
                        Logger.getInstance().tryCatchLog(AssistantRenameDialog::class.java.name, throwable)
                    }
                }
            }
            // Converts 24dp to pixels; at density 2.0 this gives 48px left, 24px top, 48px right
            // and no bottom padding.
            val padding = (24 * activity.resources.displayMetrics.density).toInt()
            val alertDialog = AlertDialog.Builder(activity)
                .setTitle(request.heading)
                .setView(input, padding, padding / 2, padding, 0)
                .setPositiveButton(request.confirmText, null)
                .setNegativeButton(request.cancelText) { _, _ ->
                    listeners.onNegativeClicked(onComplete, input)
                }
                .create()
            alertDialog.setOnCancelListener {
                listeners.onCancelled(onComplete, input)
            }
            alertDialog.setOnDismissListener {
                listeners.onDismissed(alertDialog, onComplete, input)
            }
            alertDialog.setOnShowListener {
                listeners.onShown(alertDialog, input, onComplete)
            }
            dialog = alertDialog
            return try {
                alertDialog.show()
                true
            } catch (exception: RuntimeException) {
                // On a failed show, the dismiss listener is removed before dismissing, so no
                // non-confirmed result is delivered and the false return is the only signal.
                dialog = null
                alertDialog.setOnDismissListener(null)
                alertDialog.dismiss()
                false
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AssistantRenameDialog::class.java.name, throwable)
            return false
        }
    }

    /**
     * Dismissing an open prompt fires the dismiss listener, which reports a non-confirmed result
     * if none was delivered yet.
     */
    fun dismiss() {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AssistantRenameDialog::class.java.name, throwable)
        }
    }

    private companion object {
        fun updateButtonState(positive: Button, input: EditText) {
            try {
                // Whitespace-only text counts as empty, so "  " disables the button.
                positive.isEnabled = input.text.toString().trim().isNotEmpty()
            } catch (throwable: Throwable) {
                Logger.getInstance().tryCatchLog(AssistantRenameDialog::class.java.name, throwable)
            }
        }

        fun completeOnce(
            completed: Ref.BooleanRef,
            onComplete: (Boolean, String) -> Unit,
            input: EditText,
            confirmed: Boolean,
        ) {
            try {
                // The first caller wins; later calls return here without invoking the callback.
                if (completed.element) return
                completed.element = true
                onComplete(
                    confirmed,
                    if (confirmed) input.text.toString().trim() else "",
                )
            } catch (throwable: Throwable) {
                Logger.getInstance().tryCatchLog(AssistantRenameDialog::class.java.name, throwable)
            }
        }
    }
}
