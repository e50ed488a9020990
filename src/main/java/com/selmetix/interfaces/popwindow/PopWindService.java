/*
 * Returns the IPopWindService registered with AppHolder. When none is registered, it returns an
 * inline stub, so callers never receive null.
 */
package com.selmetix.interfaces.popwindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.AppHolder;

public class PopWindService {
    @NonNull
    public static IPopWindService obtainService() {
        IPopWindService service = AppHolder.getService(IPopWindService.class);
        if (service == null) {
            // A new stub is built on every lookup that finds no service. Its methods do nothing,
            // addFloatV returns true and getFloatV returns null.
            service = new IPopWindService() {
                @Override
                public void registerFactory(String name, Class<? extends FloatV> factory) {

                }
                @Override
                public boolean addFloatV(@NonNull FloatV floatView) {
                    return true;
                }

                @Override
                public void removeFloatV(String name) {

                }
                @Nullable
                @Override
                public FloatV getFloatV(String name) {
                    return null;
                }

                @Override
                public void expandLayout() {

                }

                @Override
                public void unExpandLayout() {

                }

                @Override
                public void showHideFloatView() {

                }
            };
        }
        return service;
    }

}
