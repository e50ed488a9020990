package com.selmetix.sky.business;

import com.selmetix.sky.SkyLog;
import com.selmetix.sky.listener.ISkyDataListenerEx;
import com.selmetix.sky.protocol.model.HugeString;
import com.selmetix.sky.protocol.processor.IRequestCall;
import com.selmetix.sky.protocol.processor.RequestBundle;

import java.util.List;

import skydata.ResponseData;

/**
 * Data requests by command text (app class 1068, command 3001): the request is the command as a
 * HugeString, the reply a table as JSON ({"columns":[names],"rows":[[cells]]}), handed over as the
 * rows and columnIndexes of a ResponseData.
 */
public final class SkyFund {
    static final int APP_CLASS = 1068;
    static final int CMD_BY_COMMAND = 3001;

    private SkyFund() {
    }

    /**
     * Sends the command; the serial, or the negative send code.
     */
    public static int requestByCommand(String command, SkyLog log, ISkyDataListenerEx listener) {
        return new RequestBundle<CommandTable>() {
        }.setAppClass(APP_CLASS).setCommandId(CMD_BY_COMMAND).setSkyLog(log)
                .setRequestData(new HugeString(command)).setListener(new IRequestCall<CommandTable>() {
                    @Override
                    public void call2(CommandTable table, int serialNum) {
                        ResponseData data = new ResponseData();
                        data.serialNum = serialNum;
                        if (table != null && table.rows != null) {
                            data.rows.addAll(table.rows);
                        }
                        if (table != null && table.columns != null) {
                            for (int i = 0; i < table.columns.size(); i++) {
                                data.columnIndexes.put(table.columns.get(i), i);
                            }
                        }
                        listener.OnSkyCallback(data);
                    }

                    @Override
                    public void error(int errorCode, int serialNum) {
                        listener.OnSkyError(errorCode, serialNum);
                    }
                }).postRequest();
    }

    /**
     * The table a command answers: column names, then rows of cells in that order.
     */
    public static class CommandTable {
        public List<String> columns;
        public List<List<Object>> rows;
    }
}
