package com.selmetix.init.jump.interceptor;

import androidx.annotation.NonNull;

import com.selmetix.init.iface.IData;

import java.util.List;

/**
 * The type of speech jump factory
 *
 */
public interface ISpeechJumpFactory extends IData {

    /**
     * Config speech meta
     *
     * @param expressList the jump meta list
     */
    void configJumpMeta(@NonNull List<SpeechJumpMeta<? extends JumpTarget>> expressList);

    /**
     * Defaults to 0 unless an implementation overrides it.
     */
    default int priority() {
        return 0;
    }
}
