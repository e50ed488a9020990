package com.selmetix.auto.config

import com.selmetix.init.component.ServiceLocator

internal class DbModulesProvider : () -> List<IDbModuleProxy> {

    /**
     * Asks ServiceLocator again on every call.
     */
    override operator fun invoke(): List<IDbModuleProxy> {
        return ServiceLocator.findServices(IDbModuleProxy::class.java)
    }

    companion object {

        @JvmField
        val INSTANCE = DbModulesProvider()
    }
}
