package com.selmetix.init.config;

import android.text.TextUtils;

/**
 * One Sky server entry: address, carrier and the data centre (idc) it belongs to. Plain fields, so
 * it round-trips through JSON (BestSiteStore caches it).
 */
public class SkyServerBlock {
    public String ip;
    public int port;
    public int isp;
    public String idc;

    public SkyServerBlock() {
    }

    public SkyServerBlock(String ip, int port, int isp, String idc) {
        this.ip = ip;
        this.port = port;
        this.isp = isp;
        this.idc = idc;
    }

    public String getIdc() {
        return idc;
    }

    /**
     * Same data centre, compared without case.
     */
    public boolean isSameCdn(SkyServerBlock other) {
        return other != null && idc != null && idc.equalsIgnoreCase(other.idc);
    }

    /**
     * Same address: ip and port.
     */
    public boolean isSameObj(SkyServerBlock other) {
        return other != null && port == other.port && ip != null && ip.equals(other.ip);
    }

    @Override
    public String toString() {
        return "SkyServerBlock{" + ip + ":" + port + ", isp=" + isp + ", idc=" + (TextUtils.isEmpty(idc) ? "" : idc) + "}";
    }
}
