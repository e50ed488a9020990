/*
 * Gives typed access to a filter group's header row and its option grid in the filter_group_header
 * layout. inflate creates a detached LinearLayout, and bind casts the view it is given and looks
 * up the title, select-all, expand and grid views beneath it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.selmetix.alice.R;

/**
 * Binding for filter_group_header: a group's title with its select-all and expand controls, and
 * the option grid below (hidden until a caller shows it).
 */
public final class FilterGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView checkAllView;

  @NonNull
  public final ImageView expandView;

  @NonNull
  public final GridView gridView;

  private FilterGroupHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleView = rootView.findViewById(R.id.title_view);
    this.checkAllView = rootView.findViewById(R.id.check_all_view);
    this.expandView = rootView.findViewById(R.id.expand_view);
    this.gridView = rootView.findViewById(R.id.grid_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes produce no LayoutParams, so whoever adds
    // the root to a container decides its size and position.
    return bind(inflater.inflate(R.layout.filter_group_header, null, false));
  }

  @NonNull
  public static FilterGroupHeaderBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root; any other view passed here throws ClassCastException
    // before any lookup runs.
    return new FilterGroupHeaderBinding((LinearLayout) rootView);
  }
}
