/*
 * Wraps ChatDataModule's methods in lazy Providers. The filter-count and user-role repositories
 * are each built from a StaffSearchApi cast out of the given Provider on every get. The
 * dispatchers come from provideIdentityProvider, which takes no input.
 */
package app.di2

import app.sync.StaffSearchApi
import com.ralvenex.uniteidentityprovider.AppCoroutineDispatchers
import dagger.internal.Provider
import repository.FilterStaffSearchRepository
import repository.UserRoleRepository

object FilterCountSourceFactory {
    @JvmStatic
    fun create(module: ChatDataModule, api: Provider<*>): Provider<FilterStaffSearchRepository> =
        Provider { module.provideFilterStaffSearchRepository(api.get() as StaffSearchApi) }
}

object UserRolesSourceFactory {
    @JvmStatic
    fun create(module: ChatDataModule, api: Provider<*>): Provider<UserRoleRepository> =
        Provider { module.provideUserRoleRepository(api.get() as StaffSearchApi) }
}

object SchedulerFactory {
    @JvmStatic
    fun create(module: ChatDataModule): Provider<AppCoroutineDispatchers> = Provider { module.provideIdentityProvider() }
}
