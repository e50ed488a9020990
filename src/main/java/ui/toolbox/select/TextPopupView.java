/*
 * Keeps a list of text items and, on each show, builds a fresh vertical list of rows in a new
 * popup below the anchor. A tap on a row closes the popup, then passes that row's item to the
 * listener set at that moment.
 */
package ui.toolbox.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of text items under an anchor; tapping an item closes the popup and hands the item
 * to the click listener.
 */
public class TextPopupView {
    public interface OnItemClickListener {
        void onItemClick(TextPopupModel model);
    }

    private final Context context;
    private final List<TextPopupModel> items = new ArrayList<>();
    private OnItemClickListener clickListener;
    private PopupWindow popupWindow;

    public TextPopupView(Context context) {
        this.context = context;
    }

    public void setData(List<String> texts) {
        // Replaces earlier items, and null leaves the list empty. Changes appear on the next
        // showPopView.
        items.clear();
        if (texts != null) {
            for (String text : texts) {
                items.add(new TextPopupModel(text));
            }
        }
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void showPopView(View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // 12dp in pixels for this screen. Rows get 24dp of padding at the sides and 12dp above and
        // below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        for (TextPopupModel item : items) {
            TextView text = new TextView(context);
            text.setText(item.getShowString());
            text.setTextColor(Color.BLACK);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setPadding(padding * 2, padding, padding * 2, padding);
            text.setOnClickListener(v -> {
                // The popup closes first, even when no listener is set.
                dimiss();
                // The listener is read at tap time, so one set after showing still receives the
                // click.
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            });
            list.addView(text);
        }
        // Sized to its content and focusable. With the transparent background and outside touches
        // enabled, a tap outside closes it.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    public void dimiss() {
        // Does nothing before the first show.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
