package com.selmetix.init.iface;

/**
 * Marks a model or factory type as plain data for the init packages; it declares no members.
 */
public interface IData {
}
