package com.selmetix.interfaces.popwindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The floating window over the app's pages: the items it shows (by float id), the item types it
 * can restore, and whether it is expanded or shown.
 */
public interface IPopWindService {
    void registerFactory(String name, Class<? extends FloatV> factory);

    boolean addFloatV(@NonNull FloatV floatView);

    void removeFloatV(String name);

    @Nullable
    FloatV getFloatV(String name);

    void expandLayout();

    void unExpandLayout();

    /**
     * Shows the window when an item is visible, hides it otherwise.
     */
    void showHideFloatView();
}
