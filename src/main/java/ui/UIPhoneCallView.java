/*
 * Builds a bottom sheet of full-width buttons over a dimmed overlay and shows it in a PopupWindow.
 * The constructors inflate the layout and wire the cancel button. One of the two setList overloads
 * then fills contentMainView with buttons and sizes contentView to fit them, and showPhoneView
 * opens the popup. A button click either reports a chosen index to the TouchEventListener through
 * selectLine or opens the dialer with the button's tag. Clicks and overlay taps call
 * window.dismiss, so they rely on showPhoneView having already created window.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmetix.init.config.UIScreen;
import com.selmetix.log.log1.Logger;

import java.util.List;

import app.common.AppResources;
import app.common.ConvertUtils2;

import ui.bell.ViewSelector;
import ui.listener.TouchEventListener;

import app.resources.DrawableRes2;
import app.resources.ViewIds;
import app.strings.LayoutRes2;
import app.resources.StringIds;

public class UIPhoneCallView extends LinearLayout implements View.OnTouchListener, View.OnClickListener {
    public static final String PHONE_TAG = "PHONE_TAG";


    /**
     * Full-screen overlay behind the content; releasing a touch on it closes the popup.
     */
    private RelativeLayout alpheView;
    private RelativeLayout contentView;
    private Button cancelButton;
    private LinearLayout contentMainView;
    private View view;

    /**
     * Field initializers run after super(context), so getContext() is usable here, but init() then
     * replaces this four-fifths value with the screen width minus 20dp.
     */
    private int buttonWidth = UIScreen.getScreenWidth(getContext()) * 4 / 5;
    private int buttonHeight = ConvertUtils2.dpToPx(50f);

    private final int marginTop = 6;
    private final String phoneCallStr = AppResources.getString(StringIds.pickerview_cancel);

    private TouchEventListener touchEventListener;

    private PopupWindow window;
    /**
     * Index of the last button chosen while a listener is set, read by the listener during
     * touchEvent; -1 until a choice is made.
     */
    public int selectLine = -1;

    public UIPhoneCallView(Context context) {
        super(context);
        init();
    }

    public UIPhoneCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        try {
            // Inflating with this as the root attaches the layout to this view, and the returned
            // view becomes the popup's content in showPhoneView.
            view = ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    LayoutRes2.phonecallview, this);
            alpheView = (RelativeLayout) findViewById(ViewIds.alphaView);
            alpheView.setOnTouchListener(this);
            contentView = (RelativeLayout) findViewById(ViewIds.contentView);
            contentMainView = (LinearLayout) findViewById(ViewIds.contentMainView);
            cancelButton = (Button) findViewById(ViewIds.cancelButton);
            cancelButton.setText(phoneCallStr);
            cancelButton.setBackgroundDrawable(ViewSelector.bgSelector(getContext(), DrawableRes2.button_cancel, DrawableRes2.button_cancel_focus));
            cancelButton.setTextColor(Color.WHITE);
            cancelButton.setOnClickListener(this);
            // For a 1080px screen at density 3, this gives 1080 - 60 = 1020px, so setList puts a
            // 30px left margin on each button.
            buttonWidth = UIScreen.getScreenWidth(getContext()) -ConvertUtils2.dpToPx(20f) ;
            cancelButton.setTextSize(16);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.UIPhoneCallView",e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (cancelButton == v) {
                window.dismiss();
            } else if (v instanceof Button) {
                if (touchEventListener != null) {
                    // With the indexed overload the tag is an Integer, so a tag of 2 becomes "2"
                    // and selectLine is 2. With the text overload the tag is the entry text,
                    // parsed with 0 as the fallback value.
                    selectLine=ConvertUtils2.parseIntOr(v.getTag().toString(),0);
                    // selectLine is set before this call so the listener can read the chosen
                    // index; the event argument is null.
                    touchEventListener.touchEvent(v, null);
                    window.dismiss();
                }else {
                    // Without a listener the button tag is treated as a phone number to dial
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v.getTag().toString()));
                    getContext().startActivity(intent);
                    window.dismiss();
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.UIPhoneCallView",e);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Dismissing only on ACTION_UP lets a tap on the overlay finish before the popup
            // closes.
            if (event.getAction() == MotionEvent.ACTION_UP && v == alpheView) {
                window.dismiss();
            }
            // Returning true consumes every touch on the overlay, including DOWN, so touches do
            // not reach views underneath.
            return true;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.UIPhoneCallView",e);
            return false;
        }

    }

    // Adds one button per entry, tagged with the entry text
    public void setList(List<String> list) {
        try {
            for (int i = 0; i < list.size(); i++) {
                Button button = new Button(getContext());
                button.setBackgroundDrawable(ViewSelector.bgSelector(getContext(), DrawableRes2.button_cancel, DrawableRes2.button_cancel_focus));
                button.setTextColor(Color.WHITE);
                button.setText(list.get(i));
                button.setOnClickListener(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                // Only the first button gets an 18px top gap; the others use marginTop on both top
                // and bottom.
                params.setMargins((UIScreen.getScreenWidth(getContext()) - buttonWidth) / 2, i == 0 ? 18 : marginTop, UIScreen.getScreenWidth(getContext()) - buttonWidth, marginTop);
                contentMainView.addView(button, params);
                button.setTag(list.get(i));
            }
            if(list.size()==1){
                // The content height scales with the entry count: one entry gets 70dp, and three
                // entries get 3 × 66 = 198dp.
                contentView.getLayoutParams().height = list.size() * ConvertUtils2.dpToPx(70f);
            }else{
                contentView.getLayoutParams().height = list.size() * ConvertUtils2.dpToPx(66f);
            }

        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.UIPhoneCallView",e);
        }
    }

    public void setTouchListener(TouchEventListener touchEventListener) {
        try {
            this.touchEventListener = touchEventListener;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.UIPhoneCallView",e);
        }

    }

    public void showPhoneView(View rootView) {
        try {
            // -1 is MATCH_PARENT for both sizes, so the overlay covers the screen; focusable true
            // lets the popup take key input such as back.
            window = new PopupWindow(view, -1, -1, true);
            // A non-null background is what lets a PopupWindow close on back presses on older
            // platform versions.
            window.setBackgroundDrawable(new BitmapDrawable());
            window.setAnimationStyle(android.R.style.Animation_InputMethod);
            window.update();
            window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.UIPhoneCallView",e);
        }
    }

    // Adds one choice button per entry, tagged with its index
    public void setList(List<String> list, boolean flag) {
        try {
            ((TextView) findViewById(ViewIds.alertText)).setText(AppResources.getString(StringIds.please_choose));
            for (int i = 0; i < list.size(); i++) {
                Button button = new Button(getContext());
                button.setBackgroundDrawable(ViewSelector.bgSelector(getContext(), DrawableRes2.button_camera_normal, DrawableRes2.button_camera_focus));
                button.setTextColor(Color.BLACK);
                button.setText(list.get(i));
                button.setTextSize(16f);
                button.setOnClickListener(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, ConvertUtils2.dpToPx(48f));
                params.setMargins((UIScreen.getScreenWidth(getContext()) - buttonWidth) / 2, ConvertUtils2.dpToPx(6f), UIScreen.getScreenWidth(getContext()) - buttonWidth, 0);
                contentMainView.addView(button, params);
                // Tagging with the index instead of the text lets onClick put the position into
                // selectLine.
                button.setTag(i);
            }
            // Each row takes 56dp: a 48dp button plus its 6dp top margin, with 2dp to spare. For
            // four entries that is 224dp.
            contentView.getLayoutParams().height = list.size() * ConvertUtils2.dpToPx(56f);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.UIPhoneCallView",e);
        }

    }
}
