package com.selmetix.init.config;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import callback.Callback;

/**
 * Base of the app's config (AliceConfig). Besides the product values it is the app's registry:
 * providers and values bound by key or class (bindProvider / putProperty, read back with
 * resolveValue / getInstance) and listeners kept by type (registerListener, notifyListeners).
 * AppHolder.init calls initComponents; initialize runs initServices.
 */
public abstract class BaseConfig implements ConfigCallback {

    private final Context context;
    private final Map<Object, Provider<?>> providers = new HashMap<>();
    private final Map<Class<?>, List<ConfigNotifyListener>> listeners = new HashMap<>();

    public BaseConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Queues the app's init tasks with AppHolder; it runs once, from AppHolder.init.
     */
    public void initComponents() {
    }

    /**
     * Starts the app's services; runs from initialize.
     */
    public void initServices() {
    }

    public void initialize(Application application) {
        initServices();
    }

    public abstract String getAppVersion();

    public abstract String getChannelId();

    public abstract String getProductName();

    public abstract int getAppType();

    public abstract String getTerminalForLogin(int appType);

    public abstract ConfigInfo getInitConfig();

    public boolean isDebugMode() {
        return false;
    }

    /**
     * The product mode; AppStateHelper reads 0 and 4 as the terminal, 1 as the stock edition and
     * 2 as the other terminal.
     */
    public int getMode() {
        return 0;
    }

    public int getFlags() {
        return 0;
    }

    public boolean isAvailable() {
        return true;
    }

    public int getLogoResId() {
        return 0;
    }

    public List<String> getProductRights() {
        return new ArrayList<>();
    }

    /**
     * The terminal type the web pages take: the login terminal of this app type.
     */
    public String getTerminalType() {
        return getTerminalForLogin(getAppType());
    }

    public void putProperty(@NonNull String key, @NonNull Object value) {
        bindValue(key, value);
    }

    @Override
    public ConfigInfo getConfigInfo() {
        return getInitConfig();
    }

    @NonNull
    @Override
    public String getVersion() {
        return getAppVersion();
    }

    @Override
    public String getChannel() {
        return getChannelId();
    }

    @Override
    public boolean isDebug() {
        return isDebugMode();
    }

    /**
     * The name bound as "APP_NAME_STRING", else the application label.
     */
    @Override
    public String getAppName() {
        Object name = resolveValue("APP_NAME_STRING");
        if (name instanceof String) {
            return (String) name;
        }
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    @Override
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The logged-in user, as the login binds it under "SKY_USER_ID"; empty before login.
     */
    @Override
    public String getUserId() {
        Object userId = resolveValue("SKY_USER_ID");
        return userId == null ? "" : String.valueOf(userId);
    }

    @Override
    public String getServerHost() {
        ConfigInfo info = getInitConfig();
        return info == null || TextUtils.isEmpty(info.getServerUrl()) ? null : Uri.parse(info.getServerUrl()).getHost();
    }

    @Override
    public int getPort() {
        ConfigInfo info = getInitConfig();
        return info == null || TextUtils.isEmpty(info.getServerUrl()) ? -1 : Uri.parse(info.getServerUrl()).getPort();
    }

    @Override
    public String getSecret() {
        ConfigInfo info = getInitConfig();
        return info == null ? null : info.getAppSecret();
    }

    @Override
    public String getToken() {
        ConfigInfo info = getInitConfig();
        return info == null ? null : info.getToken();
    }

    @Override
    public int getAppClass() {
        return 0;
    }

    @Override
    public int getProtocolVersion() {
        return 0;
    }

    @Nullable
    @Override
    public List<String> getTags() {
        return null;
    }

    @Override
    public String getRegion() {
        return Locale.getDefault().getCountry();
    }

    @Nullable
    @Override
    public String getSessionId() {
        return null;
    }

    // ---------------------------------------------------------------- registry

    @Override
    public <T> void bindProvider(@NonNull Object cls, @NonNull Provider<T> provider) {
        synchronized (providers) {
            providers.put(cls, provider);
        }
    }

    @Nullable
    @Override
    public Object resolveValue(@NonNull Object cls) {
        Provider<?> provider;
        synchronized (providers) {
            provider = providers.get(cls);
        }
        return provider == null ? null : provider.provider();
    }

    @Nullable
    @Override
    public <T> T findService(@NonNull Object cls, @NonNull Class<T> type) {
        Object value = resolveValue(cls);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @Override
    public <T extends ConfigNotifyListener> void registerListener(@NonNull Class<T> glsType, @NonNull T listener) {
        synchronized (listeners) {
            List<ConfigNotifyListener> list = listeners.get(glsType);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(glsType, list);
            }
            list.add(listener);
        }
    }

    /**
     * Drops every listener of that type.
     */
    @Override
    public <T extends ConfigNotifyListener> void unregisterListener(@NonNull Class<T> glsType) {
        synchronized (listeners) {
            listeners.remove(glsType);
        }
    }

    /**
     * Calls each listener of that type, in the order they were registered.
     */
    public <T extends ConfigNotifyListener> void notifyListeners(@NonNull Class<T> glsType, @NonNull Callback<T> action) {
        List<ConfigNotifyListener> list;
        synchronized (listeners) {
            List<ConfigNotifyListener> current = listeners.get(glsType);
            list = current == null ? new ArrayList<>() : new ArrayList<>(current);
        }
        for (ConfigNotifyListener listener : list) {
            action.call(glsType.cast(listener));
        }
    }
}
