/*
 * Binds the item_popwindow_alert layout: the root ConstraintLayout plus an open button, top and
 * bottom arrow images, a tip container and a tip text view. inflate creates the layout, optionally
 * adds it to a parent, and passes it to bind. bind looks up each child by id and builds the
 * immutable holder. A missing child fails with a NullPointerException naming its resource.
 */
package app.ui.tips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.strings.LayoutRes2;
import app.strings.ViewIds;

public final class AlertPopwindowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final ImageView ivArrowBottom;

  @NonNull
  public final ImageView ivArrowTop;

  @NonNull
  public final ConstraintLayout llTipContent;

  @NonNull
  public final TextView tvTipContent;

  public AlertPopwindowBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOpen,
      @NonNull ImageView ivArrowBottom, @NonNull ImageView ivArrowTop,
      @NonNull ConstraintLayout llTipContent, @NonNull TextView tvTipContent) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.ivArrowBottom = ivArrowBottom;
    this.ivArrowTop = ivArrowTop;
    this.llTipContent = llTipContent;
    this.tvTipContent = tvTipContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand. With attachToParent true, parent must be non-null
    // despite @Nullable, or addView throws.
    View root = inflater.inflate(LayoutRes2.item_popwindow_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertPopwindowBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so after a break it names the view that was not found.
    int id;
    // Any missing child breaks to the error below, and reaching the return means all five were
    // found. Lookups run in field order, so only the first missing one is reported. For example,
    // if iv_arrow_top is absent, the message names iv_arrow_top even if later views are also
    // missing.
    missingId: {
      id = ViewIds.btn_open;
      Button btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = ViewIds.iv_arrow_bottom;
      ImageView ivArrowBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBottom == null) {
        break missingId;
      }

      id = ViewIds.iv_arrow_top;
      ImageView ivArrowTop = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTop == null) {
        break missingId;
      }

      id = ViewIds.ll_tip_content;
      ConstraintLayout llTipContent = ViewBindings.findChildViewById(rootView, id);
      if (llTipContent == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      // The view passed in must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new AlertPopwindowBinding((ConstraintLayout) rootView, btnOpen, ivArrowBottom,
          ivArrowTop, llTipContent, tvTipContent);
    }
    // Converts the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
