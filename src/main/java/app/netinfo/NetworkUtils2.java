/*
 * Reads the active connection through ConnectivityManager and the SIM through TelephonyManager and
 * reduces them to codes and labels. getNetworkType gives a 0 to 5 code that getNetworkTypeName
 * turns into a label, while getNetworkCategory looks only at the connection's type name and so
 * gives just 0, 1 or 5. getSimOperatorCode and getCarrierName first match the SIM operator prefix
 * and then fall back to the operator name, both against the carrier strings fetched once at class
 * load.
 */
package app.netinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.common.StringDecryptor;
import app.context.AppContextHolder;
import app.resources.StringIds;

public class NetworkUtils2 {

    /**
     * Resolved once when the class loads; getCarrierName decides on its name fallback by comparing
     * against noOperator.
     */
    public static final String noOperator = StringDecryptor.getString(StringIds.no_operator);
    public static final String chinaMobile = StringDecryptor.getString(StringIds.china_mobile);
    public static final String chinaUnicom = StringDecryptor.getString(StringIds.china_unicom);
    public static final String chinaTelecom = StringDecryptor.getString(StringIds.china_telecom);

    public static String getNetworkTypeName(Context context) {
        if (context == null) {
            return "";
        }
        // Codes 2 to 5 give fixed text; 0, 1 and anything else go through StringDecryptor lookups.
        switch (getNetworkType(context)) {
            case 0:
                return StringDecryptor.getString(StringIds.no_network);
            case 1:
                return StringDecryptor.getString(StringIds.wap_network);
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "4G";
            case 5:
                return "wifi";
            default:
                return StringDecryptor.getString(StringIds.unknown_network);
        }
    }

    /**
     * Example: a connected network named WIFI gives 5 and MOBILE gives 1 whatever its generation,
     * unlike getNetworkType; any other name, no connection or a null context all give 0.
     */
    public static int getNetworkCategory(Context context) {
        String name = getActiveTypeName(context);
        int netType = 0;
        if (TextUtils.isEmpty(name)) {
            return netType;
        }
        String conWIFI = "WIFI";
        String conMOBILE = "MOBILE";
        if (conWIFI.equalsIgnoreCase(name)) {
            netType = 5;
        } else if (conMOBILE.equalsIgnoreCase(name)) {
            netType = 1;
        }
        return netType;
    }

    public static String getActiveTypeName(Context context) {
        String result = null;
        if (context == null) {
            // Null for a null context or when no network is connected.
            return result;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            result = activeNetwork.getTypeName();
        }
        return result;
    }

    /**
     * 0 = none, 1 = mobile behind a proxy (WAP), 2/3/4 = 2G/3G/4G, 5 = Wi-Fi.
     */
    public static int getNetworkType(Context context) {
        // Stays 0 for a connected network that is neither Wi-Fi nor mobile, so it reads the same
        // as no network.
        int netType = 0;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return netType;
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = 5;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            // The proxy host is checked before the subtype, so an LTE link with a default proxy
            // reports 1, not 4.
            if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
                netType = 1;
            } else {
                String typeName = activeNetwork.getSubtypeName();
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = 4;
                        break;
                    default:
                        // Subtypes not listed above fall back to their name; a name outside these
                        // three leaves 0 even for a connected mobile network.
                        if (typeName.equalsIgnoreCase("TD-SCDMA") || typeName.equalsIgnoreCase(
                                "WCDMA") || typeName.equalsIgnoreCase("CDMA2000")) {
                            netType = 3;
                        }
                }
            }
        }
        return netType;
    }

    public static String getSimOperatorCode() {
        String simOperator = null;
        try {
            TelephonyManager tel = (TelephonyManager) (AppContextHolder.application).getSystemService(
                    Context.TELEPHONY_SERVICE);
            String operator = tel.getSimOperator();
            if (!TextUtils.isEmpty(operator)) {
                // Each prefix group folds to one canonical code; example: 46007 becomes 46000 and
                // 46011 becomes 46003. Any other prefix leaves null for the name check below.
                if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith(
                        "46007")) {
                    simOperator = "46000";
                } else if (operator.startsWith("46001") || operator.startsWith("46006")) {
                    simOperator = "46001";
                } else if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith(
                        "46011")) {
                    simOperator = "46003";
                }
            }
            if (simOperator == null) {
                String operatorName = tel.getSimOperatorName();
                if (!TextUtils.isEmpty(operatorName)) {
                    // Names must match the carrier strings exactly, case included.
                    if (operatorName.equals(chinaMobile)) {
                        simOperator = "46000";
                    } else if (operatorName.equals(chinaUnicom)) {
                        simOperator = "46001";
                    } else if (operatorName.equals(chinaTelecom)) {
                        simOperator = "46003";
                    }
                }
            }
        } catch (Exception e) {
            // A failure is printed, not thrown, and the value set so far, or null, is returned.
            e.printStackTrace();
        }
        return simOperator;
    }

    public static String getCarrierName(Context context) {
        if (context == null) {
            return "";
        }
        String nowOperator = null;
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike getSimOperatorCode this returns a display label, and an unmatched or empty
        // operator code maps to noOperator rather than null.
        String SubOperator = tel.getSimOperator();
        if (!TextUtils.isEmpty(SubOperator)) {
            if (SubOperator.startsWith("46000") || SubOperator.startsWith("46002") || SubOperator.startsWith(
                    "46007")) {
                nowOperator = chinaMobile;
            } else if (SubOperator.startsWith("46001") || SubOperator.startsWith("46006")) {
                nowOperator = chinaUnicom;
            } else if (SubOperator.startsWith("46003") || SubOperator.startsWith("46005") || SubOperator.startsWith(
                    "46011")) {
                nowOperator = chinaTelecom;
            } else {
                nowOperator = noOperator;
            }
        } else {
            nowOperator = noOperator;
        }
        // Only the noOperator case reads the SIM operator name, which is returned as given when
        // non-empty; example: code 46001 returns chinaUnicom without that lookup.
        if (nowOperator.equals(noOperator)) {
            String operatorName = tel.getSimOperatorName();
            if (!TextUtils.isEmpty(operatorName)) {
                nowOperator = operatorName;
            }
        }
        return nowOperator;
    }

    public static boolean hasNetwork() {
        // Uses the application context from AppContextHolder instead of a caller's context.
        Context context = AppContextHolder.application;
        return LegacyNetworkCheck.isNetworkAvailable(context);
    }
}
