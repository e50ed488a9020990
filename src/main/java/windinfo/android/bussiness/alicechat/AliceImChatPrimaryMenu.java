/*
 * Builds the chat input bar: a text box with send and add-file buttons, a voice panel where
 * holding an image streams microphone audio, and a strip showing the state of an attached file.
 * Taps, text edits and recorded audio are turned into calls on chatPrimaryMenuListener, which
 * comes from AliceAbsImChatPrimaryMenuBase along with activity and inputMethodManager. Holding the
 * image runs startListening, whose startRecording2 opens an AudioRecord and starts a thread
 * looping in readAudioLoop. Releasing it runs onVoiceFinished, whose stopRecording clears
 * isRecording, joins that thread and releases the recorder. Opening the voice panel lays a dimming
 * mask over the activity's decor view, and tapping the mask returns to the keyboard. Microphone
 * access first shows an explanation dialog and then goes through PermissionRequester, with
 * GotPermissionCallback or RecordPermissionCallback receiving the result.
 */
package windinfo.android.bussiness.alicechat;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.ColorRes2;
import app.resources.DrawableRes2;
import app.strings.LayoutRes2;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selmetix.util.permission.PermissionRequester;

import java.io.IOException;

import app.common.AppResources;

import ui.AnimationImageView;
import ui.view.CircleWaveView;
import ui.wui.dialog.PermissionDialogHelper;

import windinfo.android.bussiness.alicechat.recordview.audiorecord.AliceAudioRecordButton;
import windinfo.android.bussiness.shell.model.AliceBoxFilesStatusModel;
import windinfo.android.bussiness.shell.model.AliceRecordOptions;
import windinfo.android.bussiness.shell.model.VibrateType;

/**
 * 新输入栏 语音对讲
 */

public class AliceImChatPrimaryMenu extends AliceAbsImChatPrimaryMenuBase implements View.OnClickListener, View.OnTouchListener {
    public EditText inputEditText;   /*输入框*/
    public Button sendButton;  /*发送*/
    public Button addFileButton; /*添加文件*/

    public View rootLayout;
    public View faceLinearLayout;  /*切换说话框*/
    public View maskView;   /*蒙版*/

    public ImageView deleteDocImage;   /*关闭文件上传状态(上传成功)显示*/
    public RelativeLayout uploadFileLayout;   /*文件上传状态*/
    public TextView uploadAgainText;   /*文件上传失败(分析失败)*/
    public TextView loadingStatus;     /*加载状态*/
    public ImageView fileUploadStatusImage;    /*加载动画图片*/
    public TextView docTitle;  /*文档名*/
    public ImageView fileTypeImage;    /*文档类型*/


    public AliceAudioRecordButton pressToSpeakButton;    /*按住说话*/
    public TextView ifyTextShow, ifyTextPrompt;      /*识别结果 对讲提示*/
    public ImageView pressToSpeakImage; /*按住说话*/

    public TextView sendIfyButton;   /*自带发送按钮*/
    public AnimationImageView animationImageView;  /*语音识别等待状态*/
    public CircleWaveView waveView;                /*语音说话状态*/

    public View constraintLayout; /*切换键盘*/
    public Button txtButton;     /*切换键盘*/
    public View voiceButton;     /*切换语音键盘*/

    /**
     * Set by the text watcher in initViews: true after the box is emptied, false after any text is
     * typed.
     */
    public boolean isInputEmpty;
    /**
     * Cycled by toggleVoiceMode: 1 or 2 become 3, and 3 becomes 1; any other value is left as is.
     */
    public int inputMode = 1;
    public boolean historyQaVisible;

    /**
     * Drawable ids filled by applyResources; voiceBackgroundRes is put back on the voice button
     * when the box empties and in setFaceMode.
     */
    public int voiceBackgroundRes;
    public int keyboardBackgroundRes;
    public int sendBackgroundRes;
    public int addFileBackgroundRes;

    /**
     * The recorder and the reader thread exist only between startRecording2 and stopRecording;
     * stopRecording checks audioRecord for null to tell that there is nothing to stop.
     */
    public AudioRecord audioRecord = null;
    public Thread recordThread = null;
    /**
     * Read by the recording thread on every loop turn and cleared on the UI thread; volatile makes
     * the cleared value visible to the reader, so its loop ends.
     */
    public volatile boolean isRecording = false;
    /**
     * Bytes read and sent per chunk. At 16000 Hz, mono and 16-bit, one second is 32000 bytes, so
     * the default of 50 bytes is 25 samples, about 1.6 ms of sound. startRecording2 replaces it
     * only with values above 50, so a larger size, once set, stays for later recordings.
     */
    public int frameSize = 50;
    /**
     * Sample rate in Hz; startRecording2 replaces it only with positive values.
     */
    public int sampleRate = 16000;
    public Context context;

    /**
     * Called once microphone permission is granted through the request that checkRecordPermission
     * starts.
     */
    public interface PermissionGotListener {
        void onPermissionGot();
    }

    /**
     * The two-argument form delegates here with style 0; every constructor ends in initViews, so
     * all view fields are bound before they are used.
     */
    public AliceImChatPrimaryMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }


    public AliceImChatPrimaryMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliceImChatPrimaryMenu(Context context) {
        super(context);
        initViews(context, null);
    }

    /**
     * Static forwarders used by the anonymous listeners, the recording thread and
     * RecordPermissionCallback; each one only reads, writes or calls the named member of the given
     * menu.
     */
    public static void startVoiceInput(AliceImChatPrimaryMenu menu) {
        menu.startListening();
    }

    public static TextView getIfyText(AliceImChatPrimaryMenu menu) {
        return menu.ifyTextShow;
    }

    public static AliceAudioRecordButton getPressToSpeakButton(AliceImChatPrimaryMenu menu) {
        return menu.pressToSpeakButton;
    }

    public static void stopVoiceInput(AliceImChatPrimaryMenu menu) {
        menu.onVoiceFinished();
    }

    public static EditText getInputEditText(AliceImChatPrimaryMenu menu) {
        return menu.inputEditText;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setInputEmpty(AliceImChatPrimaryMenu menu, boolean empty) {
        menu.isInputEmpty = empty;
        return empty;
    }

    public static int getVoiceBackgroundRes(AliceImChatPrimaryMenu menu) {
        return menu.voiceBackgroundRes;
    }

    public static View getVoiceButton(AliceImChatPrimaryMenu menu) {
        return menu.voiceButton;
    }

    public static void setSendVisible(AliceImChatPrimaryMenu menu, boolean visible) {
        menu.setSendVisibleState(visible);
    }

    public static int getFrameSize(AliceImChatPrimaryMenu menu) {
        return menu.frameSize;
    }

    public static void readAudio(AliceImChatPrimaryMenu menu, int size) throws IOException {
        menu.readAudioLoop(size);
    }

    /**
     * Inflates the layout into this view, binds every widget and then wires the listeners.
     * applyResources must come after the lookups because it styles the bound buttons. The closing
     * switchVoiceLayout(false) starts the bar in keyboard layout; maskView is still null at that
     * point, so no mask is removed.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutRes2.alice_im_widget_chat_primary_menu, this);

        rootLayout = findViewById(ViewIds.root_layout);

        inputEditText = findViewById(ViewIds.msg_et);
        voiceButton = findViewById(ViewIds.voice_btn);
        sendButton = findViewById(ViewIds.btn_send);
        pressToSpeakButton = findViewById(ViewIds.btn_press_to_speak);
        addFileButton = findViewById(ViewIds.add_file_btn);
        deleteDocImage = findViewById(ViewIds.delete_doc);
        fileTypeImage = findViewById(ViewIds.file_type_img);
        fileUploadStatusImage = findViewById(ViewIds.file_upload_status_img);
        docTitle = findViewById(ViewIds.doc_title);
        loadingStatus = findViewById(ViewIds.loading_status);
        uploadAgainText = findViewById(ViewIds.uploadOrAnalysis_again_tv);
        uploadFileLayout = findViewById(ViewIds.upload_file_Rl);

        faceLinearLayout = findViewById(ViewIds.alice_ifly_linear);
        constraintLayout = findViewById(ViewIds.alice_constrainll);
        ifyTextShow = findViewById(ViewIds.ifytext_show);
        ifyTextPrompt = findViewById(ViewIds.ifytext_prompt);
        sendIfyButton = findViewById(ViewIds.btn_send_ify);
        txtButton = findViewById(ViewIds.txt_btn);
        pressToSpeakImage = findViewById(ViewIds.btn_press_to_speak_img);
        animationImageView = findViewById(ViewIds.ani_image_id);
        animationImageView.setAnimationDrawable(DrawableRes2.alice_voice_anim);  /*语音动画*/
        waveView = findViewById(ViewIds.dance_iv);

        // Press-and-hold control: pressing starts recording, and releasing or a cancelled gesture
        // stops it. Moves are consumed so they do not reach the view itself.
        pressToSpeakImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without RECORD_AUDIO the down event is left unconsumed and the
                        // permission flow starts instead, so this press begins no recording.
                        if (getContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                            checkRecordPermission(activity, () -> onRecordPermissionGot());
                            return false;
                        }
                        startVoiceInput(AliceImChatPrimaryMenu.this);
                        // The previous recognition text is cleared after recording starts, so the
                        // panel shows only the new result.
                        getIfyText(AliceImChatPrimaryMenu.this).setText(null); /*清空上次结果*/
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    case MotionEvent.ACTION_UP:
                        stopVoiceInput(AliceImChatPrimaryMenu.this);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        stopVoiceInput(AliceImChatPrimaryMenu.this);
                        return true;
                }
                return false;
            }
        });

        applyResources();
        sendButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        txtButton.setOnClickListener(this);
        ifyTextShow.setOnClickListener(this);
        sendIfyButton.setOnClickListener(this);
        addFileButton.setOnClickListener(this);
        deleteDocImage.setOnClickListener(this);
        uploadFileLayout.setOnClickListener(this);
        uploadAgainText.setOnClickListener(this);
        inputEditText.requestFocus();
        inputEditText.setOnClickListener(view->focusInput(view));
        // Gaining focus shows the soft keyboard when an input manager exists. Losing focus, or
        // gaining it with no manager, hides the keyboard. In every case the listener's
        // setMoreVisible gets the new focus state.
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (null != inputMethodManager) {
                        inputMethodManager.showSoftInput(getInputEditText(AliceImChatPrimaryMenu.this), 0);
                        chatPrimaryMenuListener.setMoreVisible(hasFocus);
                        return;
                    }
                }
                hideKeyboard();
                chatPrimaryMenuListener.setMoreVisible(hasFocus);
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box puts the voice icon back and shows the add-file button in place
                // of send.
                if (TextUtils.isEmpty(s.toString())) {
                    setInputEmpty(AliceImChatPrimaryMenu.this, true);
                    getVoiceButton(AliceImChatPrimaryMenu.this).setBackgroundResource(getVoiceBackgroundRes(AliceImChatPrimaryMenu.this));
                    setSendVisible(AliceImChatPrimaryMenu.this, false);
                } else {
                    setInputEmpty(AliceImChatPrimaryMenu.this, false);
                    // When the last typed character is '@', for example after typing "hi@", the
                    // listener's onVoiceStart runs before send is shown.
                    if (getInputEditText(AliceImChatPrimaryMenu.this).getText().toString().
                            charAt(s.length() - 1) == "@".charAt(0)) {
                        if (chatPrimaryMenuListener != null) {
                            chatPrimaryMenuListener.onVoiceStart();
                        }
                    }
                    setSendVisible(AliceImChatPrimaryMenu.this, true);
                }
            }
        });
        // Enter sends through onInputKey; finished recordings from pressToSpeakButton go to
        // onRecordFinished.
        inputEditText.setOnKeyListener((v, keyCode, event) -> onInputKey(v, keyCode, event));
        pressToSpeakButton.setAudioFinishRecorderListener((seconds, filePath) -> onRecordFinished(seconds, filePath));

        switchVoiceLayout(false);
    }

    /**
     * Stores the drawable ids used elsewhere and applies the icons and text colours; the views
     * from initViews must already be bound.
     */
    public final void applyResources() {
        voiceBackgroundRes = DrawableRes2.alice_voice;
        keyboardBackgroundRes = DrawableRes2.alice_keyboard;
        sendBackgroundRes = DrawableRes2.alice_send_w;
        addFileBackgroundRes = DrawableRes2.alice_add_file;

        int gray = AppResources.getColor(ColorRes2.wind_gray_1_w);

        voiceButton.setBackgroundResource(voiceBackgroundRes);
        inputEditText.setTextColor(AppResources.getColor(ColorRes2.im_text_main_light));
        addFileButton.setBackgroundResource(addFileBackgroundRes);
        pressToSpeakButton.setTextColor(gray);
    }

    public void setEmojiVisibleState(boolean visible) {
        if (chatPrimaryMenuListener != null)
            chatPrimaryMenuListener.setEmojiVisible(visible);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; ids with no branch here are ignored.
        int id = v.getId();
        if (id == ViewIds.voice_btn) {
            // Switches the input mode and the permission flag first, then opens the voice panel
            // with its mask and hides the keyboard.
            toggleVoiceMode();
            setVoiceMode(true);
        } else if (id == ViewIds.txt_btn) {
            // Leaving the voice panel copies any recognized text into the edit box so it can be
            // edited before sending; a tap on ifytext_show below does the same.
            switchVoiceLayout(false);
            if (!TextUtils.isEmpty(ifyTextShow.getText())) {
                inputEditText.setText(ifyTextShow.getText());
            }
        } else if (id == ViewIds.btn_send_ify) {
            sendIfyText();
        } else if (id == ViewIds.btn_send) {
            sendInputText();
        } else if (id == ViewIds.ifytext_show) {
            switchVoiceLayout(false);
            if (!TextUtils.isEmpty(ifyTextShow.getText())) {
                inputEditText.setText(ifyTextShow.getText());
            }
        } else if (id == ViewIds.add_file_btn) {
            // Tells the listener that voice mode is on, then reports the tap through onIfyClicked.
            notifyMenuToggled(true);
            onIfyClicked();
        } else if (id == ViewIds.delete_doc) { /*关闭文件状态*/
            // Hides the file strip before telling the listener through removeFile.
            uploadFileLayout.setVisibility(GONE);
            deleteDocImage.setVisibility(GONE);
            removeFile();
        } else if (id == ViewIds.alice_constrainll) {
            onKeyboardShown();
        } else if (id == ViewIds.uploadOrAnalysis_again_tv) {
            // Hides the retry text after asking the listener to retry; setBoxFilesStatus shows it
            // again when a later status is "4" or "5".
            retryUpload();
            uploadAgainText.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finished tap on the edit box is reported; returning false lets the EditText still
        // handle the touch.
        if (v.getId() == ViewIds.msg_et) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onInputTouched();
            }
        }
        return false;
    }

    public final boolean onInputKey(View v, int keyCode, KeyEvent event) {
        // Enter arrives as a down event and an up event, so sendInputText runs twice. The first
        // call empties the box, so the second finds no text and sends nothing. Returning false
        // passes the key on to the EditText.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            sendInputText();
        }
        return false;
    }

    /**
     * Hands a finished pressToSpeakButton recording, with its length and file path, to the
     * listener.
     */
    public final void onRecordFinished(float seconds, String filePath) {
        if (chatPrimaryMenuListener != null) {
            chatPrimaryMenuListener.onVoiceRecorded(seconds, filePath);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///Actions
    public final void onInputTouched() {
        // Each action below forwards to one listener method and does nothing when no listener is
        // set.
        if (chatPrimaryMenuListener != null) {
            chatPrimaryMenuListener.onMoreClick();
        }
    }

    public final void onIfyClicked() {
        if (chatPrimaryMenuListener != null) {
            chatPrimaryMenuListener.onEmojiClick();
        }
    }

    /**
     * A tap on the mask closes the voice panel and brings the keyboard back.
     */
    public final void onMaskClick(View v) {
        setVoiceMode(false);
    }

    public final void retryUpload() {
        if (chatPrimaryMenuListener != null) {
            chatPrimaryMenuListener.onVoiceCancel();
        }
    }

    public final void onKeyboardShown() {
        if (chatPrimaryMenuListener != null) {
            chatPrimaryMenuListener.onKeyboardShown();
        }
    }

    public void notifyMenuToggled(boolean voiceMode) {
        if (chatPrimaryMenuListener != null) {
            chatPrimaryMenuListener.setVoiceMode(voiceMode);
        }
    }

    public final void removeFile() {
        if (chatPrimaryMenuListener != null) {
            chatPrimaryMenuListener.onKeyboardHidden();
        }
    }

    /**
     * Starts the wave view when the layout has one, and starts the waiting animation in every
     * case.
     */
    public void showWaveAnimation() {
        if (waveView != null) {
            waveView.setVisibility(VISIBLE);
            waveView.startAnimation();
        }

        animationImageView.setVisibility(VISIBLE);
        animationImageView.startAnim();
    }

    /**
     * Updates the prompt and the button image, starts the animations, then records at 16000 Hz
     * with 50-byte chunks. startRecording2 accepts only sizes above 50, so a larger size left by
     * an earlier recording is kept.
     */
    public final void startListening() {
        ifyTextPrompt.setText(StringIds.alice_voice_please_speak);
        pressToSpeakImage.setBackgroundResource(DrawableRes2.alice_voice_stop);
        showWaveAnimation();
        startRecording2(16000, 50);
    }

    /**
     * Undoes startListening's visual changes and shows a toast, then stops recording last;
     * stopRecording blocks until the reader thread has ended.
     */
    public final void onVoiceFinished() {
        ToastUtils.showShort(getContext().getString(StringIds.alice_voice_finished));
        ifyTextPrompt.setText(StringIds.alice_voice_tap_to_speak);
        animationImageView.setVisibility(GONE);
        animationImageView.stopAnim();
        pressToSpeakImage.setBackgroundResource(DrawableRes2.alice_touch_voice);

        if (waveView != null) {
            waveView.stopAnimation();
            waveView.setVisibility(GONE);
        }

        stopRecording();
    }


    ////uis
    public final void requestRecordAudioPermission(final Activity activity, final String permission, final PermissionGotListener listener,
                                              boolean result) {
        // Only a positive answer in the explanation dialog leads to the system request. The result
        // goes to GotPermissionCallback, which calls listener on a grant.
        if (result) {
            PermissionRequester.requestPermission(activity, permission, new GotPermissionCallback(this, listener),
                    AppResources.getString(StringIds.recording_without_permission));
        }
    }

    public void hideKeyboard() {
        // Hides the keyboard only while the input manager is active, using the edit box's window
        // token.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void onReset() {

    }

    public void setIfyText(String text) {
        if (ifyTextShow != null)
            ifyTextShow.setText(text);
    }

    /**
     * The box is cleared before the empty check, and only when a listener exists. Clearing fires
     * the text watcher, which hides send again. Non-empty text also hides the file strip and goes
     * to the listener through onTextChanged.
     */
    public final void sendInputText() {
        if (chatPrimaryMenuListener != null) {
            String text = inputEditText.getText().toString();
            inputEditText.setText("");
            if (!TextUtils.isEmpty(text)) {
                uploadFileLayout.setVisibility(GONE);
                deleteDocImage.setVisibility(GONE);
                chatPrimaryMenuListener.onTextChanged(text);
            }
        }
    }

    /**
     * Sends recognized text the same way, then returns to keyboard layout even when the text was
     * empty.
     */
    public final void sendIfyText() {
        if (chatPrimaryMenuListener != null) {
            String text = ifyTextShow.getText().toString();
            ifyTextShow.setText("");
            if (!TextUtils.isEmpty(text)) {
                chatPrimaryMenuListener.onTextChanged(text);
            }
            switchVoiceLayout(false);
        }
    }

    @Override
    public EditText getEditText() {
        return inputEditText;
    }

    /**
     * 这一版输入栏没有历史问答按钮，页面要求的显示状态只记在 historyQaVisible。
     */
    public void setHistoryQaVisible(boolean visible) {
        historyQaVisible = visible;
    }

    public void setAddFileVisible(boolean visible) {
        if (addFileButton != null) {
            addFileButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Focus and hint changes must run on the main thread, so calls from other threads are posted
     * there.
     */
    public void setInputEnabled(boolean enabled) {
        if (ThreadUtils.isMainThread()) {
            setInputEnabledInUIThread(enabled);
        } else {
            ThreadUtils.runOnUiThread(
                    () -> this.setInputEnabledOnUi(enabled)
            );
        }
    }

    public final void setInputEnabledOnUi(boolean enabled) {
        setInputEnabledInUIThread(enabled);
    }

    private void setInputEnabledInUIThread(boolean enabled) {
        // Enabling makes the box focusable, focuses it and clears the hint; disabling only removes
        // focusability.
        if (enabled) {
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.setFocusable(true);
            inputEditText.requestFocus();
            inputEditText.setHint("");
        } else {
            inputEditText.setFocusableInTouchMode(false);
            inputEditText.setFocusable(false);
        }
    }

    /**
     * Bound as the edit box's click listener in initViews; it restores the focusability that
     * setInputEnabled(false) removes, then requests focus.
     */
    public final void focusInput(View v) {
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
    }

    /**
     * VibrationEffect.createOneShot needs API 26. Each call gives a single 20 ms pulse at default
     * amplitude, whatever type is passed; with no vibrator service it returns without vibrating.
     */
    @TargetApi(26)
    public void setVibrateType(VibrateType vibrateType) {
        vibrateType.getType();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    /**
     * Enables or disables the send and voice buttons together; null buttons are skipped.
     */
    public void setSendButtonEnable(boolean enabled) {
        if (sendButton != null)
            sendButton.setEnabled(enabled);

        if (voiceButton != null)
            voiceButton.setEnabled(enabled);
    }

    public void setBoxFilesStatus(AliceBoxFilesStatusModel boxFilesStatus) {
        uploadFileLayout.setVisibility(VISIBLE);
        deleteDocImage.setVisibility(VISIBLE);

        String fileType = boxFilesStatus.getFileType();
        String fileName = boxFilesStatus.getFilename();
        String status = boxFilesStatus.getStatus();

        // An empty name keeps whatever title was shown before.
        if (!TextUtils.isEmpty(fileName)) {
            docTitle.setText(fileName);
        }

        // The status image is shown first and hidden again below for status "3".
        fileUploadStatusImage.setVisibility(VISIBLE);

        // Type PDF, DOC/DOCX or URL/WEB picks the icon: the plain one for status "3", the masked
        // one for any other status. Any other type keeps the previous icon.
        if (TextUtils.equals(fileType, "PDF")) {
            if (TextUtils.equals(status, "3")) {
                fileTypeImage.setImageResource(DrawableRes2.alice_pdf);
                fileUploadStatusImage.setVisibility(GONE);
            } else {
                fileTypeImage.setImageResource(DrawableRes2.alice_pdf_mask);
            }
        } else if (TextUtils.equals(fileType, "DOC") || TextUtils.equals(fileType, "DOCX")) {
            if (TextUtils.equals(status, "3")) {
                fileTypeImage.setImageResource(DrawableRes2.alice_doc);
                fileUploadStatusImage.setVisibility(GONE);
            } else {
                fileTypeImage.setImageResource(DrawableRes2.alice_doc_mask);
            }
        } else if (TextUtils.equals(fileType, "URL") || TextUtils.equals(fileType, "WEB")) {
            if (TextUtils.equals(status, "3")) {
                fileTypeImage.setImageResource(DrawableRes2.alice_web);
                fileUploadStatusImage.setVisibility(GONE);
            } else {
                fileTypeImage.setImageResource(DrawableRes2.alice_web_mask);
            }
        }

        /*按状态显示上传进度*/
        if (TextUtils.equals(status, "0")) {
            // Statuses "0" and "1" share the uploading image but have different texts. "4" and "5"
            // show the failure image and the retry text with matching wording. Any other status
            // leaves the text unchanged and the status image visible.
            loadingStatus.setText(AppResources.getString(StringIds.alice_file_uploading));
            fileUploadStatusImage.setImageResource(DrawableRes2.alice_uploading);
        } else if (TextUtils.equals(status, "1")) {
            fileUploadStatusImage.setImageResource(DrawableRes2.alice_uploading);
            loadingStatus.setText(AppResources.getString(StringIds.alice_file_analysis));
        } else if (TextUtils.equals(status, "3")) {
            loadingStatus.setText(AppResources.getString(StringIds.alice_file_success));
            fileUploadStatusImage.setVisibility(GONE);
        } else if (TextUtils.equals(status, "4")) {
            loadingStatus.setText(AppResources.getString(StringIds.alice_upload_fail));
            fileUploadStatusImage.setImageResource(DrawableRes2.alice_upload_failed);
            uploadAgainText.setVisibility(VISIBLE);
            uploadAgainText.setText(AppResources.getString(StringIds.alice_upload_again));
        } else if (TextUtils.equals(status, "5")) {
            loadingStatus.setText(AppResources.getString(StringIds.alice_analysis_fail));
            fileUploadStatusImage.setImageResource(DrawableRes2.alice_upload_failed);
            uploadAgainText.setVisibility(VISIBLE);
            uploadAgainText.setText(AppResources.getString(StringIds.alice_analysis_again));
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////
    ///Inner Action
    public final void setSendVisibleState(boolean visible) {
        // Send and add-file share one slot, and exactly one of them is visible. Send is made
        // INVISIBLE, not GONE, so it still takes up its space in the layout.
        addFileButton.setVisibility(visible ? GONE : VISIBLE);
        sendButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /*切换语音面板*/
    public void switchVoiceLayout(boolean selected) {
        // true opens the voice panel and adds the mask; false hides the panel, removes any mask
        // and shows the keyboard row.
        if (selected) {
            toggleMask(true);

            faceLinearLayout.setVisibility(VISIBLE);
            constraintLayout.setVisibility(GONE);

        } else {
            toggleMask(false);


            faceLinearLayout.setVisibility(GONE);
            constraintLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Adds or removes a dimming overlay on the activity's decor view, above the voice panel. Each
     * opening inflates a new mask and keeps it in maskView.
     */
    public void toggleMask(boolean toggle) {
        if (toggle) {
            int delHeight;
            // The mask height is the app screen height plus the status-bar offset minus the panel
            // height, so the mask ends at the panel's top edge. Below 100 px the panel is taken as
            // not yet measured, and 296 dp is used instead. Example: a 2000 px screen, an 80 px
            // offset and a 600 px panel give a 1480 px mask.
            if (faceLinearLayout.getHeight() < 100) {
                delHeight = ScreenUtils.getAppScreenHeight() + getStatusHeight() - SizeUtils.dp2px(296);
            } else {
                delHeight = ScreenUtils.getAppScreenHeight() + getStatusHeight() - faceLinearLayout.getHeight();
            }
            maskView = LayoutInflater.from(context).inflate(LayoutRes2.alice_mask, null);
            ConstraintLayout shade = maskView.findViewById(ViewIds.shade);
            shade.setOnClickListener(v -> onMaskClick(v));

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) shade.getLayoutParams();
            layoutParams.height = delHeight;
            shade.setLayoutParams(layoutParams);
            // The colour is picked by the current style from two mask colours; the mask then fades
            // in over 100 ms.
            shade.setBackgroundColor(AppResources.getColorByStyle(ColorRes2.shade_mask_color_b, ColorRes2.shade_mask_color_w));
            ((FrameLayout) activity.getWindow().getDecorView()).addView(maskView);
            maskView.setAlpha(0);
            maskView.animate().alpha(1.0f).setDuration(100);
        } else {
            // If no mask was ever added, there is nothing to remove.
            if (maskView != null) {
                maskView.setAlpha(0);
                maskView.animate().alpha(0.0f).setDuration(100);

                ((FrameLayout) activity.getWindow().getDecorView()).removeView(maskView);
            }

        }
    }

    /**
     * Top of the decor view's visible display frame, i.e. the height taken by the status bar.
     */
    public int getStatusHeight() {
        int statusHeight = 0;
        Rect localRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        return statusHeight;

    }

    /*切换语音输入*/
    public void toggleVoiceMode() {
        // Example: 1 becomes 3, 2 becomes 3, and 3 becomes 1.
        if (inputMode == 1 || inputMode == 2) {
            inputMode = 3;
        } else if (inputMode == 3) {
            inputMode = 1;
        }

        // The listener hears onSendClick before the permission check.
        if (chatPrimaryMenuListener != null) {
            chatPrimaryMenuListener.onSendClick();
        }
        // Without an activity the button's permission flag is left unchanged. Otherwise it gets
        // the current grant state, and a later grant through the dialog sets it to true via
        // onRecordPermissionGot.
        if (null != activity) {
            boolean hasPromission = checkRecordPermission(activity, new PermissionGotListener() {
                @Override
                public void onPermissionGot() {
                    onRecordPermissionGot();
                }
            });
            pressToSpeakButton.setHasRecordPromission(hasPromission);
        }
    }

    public final void onRecordPermissionGot() {
        pressToSpeakButton.setHasRecordPromission(true);
    }

    /*切换说话*/
    public void setVoiceMode(boolean toggle) {
        // Opening hides the keyboard; closing makes the box focusable again, focuses it and shows
        // the keyboard.
        switchVoiceLayout(toggle);
        if (toggle) {
            hideKeyboard();
        } else {
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.requestFocus();
            inputMethodManager.showSoftInput(inputEditText, 0);
        }
    }

    /*设置表情*/
    public void setFaceMode(boolean toggle) {
        // In both cases the edit box ends up visible and pressToSpeakButton gone, and the voice
        // icon is put back.
        if (toggle) { //表情
            hideKeyboard();
        } else { //文字输入
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.requestFocus();
            inputMethodManager.showSoftInput(inputEditText, 0);
        }
        inputEditText.setVisibility(VISIBLE);
        pressToSpeakButton.setVisibility(GONE);
        voiceButton.setBackgroundResource(voiceBackgroundRes);
    }

    /**
     * Returns true only if RECORD_AUDIO is already held. Otherwise it shows the explanation dialog
     * and returns false at once, and any grant arrives later through listener. A null activity
     * gives false with no dialog.
     */
    public boolean checkRecordPermission(final Activity activity, final PermissionGotListener listener) {
        boolean result = false;
        if (activity == null) {
            return result;
        }
        String permission = Manifest.permission.RECORD_AUDIO;
        boolean has = PermissionRequester.hasPermission(activity, permission);
        if (!has) {
            final String[] permission1 = new String[]{permission};

            PermissionDialogHelper.showCustomizePermissionDialog(activity, permission1,
                    AppResources.getString(StringIds.permission_record_audio_tip),
                    granted -> requestRecordAudioPermission(activity, permission, listener, granted));
        } else {
            result = true;
        }
        return result;
    }

    /*录音前先弹出权限说明*/
    public void requestRecordAudio(AliceRecordOptions options) {
        // Starts the dialog-then-request flow with the given options; on a grant,
        // RecordPermissionCallback starts recording with them. Nothing happens without an
        // activity.
        if (activity != null) {
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            PermissionDialogHelper.showCustomizePermissionDialog(context, permissions,
                    AppResources.getString(StringIds.permission_record_audio_tip),
                    granted -> requestRecordPermissions(permissions, options, granted));
        }
    }

    /**
     * The system request runs only after a positive answer in the dialog.
     */
    public final void requestRecordPermissions(String[] permissions, AliceRecordOptions options, boolean granted) {
        if (granted) {
            PermissionRequester.requestPermissions(context, permissions, new RecordPermissionCallback(this, options),
                    AppResources.getString(StringIds.permission_rationale_microphone));
        }
    }

    ////////////////////////////////////////////////////////////
    ///Voice recorder
    public void startRecording2(int sampleRate, int frameSize) {
        // Frame sizes of 50 or less and rates of 0 or less keep the current field values. Example:
        // options of 8000 Hz and 320 bytes give 16000 bytes per second, so each chunk holds 20 ms.
        if (frameSize > 50) {
            this.frameSize = frameSize;
        }
        if (sampleRate > 0) {
            this.sampleRate = sampleRate;
        }
        // The recorder buffer is at least the platform minimum and at least one frame.
        int minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, this.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, this.frameSize));
        // isRecording is set before the thread starts, so the first check in readAudioLoop passes.
        audioRecord.startRecording();
        isRecording = true;

        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    readAudio(AliceImChatPrimaryMenu.this, getFrameSize(AliceImChatPrimaryMenu.this));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "AudioRecorder Thread");
        recordThread.start();
    }

    public void stopRecording() {
        if (null != audioRecord) {
            // The flag is cleared first so the reader leaves its loop after its current read. join
            // then waits for the reader, so release never runs while a read is still going.
            isRecording = false;
            audioRecord.stop();
            if (recordThread != null) {
                try {
                    recordThread.join();
                } catch (InterruptedException e) {
                    // An interrupted join restores the interrupt flag and still releases the
                    // recorder.
                    Thread.currentThread().interrupt();
                }
            }
            audioRecord.release();
            audioRecord = null;
            recordThread = null;
        }
    }

    /**
     * Runs on the recording thread. Each turn reads up to one frame, Base64-encodes the bytes
     * actually read without line breaks and passes the string to the listener's onTextSubmit; a
     * 50-byte chunk becomes 68 characters. The buffer is reused on every turn.
     */
    public final void readAudioLoop(int size) throws IOException {
        int frame = size;
        byte[] audioData = new byte[frame];
        while (isRecording) {
            int bufferReadResult = audioRecord.read(audioData, 0, audioData.length);
            // A read that returns ERROR_INVALID_OPERATION is skipped, and the loop tries again
            // while isRecording holds.
            if (AudioRecord.ERROR_INVALID_OPERATION != bufferReadResult) {
                byte[] dstByte = Base64.encode(audioData, 0, bufferReadResult, Base64.NO_WRAP);
                String originB64 = new String(dstByte);
                if (null != chatPrimaryMenuListener) {  /*语音数据回调*/
                    // The second argument is true for a chunk read after stopRecording cleared the
                    // flag, which marks it as the last one.
                    chatPrimaryMenuListener.onTextSubmit(originB64, !isRecording);
                }
            }
        }
    }

}
