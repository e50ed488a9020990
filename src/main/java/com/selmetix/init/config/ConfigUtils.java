/*
 * A final class that declares no fields or methods.
 */
package com.selmetix.init.config;

public final class ConfigUtils {

}
