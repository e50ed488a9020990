package com.selmetix.auto.bean;

import com.selmetix.init.iface.IData;

/**
 * A module's database description, parsed from its JSON asset (IDbModuleProxy.getDbConfig). No
 * caller reads a field of it yet.
 */
public class DbConfigBean implements IData {
}
