package com.selmetix.sky.protocol.interf;

/**
 * A struct the app defines itself rather than one generated from a protocol description.
 * isFromProtocal() is true for the ones that follow a server-side struct description.
 */
public interface SelfDefineStruct {
    default boolean isFromProtocal() {
        return false;
    }
}
