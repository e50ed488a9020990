package com.selmetix.base.config.xml;

import com.selmetix.init.iface.IData;

/**
 * A picture of cached content: its address and size in px.
 */
public class Picture implements IData {
    public String url;
    public int width;
    public int height;
}
