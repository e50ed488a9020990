package com.selmetix.sky.protocol.impl;

/**
 * The result of a business object's request whose reply is one value of a list request's type.
 */
public abstract class BaseRequestListListener<T> extends BaseRequestObjectListener<T> {
}
