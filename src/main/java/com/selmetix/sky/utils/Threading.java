package com.selmetix.sky.utils;

/**
 * A monitor object the Sky worker and the upload service synchronize on.
 */
public class Threading {
}
