/*
 * Builds its children in code: an edit text that takes the spare width, a clear icon and a cancel
 * text. openSearchMode switches the two buttons' visibility and shows or hides the keyboard. The
 * bar starts with search mode closed. Errors while building or switching are logged, not thrown.
 */
package ui.searchbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmetix.log.log1.Logger;

import app.resources.DrawableRes2;
import app.resources.ViewIds;

/**
 * 搜索栏：输入框（et_search）、清除按钮（iv_clear）和右侧的取消按钮（btn_right）。搜索模式下显示两个按钮并弹出键盘，
 * 清除按钮清空输入，取消按钮退出搜索模式。
 */
public class WuiSearchBar extends LinearLayout {
    /**
     * Created in initView. The fields stay null if building fails before they are created.
     */
    private EditText editText;
    private ImageView clearButton;
    private TextView rightButton;

    public WuiSearchBar(@NonNull Context context) {
        this(context, null);
    }

    public WuiSearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        try {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(Color.WHITE);
            editText = new EditText(context);
            editText.setId(ViewIds.et_search);
            editText.setSingleLine(true);
            editText.setTextColor(Color.BLACK);
            // Width 0 with weight 1 lets the field fill whatever space the buttons leave.
            addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            clearButton = new ImageView(context);
            clearButton.setId(ViewIds.iv_clear);
            clearButton.setImageResource(DrawableRes2.wui_group_close);
            clearButton.setContentDescription(context.getString(android.R.string.cancel));
            // Clearing the text keeps search mode open.
            clearButton.setOnClickListener(v -> editText.setText(""));
            addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            rightButton = new TextView(context);
            rightButton.setId(ViewIds.btn_right);
            rightButton.setText(android.R.string.cancel);
            rightButton.setTextColor(Color.BLACK);
            rightButton.setFocusable(true);
            // Cancel leaves the text as it is and only closes search mode.
            rightButton.setOnClickListener(v -> openSearchMode(false));
            addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Starts with the buttons hidden and the keyboard down.
            openSearchMode(false);
        } catch (Throwable e) {
            // A failure here leaves the remaining children unbuilt.
            Logger.getInstance().tryCatchLog("ui.searchbar.WuiSearchBar", e);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void openSearchMode(boolean open) {
        try {
            clearButton.setVisibility(open ? VISIBLE : GONE);
            rightButton.setVisibility(open ? VISIBLE : GONE);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (open) {
                // Focus comes first, because the keyboard is shown for the focused field.
                editText.requestFocus();
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // Hiding the keyboard needs the field's window token.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.searchbar.WuiSearchBar", e);
        }
    }
}
