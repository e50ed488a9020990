package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.d_2;

/**
 * Default hooks: applyOptions changes nothing and isEnabled always returns true.
 */
public abstract class AbstractGlideModule extends GlideModuleBase {

    public void applyOptions(@NonNull Context context, @NonNull d_2 builder) {
    }

    public boolean isEnabled() {
        return true;
    }
}
