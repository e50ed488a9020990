/*
 * Gives typed access to the filter popup's FrameLayout root, its content panel, its bar with the
 * cancel, title and confirm views, and the container that receives a filter view. inflate creates
 * the root with no parent, and bind casts it and looks up each child by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.selmetix.alice.R;

/**
 * Binding for filter_popup: the dimmed root, the content panel with its title bar and the
 * container that holds the filter view.
 */
public final class FilterPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final FrameLayout container;

  private FilterPopupBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.contentLayout = rootView.findViewById(R.id.content_layout);
    this.bottomBar = rootView.findViewById(R.id.bottom_bar);
    this.cancelView = rootView.findViewById(R.id.cancel_view);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
    this.container = rootView.findViewById(R.id.container);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached, with no LayoutParams from its XML, so the code that shows the
    // popup has to size and attach it.
    return bind(inflater.inflate(R.layout.filter_popup, null, false));
  }

  @NonNull
  public static FilterPopupBinding bind(@NonNull View rootView) {
    // Only a FrameLayout root is accepted; any other view fails this cast.
    return new FilterPopupBinding((FrameLayout) rootView);
  }
}
