package com.selmetix.base.config.report;

import com.selmetix.init.iface.IData;

import java.io.Serializable;

/**
 * An attachment of a news item or a research report: its id, file name, name to show, extension and
 * address.
 */
public class AttachInfo implements IData, Serializable {
    public String attachId;
    public String attachName;
    public String displayName;
    public String extName;
    public String attachUrl;
}
