/*
 * Builds a chat input bar by inflating its layout into this LinearLayout and keeping the primary
 * menu found there, then relays that menu's events to a ChatInputMenuListener supplied from
 * outside. The constructors inflate the view, while setChatInputMenuListener and initListener can
 * come in either order, because each relayed event fetches the current listener when it fires and
 * drops the event if none is set. Most events are forwarded one to one, some under another
 * callback name, while the more and send clicks reset the primary menu instead. Every method
 * catches any Throwable and logs it with the class name instead of passing it on.
 */
package windinfo.android.bussiness.alicechat;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.strings.LayoutRes2;
import app.resources.ViewIds;

import com.selmetix.log.log1.Logger;

public class AliceImChatInputMenu extends LinearLayout {
    public Context context;
    /**
     * Found by id in the inflated layout and null if the layout has no such view, in which case
     * resetMenu and bindPrimaryMenuListener only log the resulting NullPointerException.
     */
    public AliceImChatPrimaryMenu primaryMenu;
    /**
     * Read anew on each relayed event, so replacing it after initListener takes effect at once,
     * and null means events are dropped.
     */
    public ChatInputMenuListener chatInputMenuListener;

    public Handler handler = new Handler();

    /**
     * Guards initListener so the primary menu receives its listener once, however often
     * initListener is called.
     */
    public boolean listenerAttached;

    public AliceImChatInputMenu(Context context) {
        super(context);
        // No attributes are available here, so initView gets null, which it does not read in any
        // case.
        initView(context, null);
    }

    public AliceImChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AliceImChatInputMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /**
     * Static accessor used by the anonymous listener; a null menu throws inside the try and yields
     * null, the same result as an unset listener.
     */
    public static ChatInputMenuListener getChatInputMenuListener(AliceImChatInputMenu menu) {
        try {
            return menu.chatInputMenuListener;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu", e);
            return null;
        }
    }

    /**
     * Returns the primary menu to its reset state; called from the more and send clicks relayed
     * below.
     */
    public void resetMenu() {
        try {
            primaryMenu.onReset();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu", e);
        }
    }

    public void initListener() {
        try {
            // A repeat call returns here, leaving the first anonymous listener in place rather
            // than installing another.
            if (listenerAttached){
                return;
            }
            bindPrimaryMenuListener();
            listenerAttached = true;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu", e);
        }
    }

    /**
     * Final, so a subclass cannot override this method while the constructors call it, before any
     * subclass fields are set.
     */
    public final void initView(Context context, AttributeSet attrs) {
        try {
            this.context = context;
            // Passing this as the root attaches the inflated views as children of this layout,
            // which is why findViewById on this view can then locate the primary menu.
            LayoutInflater.from(context).inflate(LayoutRes2.alice_im_widget_chat_input_menu, this);
            primaryMenu =  findViewById(ViewIds.primary_menu);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu", e);
        }
    }

    public void bindPrimaryMenuListener() {
        try {
            // Installs one anonymous listener that turns each primary menu callback into a call on
            // whatever outer listener is set at that moment.
            primaryMenu.setChatPrimaryMenuListener(new AliceAbsImChatPrimaryMenuBase.ChatPrimaryMenuListener(){
                @Override
                public void onTextSubmit(String content, boolean isSystem) {
                    try {
                        // Pattern shared by the relays below: look up the current outer listener,
                        // and call it only when it is not null.
                        if (getChatInputMenuListener(AliceImChatInputMenu.this) != null) {
                            getChatInputMenuListener(AliceImChatInputMenu.this).onTextSend(content, isSystem);
                        }
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }
                @Override
                public void onTextChanged(String text) {
                    try {
                        if (getChatInputMenuListener(AliceImChatInputMenu.this) != null) {
                            getChatInputMenuListener(AliceImChatInputMenu.this).onInputTextChanged(text);
                        }
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }

                @Override
                public void onMoreClick() {
                    try {
                        // Not forwarded: the more click only resets the primary menu and makes no
                        // call on the outer listener.
                        resetMenu();
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }

                @Override
                public void onEmojiClick() {
                    try {
                        // The emoji click is relayed as onCameraClick.
                        if (getChatInputMenuListener(AliceImChatInputMenu.this) != null) {
                            getChatInputMenuListener(AliceImChatInputMenu.this).onCameraClick();
                        }
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }

                @Override
                public void onSendClick() {
                    try {
                        // Like the more click, send only resets the primary menu; text reaches the
                        // outer listener only through onTextSubmit above.
                        resetMenu();
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }

                @Override
                public void setVoiceMode(boolean isPikcured) {
                    try {
                        if (getChatInputMenuListener(AliceImChatInputMenu.this) != null) {
                            // The voice mode flag is passed on unchanged as
                            // onKeyboardVisibilityChanged.
                            getChatInputMenuListener(AliceImChatInputMenu.this).onKeyboardVisibilityChanged(isPikcured);
                        }
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }

                @Override
                public void setMoreVisible(boolean visible) {
                    try {
                        if (getChatInputMenuListener(AliceImChatInputMenu.this) != null) {
                            getChatInputMenuListener(AliceImChatInputMenu.this).onMoreVisibilityChanged(visible);
                        }
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }

                @Override
                public void setEmojiVisible(boolean visible) {
                    try {
                        if (getChatInputMenuListener(AliceImChatInputMenu.this) != null) {
                            getChatInputMenuListener(AliceImChatInputMenu.this).onEmojiVisibilityChanged(visible);
                        }
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }

                @Override
                public void onVoiceStart() {
                    try {
                        if (getChatInputMenuListener(AliceImChatInputMenu.this)!=null){
                            getChatInputMenuListener(AliceImChatInputMenu.this).onVoiceStart();
                        }
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }

                @Override
                public void onVoiceRecorded(float seconds, String filePath) {
                    try {
                        if (getChatInputMenuListener(AliceImChatInputMenu.this)!=null){
                            // Duration and file path are passed on as received, with no check on
                            // either.
                            getChatInputMenuListener(AliceImChatInputMenu.this).onVoiceFinished(seconds,filePath);
                        }
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }

                @Override
                public void onVoiceCancel() {
                    try {
                        if (getChatInputMenuListener(AliceImChatInputMenu.this)!=null){
                            // Cancelling a recording is reported as onFocusChanged, with no
                            // arguments.
                            getChatInputMenuListener(AliceImChatInputMenu.this).onFocusChanged();
                        }
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }

                @Override
                public void onKeyboardShown() {
                    try {
                        if (getChatInputMenuListener(AliceImChatInputMenu.this)!=null){
                            // Keyboard shown maps to onInputSubmit, and keyboard hidden below maps
                            // to onMenuClose.
                            getChatInputMenuListener(AliceImChatInputMenu.this).onInputSubmit();
                        }
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }

                @Override
                public void onKeyboardHidden() {
                    try {
                        if (getChatInputMenuListener(AliceImChatInputMenu.this)!=null){
                            getChatInputMenuListener(AliceImChatInputMenu.this).onMenuClose();
                        }
                    } catch (Throwable e) {
                        Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu$1", e);
                    }
                }
            });
        } catch (Throwable e) {
            // Reached if primaryMenu is null or setChatPrimaryMenuListener throws, and then no
            // listener is installed.
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu", e);
        }
    }

    /**
     * Returns null when the inflated layout lacked the primary menu view.
     */
    public AliceImChatPrimaryMenu getPrimaryMenu() {
        try {
            return primaryMenu;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu", e);
            return null;
        }
    }

    /**
     * May be called before or after initListener; passing null turns relaying off.
     */
    public void setChatInputMenuListener(ChatInputMenuListener chatInputMenuListener) {
        try {
            this.chatInputMenuListener = chatInputMenuListener;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alicechat.AliceImChatInputMenu", e);
        }
    }

    /**
     * Implemented by the host; each method is called only from its matching relay in
     * bindPrimaryMenuListener, and only while this menu holds the listener.
     */
    public interface ChatInputMenuListener{

        void onTextSend(String content, boolean isSystem);

        void onInputTextChanged(String text);
        void onCameraClick();


        void onKeyboardVisibilityChanged(boolean isPikcured);

        void onMoreVisibilityChanged(boolean visible);

        void onEmojiVisibilityChanged(boolean visible);

        void onVoiceStart();
        void onVoiceFinished(float seconds, String filePath);


        void onFocusChanged();

        void onInputSubmit();

        void onMenuClose();

    }


}
