package com.selmetix.sky.protocol.interf;

/**
 * A business object that sends Sky requests (BaseBo's subclasses); DAO interfaces extend it.
 */
public interface IBaseBo {
}
