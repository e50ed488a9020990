/*
 * Turns numbers, numeric strings and dates into display text, and parses strings into numbers with
 * fallbacks instead of exceptions. The scaled formatters all end in formatDecimal. formatLocalized
 * picks either the K/M/B/T scaling of formatAbbreviated or scaling by ten thousand, a hundred
 * million and a trillion with localized unit words, and formatParsed sends text through
 * formatLocalized. Missing values show as "--", and the parse helpers return 0 or a caller default
 * on bad input.
 */
package app.format;

import android.text.TextUtils;

import app.resources.StringIds;
import com.selmetix.util.AppLanguageUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.AppResources;
import app.common.ConvertUtils2;
import app.common.DateUtils;
import app.common.DecimalFormats;
import app.common.ServerClock;

public class NumberFormatUtils {
    public final static String[] PERIOD_SUFFIXES = new String[]{"", "A", "B", "C", "D", "+", "-", "1", "2", "3"};
    public final static int[] MONTH_OFFSETS = new int[]{2, 5, 8, 11};
    /**
     * Filled once during class initialization; the four strings are not looked up again
     * afterwards.
     */
    public final static String[] REPORT_TITLES = new String[]{AppResources.getString(StringIds.quarterly_report), AppResources.getString(StringIds.two_quarterly_report),
            AppResources.getString(StringIds.three_quarterly_report), AppResources.getString(StringIds.annual_report)};

    public static long daysBetween(String dMin, String dMax, DateFormat dateFormat) {
        try {
            Date date1 = dateFormat.parse(dMin);
            Date date2 = dateFormat.parse(dMax);
            // The result is dMin minus dMax in whole days, truncated toward zero, so a 36-hour gap
            // gives 1, or -1 when dMin is the later date; a parse failure yields 0.
            long diff = date1.getTime() - date2.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            return days;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatDecimal(double aNum, int point) {
        // Double.MAX_VALUE and Double.MIN_VALUE act as missing-value markers and render as "--".
        if (aNum == Double.MAX_VALUE || aNum == Double.MIN_VALUE) {
            return "--";
        }
        StringBuilder sb = null;
        // The pattern gets one required zero per decimal: point 2 builds "0.00", so 3.14159 prints
        // as "3.14" and 5 prints as "5.00".
        if (point == 0) {
            sb = new StringBuilder("0");
        } else {
            sb = new StringBuilder("0.");
            for (int i = 1; i <= point; i++) {
                sb.append("0");
            }
        }
        DecimalFormat df = new DecimalFormat(sb.toString());
        String res = df.format(aNum);
        return res;
    }

    public static String formatNumber(double number, int point) {
        if (Double.isNaN(number)) {
            return "--";
        }
        return DecimalFormats.forPattern(DecimalFormats.patternFor(point)).format(number);
    }

    public static String formatNumericString(String text, int point) {
        double number = ConvertUtils2.parseDoubleOr(text, 0);
        // Text that does not parse, or that parses to zero, is returned unchanged, so "abc" and
        // "0.000" come back as given.
        if (number == 0) {
            return text;
        }
        return formatNumber(number, point);

    }

    public static String formatAbbreviated(double number, int pointsCount) {
        // Despite its name this holds the leading minus sign; scaling works on the absolute value
        // so the sign is applied only once.
        String postfix = "";
        double n = Math.abs(number);
        if (number < 0) {
            postfix = "-";
        }
        String value = "";
        if (n < 1000) {    //小于1千
            value = formatDecimal((n), pointsCount);
        } else if (n >= 1000 && n < 1000000) { //大于等于一千,并小于一百万
            // Example: -1234567 with 2 decimals lands in the million band, 1.234567 formats to
            // "1.23", and the result is "-1.23M".
            value = formatDecimal((n / 1000), pointsCount) + "K";
        } else if (n >= 1000000 && n < 1000000000) {//大于等于一百万,并小于10亿
            value = formatDecimal((n / 1000000), pointsCount) + "M";
        } else if (n >= 1000000000 && n < 1000000000000L) { //大于等于10亿,并小于1万亿
            value = formatDecimal((n / 1000000000), pointsCount) + "B";
        } else {    //大于等于1万亿
            value = formatDecimal((n / 1000000000000L), pointsCount) + "T";
        }
        return postfix + value;
    }

    /**
     * @param number      数值
     * @param pointsCount 小数个数
     * @return 本地化格式输出，中文将长度很大的数缩写，英文默认处理
     */
    public static String formatLocalized(double number, int pointsCount) {
        if (number == Double.MAX_VALUE || number == Double.MIN_VALUE) {
            return "--";
        }
        if (AppLanguageUtils.isEnglishSetting()) {
            return formatAbbreviated(number, pointsCount);
        } else {
            // The trillion check is strictly greater, so exactly 10^12 falls to the
            // hundred-million band and prints as 10000 of that unit; the lower bands use >=. The
            // signed value is divided, so negatives keep their sign. Example: 123456789 with 2
            // decimals gives "1.23" plus the hundred-million word.
            if (Math.abs(number) > 1000000000000L) //大于一万亿显示多少万亿
            {
                return NumberFormatUtils.formatDecimal(number / 1000000000000L, pointsCount) + AppResources.getString(StringIds.trillions);
            } else if (Math.abs(number) >= 100000000) //大于一亿显示多少亿
            {
                return NumberFormatUtils.formatDecimal(number / 100000000, pointsCount) + AppResources.getString(StringIds.a_hundred_million);
            } else if (Math.abs(number) >= 10000)  //大于万显示多少万
            {
                return NumberFormatUtils.formatDecimal(number / 10000, pointsCount) + AppResources.getString(StringIds.ten_thousand);
            } else {
                return NumberFormatUtils.formatDecimal(number, pointsCount);
            }
        }
    }

    public static String addMonths(int months, String date, String format) {
        DateFormat d = DateUtils.getInstance().getDateFormat(format);
        Date date2 = null;
        Calendar c = Calendar.getInstance();
        try {
            // Parsing uses the DateUtils format for the pattern, while output uses a new
            // SimpleDateFormat of the same pattern; input that cannot be parsed returns null.
            date2 = d.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        c.setTime(date2);
        DateFormat df = new SimpleDateFormat(format);
        // Calendar.add clamps the day, so adding one month to the 31st lands on the last day of a
        // shorter month.
        c.add(Calendar.MONTH, months);
        return df.format(c.getTime());
    }

    public static String today() {
        return ServerClock.getInstance().formatNowWith("yyyyMMdd");
    }

    public static String nowFormatted(String mFormat) {
        return ServerClock.getInstance().formatNowWith(mFormat);
    }

    public static boolean isShanghaiOrShenzhen(String code) {
        // Matches the substring anywhere in the code; a null code throws NullPointerException.
        if (code.indexOf("NV.SH") > -1) {
            return true;
        }
        if (code.indexOf("NV.SZ") > -1) {
            return true;
        }
        return false;
    }

    public static boolean matchesRegex(String str, String regExp) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(regExp)) {
            return false;
        }
        Matcher localMatcher = Pattern.compile(regExp).matcher(str);
        // find() accepts a match anywhere in str, not only a whole-string match; the pattern is
        // compiled on every call and invalid syntax throws.
        return localMatcher.find();
    }

    public static String padLeft(String src, int len, String ch) {
        // Prepends ch until the length reaches len. A multi-character ch can overshoot len, and ch
        // must be non-empty or the loop never ends. Example: padZero("7", 3) gives "007".
        while (src.length() < len) {
            src = ch + src;
        }
        return src;
    }

    public static String padZero(String src, int len) {
        return padLeft(src, len, "0");
    }

    public static String formatParsed(String strValue, int pointsCount) {
        if (strValue == null) {
            return "";
        }
        try {
            if (strValue.length() > 0) {
                // Parsed only to validate: non-numeric text throws here and the catch returns it
                // unchanged, while an empty string falls through to "".
                Float.parseFloat(strValue);
                strValue = NumberFormatUtils.formatLocalized(ConvertUtils2.parseFloatOr(strValue, 0), pointsCount);
                // One specific formatted result is blanked out rather than shown.
                if (strValue.equalsIgnoreCase("92233720368547758.07亿"))
                    strValue = "";
                return strValue;
            }
        } catch (Exception e) {
            if (strValue != null) {
                return strValue;
            }
        }
        return "";
    }

    public static double parseDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0d;
        }
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0d;
        }
    }

    public static float parseFloat(String str) {
        float ret;

        try {
            // Null input throws NullPointerException inside the try and becomes 0, like any other
            // bad text.
            ret = Float.parseFloat(str);
        } catch (Exception e) {
            ret = 0f;
        }

        return ret;
    }

    public static int parseInt(String str, int defValue) {
        int ret;
        try {
            // A 0x or 0X prefix parses the rest as hexadecimal, so "0x1F" gives 31; null, "-0x10"
            // and other text that cannot be parsed give defValue.
            if (str.startsWith("0x") || str.startsWith("0X")) {
                ret = Integer.parseInt(str.substring(2), 16);
            } else {
                ret = Integer.parseInt(str);
            }
        } catch (Exception e) {
            ret = defValue;
        }

        return ret;
    }
}
