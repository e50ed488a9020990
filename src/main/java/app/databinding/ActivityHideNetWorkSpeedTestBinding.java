/*
 * Wraps one inflated layout in typed fields: two groups of radio buttons, each with its own
 * RadioGroup, a scroll view, a result text view and a button. inflate builds the tree from
 * LayoutRes2.activity_hide_net_work_speed_test and passes its root to bind. bind resolves all
 * fourteen children in a fixed order and hands them to the constructor. Each public method hands
 * any Throwable to the logger under this class's tag and then returns null, so a caller gets null
 * rather than an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.strings.LayoutRes2;
import app.resources.ViewIds;

import com.selmetix.log.log1.Logger;

public final class ActivityHideNetWorkSpeedTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under ViewIds.bytes_btn_1. btn2 to btn5 follow the same numbering, from bytes_btn_2 to
   * bytes_btn_5.
   */
  @NonNull
  public final RadioButton btn1;

  @NonNull
  public final RadioButton btn2;

  @NonNull
  public final RadioButton btn3;

  @NonNull
  public final RadioButton btn4;

  @NonNull
  public final RadioButton btn5;

  /**
   * Found under ViewIds.bytes_rag.
   */
  @NonNull
  public final RadioGroup group;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView resultTv;

  /**
   * secondBtn1 to secondBtn4 are found under second_btn_1 to second_btn_4. secondRag is found
   * under second_rag.
   */
  @NonNull
  public final RadioButton secondBtn1;

  @NonNull
  public final RadioButton secondBtn2;

  @NonNull
  public final RadioButton secondBtn3;

  @NonNull
  public final RadioButton secondBtn4;

  @NonNull
  public final RadioGroup secondRag;

  @NonNull
  public final Button skyTestBtn;

  /**
   * Stores each argument as given and checks none of them. The presence checks happen in bind
   * before this constructor is called.
   */
  public ActivityHideNetWorkSpeedTestBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton btn1, @NonNull RadioButton btn2, @NonNull RadioButton btn3,
      @NonNull RadioButton btn4, @NonNull RadioButton btn5, @NonNull RadioGroup group,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView resultTv,
      @NonNull RadioButton secondBtn1, @NonNull RadioButton secondBtn2,
      @NonNull RadioButton secondBtn3, @NonNull RadioButton secondBtn4,
      @NonNull RadioGroup secondRag, @NonNull Button skyTestBtn) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.group = group;
    this.nestedScrollView = nestedScrollView;
    this.resultTv = resultTv;
    this.secondBtn1 = secondBtn1;
    this.secondBtn2 = secondBtn2;
    this.secondBtn3 = secondBtn3;
    this.secondBtn4 = secondBtn4;
    this.secondRag = secondRag;
    this.skyTestBtn = skyTestBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    try {
      return rootView;
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog("windinfo.android.main.databinding.ActivityHideNetWorkSpeedTestBinding", t);
    }
    return null;
  }

  @NonNull
  public static ActivityHideNetWorkSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    try {
      return inflate(inflater, null, false);
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog("windinfo.android.main.databinding.ActivityHideNetWorkSpeedTestBinding", t);
    }
    return null;
  }

  @NonNull
  public static ActivityHideNetWorkSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    try {
      // The parent lets the inflater derive layout params for the root. false leaves the root
      // unattached, so the explicit addView below is the only step that attaches it.
      View root = inflater.inflate(LayoutRes2.activity_hide_net_work_speed_test, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog("windinfo.android.main.databinding.ActivityHideNetWorkSpeedTestBinding", t);
    }
    return null;
  }

  @NonNull
  public static ActivityHideNetWorkSpeedTestBinding bind(@NonNull View rootView) {
    try {
      // Looks up each required child; the first missing one is reported by its resource name.
      int id;
      missingId: {
        // Each lookup first assigns id and then looks up that view. That way a break leaves id
        // naming the view that failed. Lookups run in field order, starting with bytes_btn_1.
        id = ViewIds.bytes_btn_1;
        RadioButton btn1 = ViewBindings.findChildViewById(rootView, id);
        if (btn1 == null) {
          break missingId;
        }

        id = ViewIds.bytes_btn_2;
        RadioButton btn2 = ViewBindings.findChildViewById(rootView, id);
        if (btn2 == null) {
          break missingId;
        }

        id = ViewIds.bytes_btn_3;
        RadioButton btn3 = ViewBindings.findChildViewById(rootView, id);
        if (btn3 == null) {
          break missingId;
        }

        id = ViewIds.bytes_btn_4;
        RadioButton btn4 = ViewBindings.findChildViewById(rootView, id);
        if (btn4 == null) {
          break missingId;
        }

        id = ViewIds.bytes_btn_5;
        RadioButton btn5 = ViewBindings.findChildViewById(rootView, id);
        if (btn5 == null) {
          break missingId;
        }

        id = ViewIds.bytes_rag;
        RadioGroup group = ViewBindings.findChildViewById(rootView, id);
        if (group == null) {
          break missingId;
        }

        id = ViewIds.nested_scroll_view;
        NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
        if (nestedScrollView == null) {
          break missingId;
        }

        id = ViewIds.result_tv;
        TextView resultTv = ViewBindings.findChildViewById(rootView, id);
        if (resultTv == null) {
          break missingId;
        }

        id = ViewIds.second_btn_1;
        RadioButton secondBtn1 = ViewBindings.findChildViewById(rootView, id);
        if (secondBtn1 == null) {
          break missingId;
        }

        id = ViewIds.second_btn_2;
        RadioButton secondBtn2 = ViewBindings.findChildViewById(rootView, id);
        if (secondBtn2 == null) {
          break missingId;
        }

        id = ViewIds.second_btn_3;
        RadioButton secondBtn3 = ViewBindings.findChildViewById(rootView, id);
        if (secondBtn3 == null) {
          break missingId;
        }

        id = ViewIds.second_btn_4;
        RadioButton secondBtn4 = ViewBindings.findChildViewById(rootView, id);
        if (secondBtn4 == null) {
          break missingId;
        }

        id = ViewIds.second_rag;
        RadioGroup secondRag = ViewBindings.findChildViewById(rootView, id);
        if (secondRag == null) {
          break missingId;
        }

        id = ViewIds.sky_test_btn;
        Button skyTestBtn = ViewBindings.findChildViewById(rootView, id);
        if (skyTestBtn == null) {
          break missingId;
        }

        // Reached only when all fourteen lookups found a view. If the root is not a LinearLayout,
        // the cast throws ClassCastException, which the catch below turns into a logged null
        // result.
        return new ActivityHideNetWorkSpeedTestBinding((LinearLayout) rootView, btn1, btn2, btn3,
            btn4, btn5, group, nestedScrollView, resultTv, secondBtn1, secondBtn2, secondBtn3,
            secondBtn4, secondRag, skyTestBtn);
      }
      // Example: if bytes_btn_3 is absent, btn1 and btn2 are found and id is left at
      // ViewIds.bytes_btn_3. The eleven later lookups are skipped, and the message names that
      // resource. The NullPointerException is then caught below and null is returned.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog("windinfo.android.main.databinding.ActivityHideNetWorkSpeedTestBinding", t);
    }
    return null;
  }
}
