/*
 * Holds an area query result: a status code, a message, a time range and an AreaItem list that
 * starts empty.
 */
package com.selmetix.base.config.gps;

import com.selmetix.init.iface.IData;

import java.util.ArrayList;

public class AreaInfo implements IData {
    int resultCode;
    String resultMessage;
    long bgnTime;
    long endTime;
    ArrayList<AreaItem> areaList = new ArrayList<>();

}
