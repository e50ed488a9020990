package com.selmetix.sky.protocol.processor;

import com.selmetix.sky.api.BaseHandle;

/**
 * The business object behind an interface: a new instance of the implementing class, made with
 * its (BaseHandle) constructor.
 */
public final class InterfaceFactory {
    private InterfaceFactory() {
    }

    public static <I> I getInterface(Class<I> iface, Class<? extends BaseBo> impl, BaseHandle handle) {
        try {
            return iface.cast(impl.getConstructor(BaseHandle.class).newInstance(handle));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + impl.getName(), e);
        }
    }
}
