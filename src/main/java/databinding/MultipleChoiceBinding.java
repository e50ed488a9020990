/*
 * Gives typed access to the option list and the reset and confirm buttons of the
 * filter_multiple_choice layout. inflate merges them into the given parent, and bind finds them
 * under that parent, which getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.selmetix.alice.R;

/**
 * Binding for filter_multiple_choice, a merge layout: the option list and the reset and confirm
 * buttons go straight into the parent.
 */
public final class MultipleChoiceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ListView optionList;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button positiveButton;

  private MultipleChoiceBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.optionList = rootView.findViewById(R.id.option_list);
    this.resetButton = rootView.findViewById(R.id.reset_button);
    this.positiveButton = rootView.findViewById(R.id.positive_button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleChoiceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Merging places the list and both buttons straight into the parent, so bind has to search the
    // parent to reach all three.
    inflater.inflate(R.layout.filter_multiple_choice, parent);
    return bind(parent);
  }

  /**
   * The view passed must contain the merged views; when called on its own, this is the parent the
   * layout was merged into.
   */
  @NonNull
  public static MultipleChoiceBinding bind(@NonNull View rootView) {
    return new MultipleChoiceBinding(rootView);
  }
}
