package com.selmetix.base.config.news;

import com.selmetix.init.iface.IData;

/**
 * A news headline kept in the local cache: its id, title, address and publish time.
 */
public class NewsTitleModel implements ICommTitleModel, IData {
    public String id;
    public String title;
    public String url;
    public long time;

    @Override
    public String getTitle() {
        return title;
    }
}
