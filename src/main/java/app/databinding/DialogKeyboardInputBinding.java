/*
 * Wraps a layout holding a search bar and a RecyclerView of results in typed fields. inflate
 * builds the tree from LayoutRes2.dialog_keyboard_input and passes its root to bind. bind resolves
 * the two children and wraps them with the root. Each method hands any Throwable to the logger
 * under this class's tag and returns null instead of throwing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.strings.LayoutRes2;
import app.resources.ViewIds;

import com.selmetix.log.log1.Logger;

import ui.searchbar.WuiSearchBar;

public final class DialogKeyboardInputBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under ViewIds.keyboard_search.
   */
  @NonNull
  public final WuiSearchBar searchBar;

  @NonNull
  public final RecyclerView searchResult;

  public DialogKeyboardInputBinding(@NonNull FrameLayout rootView,
      @NonNull WuiSearchBar searchBar, @NonNull RecyclerView searchResult) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchResult = searchResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    try {
      return rootView;
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog("windinfo.android.main.databinding.DialogKeyboardInputBinding", t);
    }
    return null;
  }

  @NonNull
  public static DialogKeyboardInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    try {
      // The parent is used only to derive the root's layout params. false keeps the root detached
      // until the addView below.
      View root = inflater.inflate(LayoutRes2.dialog_keyboard_input, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog("windinfo.android.main.databinding.DialogKeyboardInputBinding", t);
    }
    return null;
  }

  @NonNull
  public static DialogKeyboardInputBinding bind(@NonNull View rootView) {
    try {
      // Looks up each required child; the first missing one is reported by its resource name.
      int id;
      missingId: {
        id = ViewIds.keyboard_search;
        WuiSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
        if (searchBar == null) {
          break missingId;
        }

        id = ViewIds.search_result;
        RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
        if (searchResult == null) {
          break missingId;
        }

        // Reached only when both lookups succeed. If the root is not a FrameLayout, the cast
        // throws ClassCastException, which is caught, logged, and turned into a null return.
        return new DialogKeyboardInputBinding((FrameLayout) rootView, searchBar, searchResult);
      }
      // Example: if the search bar exists but search_result does not, id is left at
      // ViewIds.search_result and the message names that resource. The NullPointerException is
      // caught below and null is returned.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } catch (Throwable t) {
      Logger.getInstance().tryCatchLog("windinfo.android.main.databinding.DialogKeyboardInputBinding", t);
    }
    return null;
  }
}
