package com.taltalia.qvfun.publico.ktx

import org.koin.core.module.Module

/**
 * Collects the Koin modules that the modules' start classes (@AppLifecycle) add, for the App to
 * start Koin with. A module added again (a new App in the same process) is kept once.
 */
object VmHelper {
    private val moduleSet = LinkedHashSet<Module>()

    val modules: List<Module>
        get() = moduleSet.toList()

    fun addModule(modules: List<Module>) {
        moduleSet.addAll(modules)
    }
}
