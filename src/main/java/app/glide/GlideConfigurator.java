package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.d_2;

/**
 * Combines the option hook with component registration on the Glide instance and its Registry.
 */
@Deprecated
public interface GlideConfigurator {
    void applyOptions(@NonNull Context context, @NonNull d_2 builder);
    void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.c_2 glide, @NonNull Registry registry);
}
