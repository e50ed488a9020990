package com.selmetix.sky.protocol.impl;

import com.selmetix.sky.api.BaseHandle;
import com.selmetix.sky.protocol.model.Error;
import com.selmetix.sky.protocol.model.Token;

/**
 * The result of a business object's request: the decoded reply, or the error with the request's
 * token.
 */
public abstract class BaseRequestObjectListener<T> {
    public abstract void render(T object);

    public abstract void onError(Error error, Token token, BaseHandle handle, Object object);
}
