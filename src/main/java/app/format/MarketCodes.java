/*
 * Holds fixed market code lists and bit flags. Its lookups turn a bond category name, or a
 * security code plus a type number, into negative numeric codes, and they share -99 as the value
 * for no match.
 */
package app.format;

import java.util.Arrays;
import java.util.List;

public class MarketCodes {
    public static final List<String> FUTURES_PRODUCT_CODES = Arrays.asList("CU", "AL", "ZN", "PB", "NI", "SN", "RB", "AU", "AG");
    public static final List<String> FUTURES_INDEX_CODES = Arrays.asList("CUFI.WI", "ALFI.WI", "ZNFI.WI", "PBFI.WI", "NIFI.WI", "SNFI.WI", "RBFI.WI");
    /**
     * Nine single-bit masks from 1 through 256, each a power of two, so they can be OR-ed together
     * and tested independently.
     */
    public static final int BIT_FLAGS[] = new int[]{0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020, 0x0040, 0x0080, 0x0100};

    /**
     * 获取债券类型代码
     */
    public static final int getBondTypeCode(String name) {
        // Null, empty or any name not listed returns -99; the eight exact, case-sensitive names
        // below map to -2 through -9.
        int iBondType = -99;
        if (null != name && !name.equals("")) {
            if (name.equals("银行间信用债")) {
                iBondType = -2;
            } else if (name.equals("银行间利率债")) {
                iBondType = -3;
            } else if (name.equals("交易所信用债")) {
                iBondType = -4;
            } else if (name.equals("交易所利率债")) {
                iBondType = -5;
            } else if (name.equals("可转债")) {
                iBondType = -6;
            } else if (name.equals("银行间利率")) {
                iBondType = -7;
            } else if (name.equals("交易所利率")) {
                iBondType = -8;
            } else if (name.equals("利率指标")) {
                iBondType = -9;
            }
        }
        return iBondType;
    }

    /**
     * bj的后缀
     *
     * @param tsCode 证券代码
     * @param nType  股票类型
     * @return -99 when the code is not a .BJ code of a matching type
     */
    public static final Byte getBjSuffixCode(String tsCode, int nType) {
        Byte nSubValue = -99;
        if (tsCode == null) {
            return nSubValue;
        }
        // The suffix test is case-insensitive, so "x.bj" also matches; types 4 and 10 give -5,
        // types 5 and 11 give -4, and any other type keeps -99.
        if (tsCode.toUpperCase().endsWith(".BJ")) {
            if (nType == 4 || nType == 10) {
                nSubValue = -5;
            } else if (nType == 5 || nType == 11) {
                nSubValue = -4;
            }
        }
        return nSubValue;
    }

    public static boolean isFixedCodeType(int nType) {
        return nType == 4
                || nType == 5
                || nType == 6
                || nType == 7
                || nType == 9
                || nType == 10
                || nType == 11;
    }
}
