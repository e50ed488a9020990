/*
 * Collects device and app details: a readable model string, total memory from /proc/meminfo, the
 * app label and version, and a feedback email body built from string resources and these values.
 * It also derives identifiers. getDeviceId prefers the system Android id, getDeviceUuid builds a
 * UUID from Build field lengths and the serial, and getFingerprint hashes the device id with the
 * model string, so each of them rests on Build values.
 */
package app.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import app.resources.StringIds;
import com.selmetix.init.config.ConfigCallback;
import com.selmetix.init.config.UIScreen;

import app.netinfo.NetworkUtils2;
import core.AppHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

public final class DeviceInfo {
    public static String getAppName() {
        Context context = AppHolder.getContext();
        return context.getString(context.getApplicationInfo().labelRes);
    }

    /**
     * Brand, model and device are separated by spaces, then "android" is joined to the release
     * with no space, as in "B M D android14".
     */
    public static String getDeviceModelString() {
        StringBuilder buf = new StringBuilder();
        buf.append(Build.BRAND).append(" ");
        buf.append(Build.MODEL).append(" ");
        buf.append(Build.DEVICE).append(" ");
        buf.append("android").append(Build.VERSION.RELEASE);
        return buf.toString();
    }

    /**
     * Each section is a resource label followed by its value. The user name section appears only
     * when AppHolder holds a SKY_LOGIN_NAME string. The config's version string is appended last,
     * and only when isProtected is false and the version is non-null.
     */
    public static String buildFeedbackEmailBody(Context context, boolean isProtected) {
        StringBuffer buf = new StringBuffer();
        buf.append(AppResources.getString(StringIds.email_body_tip));
        buf.append(AppResources.getString(StringIds.email_body_device));
        buf.append(getDeviceModelString());
        buf.append(AppResources.getString(StringIds.email_body_resolution));
        buf.append(UIScreen.getScreenWidth(context)).append(" * ").append(UIScreen.getScreenHeight(context));
        buf.append(AppResources.getString(StringIds.email_body_ram));
        buf.append(getMemoryInfo(context));
        buf.append(AppResources.getString(StringIds.email_body_sim));
        buf.append(NetworkUtils2.getCarrierName(context));
        String usr = AppHolder.getValue("SKY_LOGIN_NAME", String.class);
        if (usr != null) {
            buf.append(AppResources.getString(StringIds.email_body_username));
            buf.append(usr);
        }
        ConfigCallback cb = AppHolder.getConfig();
        if (!isProtected && cb.getVersion() != null) {
            buf.append(cb.getVersion());
        }
        return buf.toString();
    }

    public static String getAppVersionLabel(Context context) {
        try {
            return getAppName() + AppUtils.getAppVersionName();
        } catch (Exception e) {
            return getAppName() + AppUtils.getAppVersionName();
        }
    }

    /**
     * Reads the first line of /proc/meminfo and takes its second whitespace-separated field in kB.
     * It converts that to MB and switches to GB above 1000 MB, so "MemTotal: 3906000 kB" is about
     * 3814.45 MB and becomes "3.73  GB", with two spaces. A null context or an IO error yields "".
     */
    public static String getMemoryInfo(final Context context) {
        if (context == null) {
            return "";
        }
        String result = "";
        double mem = 0.0d;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            String localString = localBufferedReader.readLine();
            String[] arrayOfString = localString.split("\\s+");
            if (arrayOfString.length > 1) {
                mem = ConvertUtils2.parseLongOr(arrayOfString[1], 0L) / 1024.0d;
            }
            if (mem > 1000.0d) {
                result = String.format("%.2f ", Double.valueOf(mem / 1024.0d)) + " GB";
            } else {
                result = String.format("%.2f ", Double.valueOf(mem)) + " MB";
            }
            localBufferedReader.close();
        } catch (IOException e) {
            // memory info unavailable: report an empty value
        }
        return result;
    }

    /**
     * The system's Android id for this app and user; the Build-derived uuid when there is none.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? getDeviceUuid() : androidId;
    }

    /**
     * The first length hex digits of the SHA-256 of the device id and model, the same for every
     * call on this device.
     */
    public static String getFingerprint(Context context, int length) {
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((getDeviceId(context) + "|" + getDeviceModelString())
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Each hash byte becomes two lowercase hex digits, so the full string is 64 characters
            // long and length is capped there; a length of 16 uses the first 8 bytes.
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, Math.min(length, hex.length()));
        } catch (java.security.NoSuchAlgorithmException e) {
            // Without SHA-256, the 32 hex digits of the dashless uuid are used instead.
            return getDeviceUuid().replace("-", "").substring(0, length);
        }
    }

    /**
     * The id the account service knows this device's storage by: the Build-derived uuid.
     */
    public static String getDiskId(Context context) {
        return getDeviceUuid();
    }

    public static String getDeviceUuid() {
        // part1 is "35" followed by seven digits, each the length of a Build field modulo 10; for
        // example, a BOARD 12 characters long contributes 2.
        String part1 = "35"
                + Build.BOARD.length() % 10
                + Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10;
        try {
            // The serial comes from the field, is read again by reflection when empty, and is
            // requested through Build.getSerial when it reads "unknown". Build.getSerial can throw
            // SecurityException without permission, and any exception falls through to the catch
            // below.
            String part2 = Build.SERIAL;
            if (TextUtils.isEmpty(part2)) {
                part2 = Build.class.getField("SERIAL").get(null).toString();
            }
            if ("unknown".equalsIgnoreCase(part2)) {
                part2 = Build.getSerial();
            }
            // The two string hashCodes become the high and low 64-bit halves, so the uuid stays
            // the same across calls while the Build values and the serial do not change.
            UUID uuid = new UUID(part1.hashCode(), part2.hashCode());
            return uuid.toString();
        } catch (Exception e) {
            // fixed fallback seed when no serial can be read
            UUID uuid2 = new UUID(part1.hashCode(), -905839116);
            return uuid2.toString();
        }
    }
}
