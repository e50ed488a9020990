/*
 * Identifies the device's vendor ROM from the lowercase build brand and manufacturer, and reads
 * its version from system properties. getRomInfo fills one RomInfo on its first call and caches it
 * in a static field, and every isX helper reads that cached brand. Version lookup tries the
 * getprop shell command first, then build.prop in the system root directory, then SystemProperties
 * by reflection below Android P. It falls back to Build.DISPLAY and keeps only the first dotted
 * number it finds.
 */
package app.rom;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RomUtils {
    public static final String[] HUAWEI_BRANDS = {"huawei"};
    public static final String[] HONOR_BRANDS = {"honor"};
    public static final String[] VIVO_BRANDS = {"vivo"};
    public static final String[] XIAOMI_BRANDS = {"xiaomi"};
    public static final String[] OPPO_BRANDS = {"oppo"};
    public static final String[] ONEPLUS_BRANDS = {"oneplus"};
    public static final String[] SAMSUNG_BRANDS = {"samsung"};
    public static final String[] MEIZU_BRANDS = {"meizu"};
    public static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+\\.)+\\d+");
    /**
     * In this class it is written only inside the synchronized getRomInfo; once set, it is
     * returned as-is for the life of the process.
     */
    public static RomInfo cachedRomInfo = null;

    public static String getBrand() {
        try {
            String brand = android.os.Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                return brand.toLowerCase();
            }
        } catch (Throwable e) {

        }
        // Any failure or an empty value yields "unknown", so callers always get a non-null
        // lowercase string.
        return "unknown";

    }

    public static String getManufacturer() {
        try {
            String manufacturer = android.os.Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                return manufacturer.toLowerCase();
            }
        } catch (Throwable e) {

        }
        return "unknown";

    }

    /**
     * Synchronized so that concurrent first calls build the RomInfo only once. Vendor checks run
     * in a fixed order and the first match wins, so a device whose brand contains "honor" but
     * whose manufacturer contains "huawei" is treated as Huawei.
     */
    public static synchronized RomInfo getRomInfo() {
        if (null != cachedRomInfo) {
            return cachedRomInfo;
        }
        cachedRomInfo = new RomInfo();
        cachedRomInfo.buildVersion = android.os.Build.VERSION.SDK_INT + "";
        final String brand = getBrand();
        final String manufacturer = getManufacturer();
        // 判断主板操作系统信号 (compatible with HarmonyOS)
        // 华为系
        if (containsAny(brand, manufacturer, HUAWEI_BRANDS)) {
            final boolean isEmuiRom = isHarmonyOs();
            // 是否鸿蒙rom
            if (isEmuiRom) {
                // The brand becomes "HarmonyOS" rather than the Huawei constant, and isHuawei
                // accepts both values.
                cachedRomInfo.brand = "HarmonyOS";
                cachedRomInfo.version = getVersionProperty("hw_sc.build.platform.version");
            } else {
                cachedRomInfo.brand = HUAWEI_BRANDS[0];
                cachedRomInfo.version = getVersionProperty("ro.build.version.emui");
            }
            cachedRomInfo.name = toRomName(cachedRomInfo.brand);
            return cachedRomInfo;
        }

        // 荣耀
        if (containsAny(brand, manufacturer, HONOR_BRANDS)) {
            cachedRomInfo.brand = HONOR_BRANDS[0];
            final boolean isHarmonyOs = isHarmonyOs();
            // 是否鸿蒙rom
            if (isHarmonyOs) {
                // Replacing the Honor brand here means isHonor reports false for Honor devices
                // running HarmonyOS.
                cachedRomInfo.brand = "HarmonyOS";
                cachedRomInfo.version = getVersionProperty("hw_sc.build.platform.version");
            } else {
                // An empty property name skips the property lookup, so the version comes only from
                // Build.DISPLAY.
                cachedRomInfo.version = getVersionProperty("");
            }
            cachedRomInfo.name = toRomName(cachedRomInfo.brand);
            return cachedRomInfo;
        }

        // vivo系
        if (containsAny(brand, manufacturer, VIVO_BRANDS)) {
            cachedRomInfo.brand = VIVO_BRANDS[0];
            cachedRomInfo.version = getVersionProperty("ro.vivo.os.build.display.id");
            cachedRomInfo.name = toRomName(cachedRomInfo.brand);
            return cachedRomInfo;
        }

        // 小米系
        if (containsAny(brand, manufacturer, XIAOMI_BRANDS)) {
            cachedRomInfo.brand = XIAOMI_BRANDS[0];
            cachedRomInfo.version = getVersionProperty("ro.build.version.incremental");
            cachedRomInfo.name = toRomName(cachedRomInfo.brand);
            return cachedRomInfo;
        }

        // OPPO系
        if (containsAny(brand, manufacturer, OPPO_BRANDS)) {
            cachedRomInfo.brand = OPPO_BRANDS[0];
            cachedRomInfo.version = getVersionProperty("ro.build.version.opporom");
            cachedRomInfo.name = toRomName(cachedRomInfo.brand);
            return cachedRomInfo;
        }

        // 一加系
        if (containsAny(brand, manufacturer, ONEPLUS_BRANDS)) {
            cachedRomInfo.brand = ONEPLUS_BRANDS[0];
            cachedRomInfo.version = getVersionProperty("ro.rom.version");
            cachedRomInfo.name = toRomName(cachedRomInfo.brand);
            return cachedRomInfo;
        }

        // 三星
        if (containsAny(brand, manufacturer, SAMSUNG_BRANDS)) {
            // Samsung, Meizu and unmatched devices get no vendor property; all three fall through
            // to the Build.DISPLAY-based version below.
            cachedRomInfo.brand = SAMSUNG_BRANDS[0];
            cachedRomInfo.name = toRomName(cachedRomInfo.brand);
        } else if (containsAny(brand, manufacturer, MEIZU_BRANDS)) {
            // 魅族
            cachedRomInfo.brand = MEIZU_BRANDS[0];
            cachedRomInfo.name = toRomName(cachedRomInfo.brand);
        } else {
            // Unmatched devices use the lowercase manufacturer, which toRomName then returns
            // unchanged as the name.
            cachedRomInfo.brand = manufacturer;
            cachedRomInfo.name = toRomName(cachedRomInfo.brand);
        }

        cachedRomInfo.version = getVersionProperty("");

        return cachedRomInfo;
    }

    /**
     * Maps the stored brand to a display ROM name; matching is exact and case-sensitive, and
     * unknown brands are returned as given.
     */
    public static String toRomName(final String brand) {
        if (HUAWEI_BRANDS[0].equals(brand)) {
            return "EMUI";
        }
        if (HONOR_BRANDS[0].equals(brand)) {
            return "MagicOS";
        }
        if ("HarmonyOS".equals(brand)) {
            return "HarmonyOS";
        }
        if (XIAOMI_BRANDS[0].equals(brand)) {
            return "MIUI";
        }
        if (VIVO_BRANDS[0].equals(brand)) {
            return "OriginOS";
        }
        if (OPPO_BRANDS[0].equals(brand)) {
            return "ColorOS";
        }
        if (MEIZU_BRANDS[0].equals(brand)) {
            return "FlymeOS";
        }
        if (SAMSUNG_BRANDS[0].equals(brand)) {
            return "ONEUI";
        }
        return brand;
    }

    public static String getVersionProperty(String propertyName) {
        String version = "";
        if (!TextUtils.isEmpty(propertyName)) {
            version = getPropertyValue(propertyName);
        }
        // A property value of "unknown" counts as missing, just like an empty one, before falling
        // back to the lowercased Build.DISPLAY.
        if (TextUtils.isEmpty(version) || version.equals("unknown")) {
            try {
                final String displayVersion = android.os.Build.DISPLAY;
                if (!TextUtils.isEmpty(displayVersion)) {
                    version = displayVersion.toLowerCase();
                }
            } catch (Throwable e) {

            }
        }

        if (TextUtils.isEmpty(version)) {
            return "unknown";
        }
        // Both the property value and the display string go through extractVersion, so text around
        // the number is dropped.
        return extractVersion(version);
    }

    public static String extractVersion(String text) {
        // The pattern needs at least one dot: "V12.5.3 build" yields "12.5.3", while a bare "11"
        // yields "unknown".
        Matcher matcher = VERSION_PATTERN.matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        return "unknown";
    }

    /**
     * 检测属性并非空
     * shell "getprop"
     * Environment.getRootDirectory()
     * android.os.SystemProperties.get()
     *
     * @return （e.g."11"）
     */
    public static String getPropertyValue(final String propertyName) {
        String propValue = getPropertyByShell(propertyName);
        if (!TextUtils.isEmpty(propValue)) {
            return propValue;
        }

        propValue = getPropertyFromBuildProp(propertyName);
        if (!TextUtils.isEmpty(propValue)) {
            return propValue;
        }

        // below Android P, fall back to `android.os.SystemProperties` by reflection
        final int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion < android.os.Build.VERSION_CODES.P) {
            return getSystemProperty(propertyName);
        }
        // On Android P and later, an empty result from both earlier sources is returned as "",
        // which getVersionProperty then replaces with the display version.
        return propValue;
    }

    public static String getSystemProperty(final String propertyName) {
        try {
            final Class<?> spClass = Class.forName("android.os.SystemProperties");
            final Method getMethod = spClass.getMethod("get", String.class, String.class);
            // get is static, so the receiver argument is ignored; the empty default makes an
            // absent key return "".
            return (String) getMethod.invoke(spClass, propertyName, "");
        } catch (Exception ex) {

        }
        return "";
    }
    /**
     * shell "getprop"
     */
    public static String getPropertyByShell(final String propertyName) {
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // Runs getprop in a child process and reads only the first output line; the finally
            // block closes the reader and destroys the process whether or not a line was read.
            process = Runtime.getRuntime().exec("getprop " + propertyName);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line;
            if ((line = bufferedReader.readLine()) != null) {
                return line;
            }
        } catch (final IOException e) {

        } finally {
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {

                }
            }
            if (null != process) {
                process.destroy();
            }
        }

        // An IOException, or a command that prints nothing, yields "".
        return "";
    }

    public static String getPropertyFromBuildProp(final String propertyName) {
        try {
            // Any exception, such as a missing or unreadable file, yields "", as does a key not
            // present in the file; try-with-resources closes the stream.
            final File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");

            try (FileInputStream fileInputStream = new FileInputStream(buildPropFile)) {
                final Properties properties = new Properties();

                properties.load(fileInputStream);

                return properties.getProperty(propertyName, "");
            }
        } catch (final Exception ex) {
            return "";
        }
    }

    /**
     * 检测HarmonyOS
     */
    public static boolean isHarmonyOs() {
        boolean isHarmonyOs = false;
        try {
            final Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is invoked by reflection; if that class is absent or the call returns
            // null, the Throwable catch leaves the result false.
            final Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            isHarmonyOs = "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable ignored) {
        }
        return isHarmonyOs;
    }

    public static boolean isHonor() {
        return HONOR_BRANDS[0].equalsIgnoreCase(RomUtils.getRomInfo().brand);
    }

    public static boolean isHuawei() {
        String brand = RomUtils.getRomInfo().brand;
        return HUAWEI_BRANDS[0].equalsIgnoreCase(brand) || "HarmonyOS".equalsIgnoreCase(brand);
    }

    public static boolean isXiaomi() {
        return XIAOMI_BRANDS[0].equalsIgnoreCase(RomUtils.getRomInfo().brand);
    }

    public static boolean isVivo() {
        return VIVO_BRANDS[0].equalsIgnoreCase(RomUtils.getRomInfo().brand);
    }

    public static boolean isOppo() {
        // The Oppo branch stores the lowercase constant itself, so this exact comparison matches
        // it.
        return OPPO_BRANDS[0].equals(RomUtils.getRomInfo().brand);
    }

    public static boolean containsAny(String brand, String manufacturer, String... keywords) {
        for (String keyword : keywords) {
            // Plain substring matching, so any brand or manufacturer that contains the keyword
            // matches; both arguments must be non-null, which getBrand and getManufacturer
            // guarantee.
            if (brand.contains(keyword) || manufacturer.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The outer class reads and writes these private fields directly; buildVersion holds the SDK
     * level as a decimal string, and toString leaves out brand and buildVersion.
     */
    public static class RomInfo {
        private String brand;
        private String name;
        private String version;
        private String buildVersion;

        public String getName() {
            return name;
        }

        public String getBuildVersion() {
            return buildVersion;
        }

        public String getVersion() {
            return version;
        }

        @Override
        public String toString() {
            return "RomInfo{" +
                    "name=" + name +
                    ", version=" + version +
                    '}';
        }
    }
}
