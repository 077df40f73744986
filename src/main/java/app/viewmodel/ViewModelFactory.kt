/*
 * Creates view models from a map of view-model classes to providers, and turns a provider of that
 * map into a provider of the factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.internal.Provider

/**
 * Creates the view models of the graph's class-to-provider map.
 */
class ViewModelFactory(private val creators: Map<*, Provider<*>>) : ViewModelProvider.Factory {
    /**
     * Lookup uses the exact class that was asked for. A class with no entry throws instead of
     * creating anything.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (creators[modelClass] ?: throw IllegalArgumentException("Unknown view model class $modelClass")).get() as T
}

object ViewModelFactoryFactory {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(creators: Provider<*>): Provider<ViewModelProvider.Factory> =
        Provider { ViewModelFactory(creators.get() as Map<*, Provider<*>>) }
}
