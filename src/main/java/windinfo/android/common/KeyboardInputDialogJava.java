/*
 * A dialog fragment, registered as a DialogPlugin service, that shows a search bar pinned to the
 * top of the screen and reports the trimmed text to a listener after every edit. onCreateView
 * inflates the binding and starts the slide-in, onViewCreated wires the text and editor-action
 * listeners, onStart shapes the window, and onResume focuses the field and sets a D-pad focus
 * order. Touching the window's decor view slides the content out and then dismisses. Any dismissal
 * drops the listener, empties the text and returns focus to the host activity. The binding, root
 * view, search bar and activity fields are shared across these lifecycle callbacks, so each user
 * needs the callback that sets its field to have run first.
 */
package windinfo.android.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources.ViewIds;

import app.databinding.DialogKeyboardInputBinding;

import com.google.auto.service.AutoService;
import com.selmetix.log.log1.Logger;

import java.util.Objects;

import callback.Callback1;
import sharedialog.DialogPlugin;

import ui.searchbar.WuiSearchBar;

/**
 * 键盘输入弹窗
 */
@AutoService(DialogPlugin.class)
public class KeyboardInputDialogJava extends DialogFragment implements DialogPlugin {

    /**
     * Set in onCreateView and read by onResume and by the editor-action listener through
     * getBinding. It stays null if inflation throws.
     */
    public DialogKeyboardInputBinding binding;
    /**
     * slideIn and slideOut both animate this view, so dismissWithAnimation depends on onCreateView
     * having run.
     */
    public View rootView;


    /**
     * Set only when the host is an AppCompatActivity and null otherwise. clearSearchAndFocus reads
     * it to move focus.
     */
    public AppCompatActivity activity;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            if (getDialog() != null) {
                // Android requires the title feature to be requested before the dialog content is
                // set, so this runs while the view is being created.
                getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            // Inflated with no parent and without attaching, because the fragment attaches the
            // returned view itself.
            binding = DialogKeyboardInputBinding.inflate(inflater, null, false);
            rootView = binding.getRoot();
            if (getActivity() instanceof AppCompatActivity) {
                activity = (AppCompatActivity) getActivity();
            }
            // The slide-in starts on the new root view, and dismissWithAnimation later plays
            // slideOut on the same view.
            KeyboardDialogAnimationUtil.slideIn(rootView);
            return rootView;
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava", t);
        }
        // Reached only after a logged failure, and it leaves the fragment without a view.
        return null;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // 设置 ImeOptions
            EditText editText = searchBar.getEditText();
            // DONE is one of the action ids that the editor-action listener in onViewCreated turns
            // into a focus move to the result list.
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

            // 自动获取焦点并触发点击事件
            editText.requestFocus();
            // This runs on every resume, after onViewCreated has assigned searchBar, so each
            // return to the dialog focuses the field again and reopens search mode.
            editText.performClick();
            searchBar.openSearchMode(true);

            // 设置焦点跳转
            editText.setNextFocusDownId(ViewIds.search_result);
            // Builds a fixed D-pad path between the field, the clear button and the right button.
            // Down or forward from the field goes to the result list, and Up from the list returns
            // to the field.
            editText.setNextFocusForwardId(ViewIds.search_result);
            editText.setNextFocusRightId(ViewIds.iv_clear);
            searchBar.findViewById(ViewIds.iv_clear).setNextFocusLeftId(ViewIds.et_search);
            searchBar.findViewById(ViewIds.iv_clear).setNextFocusRightId(ViewIds.btn_right);
            searchBar.findViewById(ViewIds.btn_right).setNextFocusLeftId(ViewIds.iv_clear);
            binding.searchResult.setNextFocusUpId(ViewIds.et_search);

        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava", t);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            Dialog dialog = getDialog();
            // requireNonNull throws if the dialog or its window is missing. The outer catch logs
            // it, and the window is left unstyled.
            Objects.requireNonNull(dialog);
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Pins the dialog to the top at full width. The decor padding then adds 100 px margins
            // at the sides and bottom, with a transparent background.
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);

            View decorView = window.getDecorView();
            decorView.setPadding(100, 0, 100, 100);
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));

            // The listener fires for touches that reach the decor view itself, such as the padded
            // margin, and an ACTION_UP there starts the animated dismissal.
            decorView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    try {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            handleOutsideTouch(KeyboardInputDialogJava.this);
                        }
                    } catch (Throwable t) {
                        Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava$5", t);
                        return false;
                    }
                    // Returning true consumes the DOWN event, which is needed for the later UP to
                    // reach this listener. If handling fails, false passes the event on.
                    return true;
                }
            });
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava", t);
        }
    }

    /**
     * Wraps the call in its own try, so a failure is logged here and not inside the touch
     * listener.
     */
    public static void handleOutsideTouch(KeyboardInputDialogJava keyboardInputDialogJava) {
        try {
            keyboardInputDialogJava.dismissWithAnimation();
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava", t);
        }
    }

    /**
     * Found in onViewCreated. onResume uses it directly, and clearSearchAndFocus checks it for
     * null first.
     */
    public WuiSearchBar searchBar;

    /**
     * Gets the typed text after each change. Dropped before the dismissal clears the search text,
     * so the asker keeps the last text typed.
     */
    public Callback1<String> inputListener;

    /**
     * Replaces any earlier listener, so only one listener receives text at a time.
     */
    @Override
    public void setInputListener(Callback1<String> listener) {
        inputListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);

            binding.searchResult.setLayoutManager(new LinearLayoutManager(view.getContext()));

            searchBar = (WuiSearchBar) view.findViewById(ViewIds.keyboard_search);

            searchBar.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Input is trimmed, so "  ab " is reported as "ab" and whitespace-only
                        // input as "".
                        String key = s.toString().trim();
                        if (inputListener != null) {
                            inputListener.fun1(key);
                        }
                    } catch (Throwable t) {
                        Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava$2", t);
                    }
                }
            });

            searchBar.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    try {
                        // The action-id checks short-circuit before event is read. Enter and D-pad
                        // Down sent as key events also move focus.
                        if (actionId == EditorInfo.IME_ACTION_DONE ||
                                actionId == EditorInfo.IME_ACTION_NEXT ||
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                            getBinding(KeyboardInputDialogJava.this).searchResult.requestFocus();
                            // requestFocusFromTouch takes focus even while the window is in touch
                            // mode. Returning true marks the action as handled.
                            getBinding(KeyboardInputDialogJava.this).searchResult.requestFocusFromTouch();
                            return true;
                        }
                    } catch (Throwable t) {
                        Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava$3", t);
                    }
                    return false;
                }
            });

            searchBar.getEditText().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returns false for every key, so every key goes on to the field's default
                    // handling.
                    return false;
                }
            });
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava", t);
        }
    }

    // Runs for any kind of dismissal, so it clears the search text and gives focus back to the
    // activity.
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        try {
            // super.onDismiss sits outside the try, so it runs whatever the clean-up does.
            handleDismiss(KeyboardInputDialogJava.this);
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava$1", t);
        }
        super.onDismiss(dialog);
    }

    public static void handleDismiss(KeyboardInputDialogJava keyboardInputDialogJava) {
        try {
            keyboardInputDialogJava.clearSearchAndFocus();
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava", t);
        }
    }

    /**
     * Returns the field as it is, which is null until onCreateView has inflated the binding.
     */
    public static DialogKeyboardInputBinding getBinding(KeyboardInputDialogJava keyboardInputDialogJava) {
        try {
            return keyboardInputDialogJava.binding;
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava", t);
        }
        return null;
    }


    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // A fragment already under the same tag is removed first, so a repeat show with that
            // tag replaces the older dialog instead of stacking a second one.
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state.
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }

            try {
                super.show(manager, tag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava", t);
        }
    }

    /**
     * Dismissal waits for slideOut to finish. dismissAllowingStateLoss avoids the state-loss
     * exception if the host has saved its state by then, and onDismiss then does the clean-up.
     */
    public final void dismissWithAnimation() {
        try {
            KeyboardDialogAnimationUtil.slideOut(rootView, new KeyboardDialogAnimationUtil.AnimationFinishListener() {
                @Override
                public void onFinish() {
                    try {
                        dismissAllowingStateLoss();
                    } catch (Throwable t) {
                        Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava$6", t);
                    }
                }
            });
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava", t);
        }
    }

    public final void clearSearchAndFocus() {
        try {

            inputListener = null;
            if (searchBar != null) {
                searchBar.getEditText().setText("");
            }
            // Moves focus off the dialog's field to the activity's decor view, and the second call
            // does so in touch mode too. This step reads activity, which is set only for an
            // AppCompatActivity host.
            activity.getWindow().getDecorView().requestFocus();
            activity.getWindow().getDecorView().requestFocusFromTouch();
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.KeyboardInputDialogJava", t);
        }
    }


}
