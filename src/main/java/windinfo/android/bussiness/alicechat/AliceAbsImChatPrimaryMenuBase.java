/*
 * Abstract base for a chat input bar layout. Each of the three constructors calls init, which
 * stores the context as an Activity and fetches the input method service into public fields for
 * subclasses. Subclasses supply the text field through getEditText. ChatPrimaryMenuListener lists
 * the events the bar reports, such as text submit, send, keyboard shown or hidden, the emoji and
 * more panels, and voice recording. The listener stays null until setChatPrimaryMenuListener is
 * called.
 */
package windinfo.android.bussiness.alicechat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.selmetix.log.log1.Logger;

public abstract class AliceAbsImChatPrimaryMenuBase extends RelativeLayout {
    public Activity activity;
    public InputMethodManager inputMethodManager;
    public ChatPrimaryMenuListener chatPrimaryMenuListener;

    /**
     * The Activity cast runs first. A context that is not an Activity throws ClassCastException,
     * which is logged, so both activity and inputMethodManager stay null. Subclasses must not
     * assume either field is set.
     */
    public final void init(Context context) {
        try {
            activity = (Activity) context;
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceAbsImChatPrimaryMenuBase", throwable);
        }
    }

    public AliceAbsImChatPrimaryMenuBase(Context context) {
        super(context);
        // init runs after the RelativeLayout constructor, so the fields are filled before any
        // subclass constructor body runs.
        init(context);
    }

    public void setChatPrimaryMenuListener(ChatPrimaryMenuListener listener) {
        try {
            this.chatPrimaryMenuListener = listener;
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceAbsImChatPrimaryMenuBase", throwable);
        }
    }

    /**
     * Each subclass returns the field it uses for typed text.
     */
    public abstract EditText getEditText();

    public interface ChatPrimaryMenuListener {
        void onTextSubmit(String content, boolean switchToGalleryWhenEmpty);

        void onSendClick();

        void onTextChanged(String content);

        void onKeyboardHidden();

        void onKeyboardShown();

        void onMoreClick();

        void onEmojiClick();

        void setEmojiVisible(boolean visible);

        void setMoreVisible(boolean visible);

        void onVoiceStart();

        void onVoiceCancel();

        void onVoiceRecorded(float time, String path);

        void setVoiceMode(boolean voiceMode);
    }

    public AliceAbsImChatPrimaryMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AliceAbsImChatPrimaryMenuBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
