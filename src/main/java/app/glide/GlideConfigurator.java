/*
 * Declares, as deprecated, the two hooks of a Glide setup: changing GlideBuilder options and
 * registering components with Glide's Registry.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface GlideConfigurator {
    void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
    void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
