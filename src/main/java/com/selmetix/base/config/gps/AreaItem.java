/*
 * Plain data holder for one area entry; every field is a public String set by whoever fills it.
 */
package com.selmetix.base.config.gps;

import com.selmetix.init.iface.IData;

public class AreaItem implements IData {
    public String cname;

    public String level;

    public String iso2code;

    public String iso3code;

    public String adcode;

    public String areaCode;

    public String ename;

}
