/*
 * Wraps a horizontal RecyclerView in a focusable popup as wide as its parent. Set the adapter,
 * then show the popup below an anchor.
 */
package ui.toolbox.scroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A popup with one row that scrolls sideways, filled by the adapter, under an anchor.
 */
public class HScrollPopupView {
    private final RecyclerView recyclerView;
    private final PopupWindow popupWindow;

    public HScrollPopupView(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setBackgroundColor(Color.WHITE);
        // Focusable lets the popup take key events such as back, which closes it.
        popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Together with outside-touchable, this background lets a touch outside close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void showPopView(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}
