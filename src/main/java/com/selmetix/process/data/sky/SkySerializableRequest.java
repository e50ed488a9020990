package com.selmetix.process.data.sky;

import java.io.Serializable;

/**
 * A Sky request handed from another process to the main one, which sends it: the command, its
 * encoded body and the reply timeout in ms.
 */
public class SkySerializableRequest implements Serializable {
    public int appClass;
    public int commandId;
    public byte[] body;
    public int bodysize;
    public int outTime;
}
