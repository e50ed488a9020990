/*
 * Gives typed access to the two lists and the reset and confirm buttons of the
 * filter_multilevel_choice layout. inflate builds the LinearLayout root and adds it to the parent
 * only when asked. bind casts that root and looks up the four views beneath it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.selmetix.alice.R;

/**
 * Binding for filter_multilevel_choice: the item list, the option list beside it and the reset and
 * confirm buttons.
 */
public final class FilterMultilevelChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView filterRecycler;

  @NonNull
  public final RecyclerView optionRecycler;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button positiveButton;

  private FilterMultilevelChoiceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.filterRecycler = rootView.findViewById(R.id.filter_recycler);
    this.optionRecycler = rootView.findViewById(R.id.option_recycler);
    this.resetButton = rootView.findViewById(R.id.reset_button);
    this.positiveButton = rootView.findViewById(R.id.positive_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterMultilevelChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout_* attributes turn into matching LayoutParams;
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.filter_multilevel_choice, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterMultilevelChoiceBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here.
    return new FilterMultilevelChoiceBinding((LinearLayout) rootView);
  }
}
