/*
 * Builds the chat feature's repositories and coroutine dispatchers by hand, with no shared state
 * between calls. Both repository providers wrap the StaffSearchApi they are given, and each call
 * constructs a new object.
 */
package app.di2

import com.ralvenex.collaboration_chat.data.FilterStaffSearchRepositoryImpl
import com.ralvenex.collaboration_chat.data.UserRoleRepositoryImpl
import com.ralvenex.uniteidentityprovider.AppCoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import repository.FilterStaffSearchRepository
import repository.UserRoleRepository
import app.sync.StaffSearchApi

class ChatDataModule {

    fun provideFilterStaffSearchRepository(
        collaborationCoroutinesApi: StaffSearchApi
    ): FilterStaffSearchRepository {
        return FilterStaffSearchRepositoryImpl(collaborationCoroutinesApi)
    }

    fun provideUserRoleRepository(
        collaborationCoroutinesApi: StaffSearchApi
    ): UserRoleRepository {
        return UserRoleRepositoryImpl(collaborationCoroutinesApi)
    }

    fun provideIdentityProvider(): AppCoroutineDispatchers {
        // Arguments are positional (IO, Default, Main), so their order has to follow the
        // AppCoroutineDispatchers constructor.
        return AppCoroutineDispatchers(Dispatchers.IO, Dispatchers.Default, Dispatchers.Main)
    }
}
