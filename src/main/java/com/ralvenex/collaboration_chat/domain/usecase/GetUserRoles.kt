package com.ralvenex.collaboration_chat.domain.usecase

import app.repositories.UserRoleRepository
import app.roles.UserRole2
import com.ralvenex.uniteidentityprovider.AppCoroutineDispatchers
import com.ralvenex.uniteidentityprovider.Interactor
import kotlinx.coroutines.withContext

class GetUserRoles(
        private val userRoleRepository: UserRoleRepository,
        private val appCoroutineDispatchers: AppCoroutineDispatchers
) : Interactor<List<UserRole2>, Unit>() {

    override suspend fun run(params: Unit): List<UserRole2> {

        return doWork(params)

    }

    protected suspend fun doWork(params: Unit): List<UserRole2> {

        // The roles request runs on the IO dispatcher. Unit means the call takes no input.
        return withContext(appCoroutineDispatchers.io){
            userRoleRepository.getUserRoles()
        }
    }
}
