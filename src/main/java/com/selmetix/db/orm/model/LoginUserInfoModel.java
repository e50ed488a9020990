/*
 * ORMLite row of _newLoginUserInfo keyed by user name, so each account name has one row with its
 * id, login type and last login time.
 */
package com.selmetix.db.orm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An account that logged in on this device.
 */
@DatabaseTable(tableName = "_newLoginUserInfo")
public class LoginUserInfoModel {

    @DatabaseField(id = true)
    public String userName;

    @DatabaseField
    public String userId;

    @DatabaseField
    public int loginType;

    @DatabaseField
    public long lastLoginTime;
}
