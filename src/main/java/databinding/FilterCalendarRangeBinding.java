/*
 * Gives typed access to the quick-option list, date texts, range calendar and confirm button of
 * the filter_calendar_range layout. inflate adds these views to the given parent. bind looks each
 * one up by id under the view it gets, and getRoot returns that same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selmetix.view.SimpleListView;
import com.selmetix.view.calendarview.CalendarView;

import cn.com.selmetix.alice.R;
import ui.filterview.data.Option;

/**
 * Binding for filter_calendar_range, a merge layout: quick options, the start and end texts, the
 * range calendar and the confirm button go straight into the parent.
 */
public final class FilterCalendarRangeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The Option and TextView type arguments are not checked at runtime, because findViewById
   * returns the view without checking its generic types; they hold only as far as the callers use
   * the list that way.
   */
  @NonNull
  public final SimpleListView<Option, TextView> listView;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final Button confirmButton;

  private FilterCalendarRangeBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.listView = rootView.findViewById(R.id.list_view);
    this.startDateText = rootView.findViewById(R.id.start_date_text);
    this.endDateText = rootView.findViewById(R.id.end_date_text);
    this.calendarView = rootView.findViewById(R.id.calendar_view);
    this.confirmButton = rootView.findViewById(R.id.confirm_button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCalendarRangeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The merged views become direct children of the parent, so bind must get the parent itself; a
    // child view passed instead would not find its siblings by id.
    inflater.inflate(R.layout.filter_calendar_range, parent);
    return bind(parent);
  }

  @NonNull
  public static FilterCalendarRangeBinding bind(@NonNull View rootView) {
    return new FilterCalendarRangeBinding(rootView);
  }
}
