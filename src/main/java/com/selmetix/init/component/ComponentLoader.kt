package com.selmetix.init.component

import java.util.ServiceLoader

/**
 * Finds the implementations of a service interface that modules declare under
 * META-INF/services (for example with @AutoService).
 */
object ComponentLoader {

    @JvmStatic
    fun <T> loadAll(service: Class<T>): List<T> =
        ServiceLoader.load(service, service.classLoader).toList()

    /**
     * The first implementation, or null when none is declared.
     */
    @JvmStatic
    fun <T> load(service: Class<T>): T? = loadAll(service).firstOrNull()
}
