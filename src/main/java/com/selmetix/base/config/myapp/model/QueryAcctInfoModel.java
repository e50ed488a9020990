package com.selmetix.base.config.myapp.model;

/**
 * Whether the phone's user has opened an account and holds the stock product.
 */
public class QueryAcctInfoModel {
    public boolean hasOpenAcct;
    public boolean hasWindStock;
}
