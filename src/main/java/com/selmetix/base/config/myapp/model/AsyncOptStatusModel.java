package com.selmetix.base.config.myapp.model;

/**
 * The watchlist sync reply (JSON): its result code (1 synced) and text.
 */
public class AsyncOptStatusModel {
    public int resultCode;
    public String resultInfo;
}
