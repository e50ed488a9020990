package com.selmetix.base.config.report;

import com.selmetix.init.iface.IData;

/**
 * A research document kept in the local cache: its id, title, file type and address.
 */
public class SimpleDocumentInfo implements IData {
    public String id;
    public String title;
    public String fileType;
    public String url;
}
