package com.selmetix.sky.loginhelper.data;

import java.util.List;

/**
 * The account lookup: code 0 found (with its id and the tickets for reset-password codes), 2 no
 * such account.
 */
public class AccountExistResponse {
    public int code;
    public long accountId;
    public List<String> tickets;
}
