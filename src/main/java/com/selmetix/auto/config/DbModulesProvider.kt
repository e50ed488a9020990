/*
 * Callable that returns the IDbModuleProxy implementations ComponentLoader.loadAll finds, through
 * one shared INSTANCE.
 */
package com.selmetix.auto.config

import com.selmetix.init.component.ComponentLoader

internal class DbModulesProvider : () -> List<IDbModuleProxy> {

    override operator fun invoke(): List<IDbModuleProxy> {
        return ComponentLoader.loadAll(IDbModuleProxy::class.java)
    }

    companion object {

        @JvmField
        val INSTANCE = DbModulesProvider()
    }
}
