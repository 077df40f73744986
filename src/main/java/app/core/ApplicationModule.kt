/*
 * Provides the graph's Context in two steps: ApplicationModule passes the Application through
 * unchanged, and ContextModule maps a Context to its application context. Each factory object
 * wraps one method in a Provider that casts its input Provider's value on every get.
 */
package app.core

import android.app.Application
import android.content.Context
import dagger.internal.Provider

/**
 * Supplies the application as the graph's Context.
 */
class ApplicationModule {
    fun provideContext(application: Application): Context = application
}

/**
 * Supplies the application context of the graph's Context.
 */
class ContextModule {
    fun provideAppContext(context: Context): Context = context.applicationContext
}

object ApplicationModuleContextFactory {
    @JvmStatic
    fun create(module: ApplicationModule, application: Provider<*>): Provider<Context> =
        Provider { module.provideContext(application.get() as Application) }
}

object ContextModuleAppContextFactory {
    @JvmStatic
    fun create(module: ContextModule, context: Provider<*>): Provider<Context> =
        Provider { module.provideAppContext(context.get() as Context) }
}
