/*
 * Binds the adf_network_tips layout: a root ConstraintLayout with a close image, a tips text view
 * and a tips icon. inflate builds the layout, optionally adds it to a parent, then calls bind.
 * bind finds the three children by id and fails with a NullPointerException naming the first one
 * it cannot find.
 */
package app.ui.tips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.strings.LayoutRes2;
import app.strings.ViewIds;

public final class WindNetTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView windNetClose;

  @NonNull
  public final TextView windNetTips;

  @NonNull
  public final ImageView windNetTipsIcon;

  public WindNetTipsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView windNetClose,
      @NonNull TextView windNetTips, @NonNull ImageView windNetTipsIcon) {
    this.rootView = rootView;
    this.windNetClose = windNetClose;
    this.windNetTips = windNetTips;
    this.windNetTipsIcon = windNetTipsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindNetTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added manually. A true attachToParent with a null parent
    // throws.
    View root = inflater.inflate(LayoutRes2.adf_network_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindNetTipsBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked close, tips, then icon. A break leaves id set to the missing view, so
    // if wind_net_tips is absent the message names it and the icon is never checked.
    missingId: {
      id = ViewIds.wind_net_close;
      ImageView windNetClose = ViewBindings.findChildViewById(rootView, id);
      if (windNetClose == null) {
        break missingId;
      }

      id = ViewIds.wind_net_tips;
      TextView windNetTips = ViewBindings.findChildViewById(rootView, id);
      if (windNetTips == null) {
        break missingId;
      }

      id = ViewIds.wind_net_tips_icon;
      ImageView windNetTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (windNetTipsIcon == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, so any other root type throws
      // ClassCastException.
      return new WindNetTipsBinding((ConstraintLayout) rootView, windNetClose, windNetTips,
          windNetTipsIcon);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
