/*
 * Keeps the app-wide language choice in static fields and in a preference entry, and builds
 * contexts whose resources use that language. initLanguage reads the saved value and maps it to a
 * LanguageType: empty means follow the system, "en" means English, and any other value means
 * Chinese. wrapContext then resolves the type to currentLocale, builds a context with that locale,
 * and writes the type back to preferences. When following the system, Chinese is used only for a
 * zh_CN system locale, otherwise English. Most queries read selectedType, currentLocale and
 * appContext, which stay at their initial values until initLanguage or wrapContext runs.
 */
package com.selmetix.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.LocaleList;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resources.StringIds;
import com.selmetix.log.log1.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.common.AppResources;
import app.common.FontScaler;
import app.common.PrefsHelper;
import app.common.StringUtils2;

/**
 * 语言设置工具类
 */
public final class AppLanguageUtils {
    public static Locale currentLocale;
    public static Context appContext;
    private static final String SETTING_KEY = "language_setting";
    public static final List<LanguageType> languageTypes = new ArrayList<>();
    public static LanguageType selectedType;
    public static Locale systemLocale;

    /**
     * Compares only language and country, so zh_CN against zh_TW is false; a null on either side
     * gives false rather than throwing.
     */
    public static boolean isSameLocale(Locale target, Locale src) {
        return target == null ? false : (src == null ? false : StringUtils2.equals(target.getLanguage(), src.getLanguage()) && StringUtils2.equals(target.getCountry(), src.getCountry()));
    }

    /**
     * A null type returns the context unchanged and saves nothing. For AUTO_SETTING the empty
     * languageType is saved, which keeps the follow-system meaning on the next start.
     */
    public static Context wrapContext(Context context, LanguageType type) {
        if (type != null) {
            updateCurrentLocale(type);
            context = createLocaleContext(context, currentLocale);
            saveLanguage(type.languageType);
        }

        return context;
    }

    /**
     * Sets the locale on the configuration taken from the application resources and also makes it
     * the process default LocaleList before creating the derived context.
     */
    public static Context createLocaleContext(Context context, Locale locale) {
        android.content.res.Configuration configuration = context.getApplicationContext().getResources().getConfiguration();
        configuration.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        context = context.createConfigurationContext(configuration);
        // Any override configuration applied later is first overwritten with the locale
        // configuration, so the chosen locale stays in place through theme or override changes.
        return new ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat) {
            @Override
            public void applyOverrideConfiguration(android.content.res.Configuration overrideConfiguration) {
                if (overrideConfiguration != null) {
                    overrideConfiguration.setTo(configuration);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }

            @Override
            public Resources getResources() {
                return FontScaler.wrapResources(this, super.getResources());
            }
        };
    }

    public static String getLanguageCode() {
        // Only two codes come out: "en" when the English check passes, otherwise "cn".
        return isEnglishSetting() ? "en" : "cn";
    }

    public static boolean isChineseLocale() {
        if (currentLocale != null) {
            String code = currentLocale.getCountry();
            String language = currentLocale.getLanguage();
            // Both parts must match case-insensitively, so zh_TW or a bare "zh" locale gives
            // false, and so does a null currentLocale.
            if ("cn".equalsIgnoreCase(code) && "zh".equalsIgnoreCase(language)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isEnglishSetting() {
        String language = getSavedLanguage();
        // With nothing saved, English is the answer unless the system locale captured earlier is
        // exactly zh_CN.
        if (StringUtils2.isEmpty(language)) {
            return !isSameLocale(systemLocale, LanguageType.CHINESE.languageLocale);
        }

        return StringUtils2.equals(LanguageType.ENGLISH.languageType, language);
    }

    public static String getSavedLanguage() {
        return PrefsHelper.getInstance().getString(SETTING_KEY, "");
    }

    public static boolean isLanguageApplied() {
        // False until initLanguage has set appContext.
        return appContext != null && isSameLanguage(appContext.getResources(), getSelectedType());
    }

    public static boolean isSameLanguage(Resources resources, LanguageType languageType) {
        if (resources != null && languageType != null) {
            Locale target = resources.getConfiguration().locale;
            Locale src = languageType.languageLocale;
            // A null locale marks AUTO_SETTING, which is resolved against the live system locale
            // the same way updateCurrentLocale does.
            if (src == null) {
                Locale systemLocale = Resources.getSystem().getConfiguration().locale;
                if (isSameLocale(systemLocale, LanguageType.CHINESE.languageLocale)) {
                    src = LanguageType.CHINESE.languageLocale;
                } else {
                    src = LanguageType.ENGLISH.languageLocale;
                }
            }
            if (isSameLocale(src, target)){
                LogHelper.w("AppLanguageUtils","isSameLanguage, but no change");
                return true;
            }
        }
        return false;
    }

    public static void updateCurrentLocale(LanguageType selectedType) {
        // The type must not be null. It is stored even when it is AUTO_SETTING, so getSelectedType
        // reports the choice rather than the resolved language.
        AppLanguageUtils.selectedType = selectedType;
        //跟随系统时：系统为简体中文则用中文，否则用英文
        Locale languageLocale;
        if (selectedType.languageLocale == null) {
            Locale systemLocale = Resources.getSystem().getConfiguration().locale;
            if (isSameLocale(systemLocale, LanguageType.CHINESE.languageLocale)) {
                languageLocale = LanguageType.CHINESE.languageLocale;
            } else {
                languageLocale = LanguageType.ENGLISH.languageLocale;
            }
        } else {
            languageLocale = selectedType.languageLocale;
        }
        currentLocale = languageLocale;
    }

    public static void saveLanguage(String languageType) {
        PrefsHelper.getInstance().putString(SETTING_KEY, languageType);
    }

    public static Context initLanguage(Context context) {

        // The wrapped application context is kept and returned. The system locale is refreshed
        // only afterwards, so it is not used during the wrapping.
        appContext = wrapWithSavedLanguage(context.getApplicationContext());

        systemLocale = Resources.getSystem().getConfiguration().locale;
        return appContext;
    }

    public static Context wrapWithSavedLanguage(Context context) {

        String savedLanguage = getSavedLanguage();
        if (StringUtils2.isEmpty(savedLanguage)) {
            return wrapContext(context, LanguageType.AUTO_SETTING);
        }
        if (StringUtils2.equals(LanguageType.ENGLISH.languageType, savedLanguage)) {
            return wrapContext(context, LanguageType.ENGLISH);
        }
        return wrapContext(context, LanguageType.CHINESE);
    }

    public static LanguageType getSelectedType() {
        return selectedType;
    }

    static {
        // selectedType starts as AUTO_SETTING, and the list order is AUTO_SETTING, CHINESE,
        // ENGLISH.
        languageTypes.add(selectedType = LanguageType.AUTO_SETTING);
        languageTypes.add(LanguageType.CHINESE);
        languageTypes.add(LanguageType.ENGLISH);
        systemLocale = Resources.getSystem().getConfiguration().locale;
    }

    public enum LanguageType {
        /**
         * 扩展语言，可以按实际需要提供
         */
        ENGLISH("en", "English", Locale.ENGLISH),
        CHINESE("zh", "简体中文", Locale.SIMPLIFIED_CHINESE),

        /**
         * Its display name is read from resources when the enum is initialized, and its locale is
         * null.
         */
        AUTO_SETTING("", AppResources.getString(StringIds.follow_system), null);

        public String languageType;
        public String languageName;
        public Locale languageLocale;

        public String getLanguageName() {
            // The empty-type case looks up the follow-system string again on every call instead of
            // returning the name captured when the enum was initialized.
            if (StringUtils2.isEmpty(languageType)) {
                return AppResources.getString(StringIds.follow_system);
            }
            return languageName;
        }

        LanguageType(String languageType, String name, Locale languageLocale) {
            this.languageType = languageType;
            languageName = name;
            this.languageLocale = languageLocale;
        }

    }
}
