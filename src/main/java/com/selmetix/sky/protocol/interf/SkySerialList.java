package com.selmetix.sky.protocol.interf;

/**
 * A struct whose wire form is its @SerialUnits fields in index order (see SkyDataBuilder and
 * SkyDataBuffer). It needs a no-argument constructor to be read.
 */
public interface SkySerialList {
}
