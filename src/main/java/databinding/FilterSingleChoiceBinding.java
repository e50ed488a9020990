/*
 * Gives typed access to the single list of the filter_single_choice layout. inflate merges it into
 * the given parent, and bind finds the list under that parent, which is also the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.selmetix.alice.R;

/**
 * Binding for filter_single_choice, a merge layout: the list goes straight into the parent.
 */
public final class FilterSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ListView listView;

  private FilterSingleChoiceBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.listView = rootView.findViewById(R.id.list_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The merged ListView becomes a direct child of the parent, which is why the parent is what
    // gets bound.
    inflater.inflate(R.layout.filter_single_choice, parent);
    return bind(parent);
  }

  @NonNull
  public static FilterSingleChoiceBinding bind(@NonNull View rootView) {
    return new FilterSingleChoiceBinding(rootView);
  }
}
