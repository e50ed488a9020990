/*
 * Wraps one inflated layout in typed fields. The two inflate methods build the view tree from
 * LayoutRes2.activity_alice_askanswer and pass its root to bind. bind finds the input menu and the
 * web view inside that root and stores them together with the root. Each public method hands any
 * Throwable to the logger under this class's tag and then returns null, so a caller gets null
 * rather than an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.strings.LayoutRes2;
import app.resources.ViewIds;

import com.selmetix.log.log1.Logger;
import com.selmetix.shell.ShellWebView;

import windinfo.android.bussiness.alicechat.AliceImChatInputMenu;

public final class ActivityAliceAskanswerBinding implements ViewBinding {
  /**
   * When the binding is built by bind, this holds the same ConstraintLayout instance as layout,
   * because bind passes the root view for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AliceImChatInputMenu inputMenu;

  @NonNull
  public final ShellWebView webview;

  public ActivityAliceAskanswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AliceImChatInputMenu inputMenu,
      @NonNull ShellWebView webview) {
    this.rootView = rootView;
    this.layout = layout;
    this.inputMenu = inputMenu;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    try {
      return rootView;
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog("windinfo.android.main.databinding.ActivityAliceAskanswerBinding", t);
    }
    return null;
  }

  @NonNull
  public static ActivityAliceAskanswerBinding inflate(@NonNull LayoutInflater inflater) {
    try {
      return inflate(inflater, null, false);
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog("windinfo.android.main.databinding.ActivityAliceAskanswerBinding", t);
    }
    return null;
  }

  @NonNull
  public static ActivityAliceAskanswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    try {
      // The parent is passed so the inflater can build layout params from the root's attributes.
      // Passing false keeps the root unattached; it is attached separately below, so bind still
      // receives the layout's own root.
      View root = inflater.inflate(LayoutRes2.activity_alice_askanswer, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog("windinfo.android.main.databinding.ActivityAliceAskanswerBinding", t);
    }
    return null;
  }

  @NonNull
  public static ActivityAliceAskanswerBinding bind(@NonNull View rootView) {
    try {
      // Looks up each required child; the first missing one is reported by its resource name.
      int id;
      missingId: {
        // If the root is not a ConstraintLayout, this cast throws ClassCastException. The catch
        // below logs it and the method returns null.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        id = ViewIds.input_menu;
        AliceImChatInputMenu inputMenu = ViewBindings.findChildViewById(rootView, id);
        if (inputMenu == null) {
          break missingId;
        }

        id = ViewIds.webview;
        ShellWebView webview = ViewBindings.findChildViewById(rootView, id);
        if (webview == null) {
          break missingId;
        }

        return new ActivityAliceAskanswerBinding((ConstraintLayout) rootView, layout, inputMenu,
            webview);
      }
      // This line is reached only through a break, so id holds the lookup that returned null. For
      // example, if the input menu was found but the web view was not, id is ViewIds.webview. The
      // exception thrown next is caught below, logged, and null is returned.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog("windinfo.android.main.databinding.ActivityAliceAskanswerBinding", t);
    }
    return null;
  }
}
