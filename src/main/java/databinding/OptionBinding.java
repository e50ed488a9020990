/*
 * Gives typed access to one option row of the filter_group_option layout: its text, name, badge,
 * check box and radio button. inflate creates a detached LinearLayout row, and bind casts it and
 * looks up the five views under it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.selmetix.alice.R;

/**
 * Binding for filter_group_option: one option row with its check box, radio button and badge.
 */
public final class OptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RadioButton radioButton;

  private OptionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.optionText = rootView.findViewById(R.id.option_text);
    this.nameView = rootView.findViewById(R.id.name_view);
    this.badgeView = rootView.findViewById(R.id.badge_view);
    this.checkBox = rootView.findViewById(R.id.check_box);
    this.radioButton = rootView.findViewById(R.id.radio_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is created without a parent, so a grid or list adapter that uses it supplies the
    // layout params when it adds the row.
    return bind(inflater.inflate(R.layout.filter_group_option, null, false));
  }

  @NonNull
  public static OptionBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new OptionBinding((LinearLayout) rootView);
  }
}
