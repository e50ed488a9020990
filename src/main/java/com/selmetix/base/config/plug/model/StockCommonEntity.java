package com.selmetix.base.config.plug.model;

/**
 * A security of the common stock list that plugins share: its code and name.
 */
public class StockCommonEntity {
    public String windCode;
    public String name;
}
