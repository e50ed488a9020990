/*
 * Gives typed access to the calendar and OK button of the filter_calendar layout. inflate adds the
 * layout's views to the given parent, and bind then looks them up under that parent, which also
 * becomes the binding's root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selmetix.view.calendarview.CalendarView;

import cn.com.selmetix.alice.R;

/**
 * Binding for filter_calendar, a merge layout: the calendar and the OK button go straight into the
 * parent.
 */
public final class CalendarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final Button btnOk;

  private CalendarViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.calendarView = rootView.findViewById(R.id.calendar_view);
    this.btnOk = rootView.findViewById(R.id.btn_ok);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into a parent, so that parent, not a new view, serves as
    // the root for the lookups in bind.
    inflater.inflate(R.layout.filter_calendar, parent);
    return bind(parent);
  }

  @NonNull
  public static CalendarViewBinding bind(@NonNull View rootView) {
    return new CalendarViewBinding(rootView);
  }
}
