package ui.wui.capture;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the view that really scrolls under the view to capture, and measures how far its content
 * has scrolled since startCheckScrolledY.
 */
public class LongCaptureFindViewHelper {
    private View scrollView;
    private View observedView;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    private int startScrollY;
    private boolean started;

    public interface OnScrolledYListener {
        void onScrolledY(int realScrollY);
    }

    /**
     * Takes the current offset as zero and reports the scrolled distance on every scroll change
     * in decorView's tree until stopCheckScrollY.
     */
    public void startCheckScrolledY(View decorView, OnScrolledYListener listener) {
        stopCheckScrollY();
        started = false;
        observedView = decorView;
        scrollChangedListener = () -> {
            if (listener != null) {
                listener.onScrolledY(getScrolledY());
            }
        };
        decorView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    public void stopCheckScrollY() {
        if (observedView != null && scrollChangedListener != null) {
            observedView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        observedView = null;
        scrollChangedListener = null;
    }

    /**
     * The first view, from view itself down its children, whose content can scroll vertically;
     * view itself when none can. The result is the view getScrolledY measures.
     */
    public View getRealScrollTagView(View view) {
        View found = findScrollable(view);
        scrollView = found != null ? found : view;
        startScrollY = scrollOffset(scrollView);
        started = true;
        return scrollView;
    }

    /**
     * Distance the content has scrolled since getRealScrollTagView picked the view.
     */
    public int getScrolledY() {
        if (!started || scrollView == null) {
            return 0;
        }
        return scrollOffset(scrollView) - startScrollY;
    }

    private static View findScrollable(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // RecyclerView scrolls its children and keeps getScrollY() at 0
    private static int scrollOffset(View view) {
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).computeVerticalScrollOffset();
        }
        return view.getScrollY();
    }
}
