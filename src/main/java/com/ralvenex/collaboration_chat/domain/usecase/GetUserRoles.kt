/*
 * Use case that lists user roles. It takes no input, so its parameter type is Unit, and run
 * delegates to doWork, which calls UserRoleRepository.getUserRoles.
 */
package com.ralvenex.collaboration_chat.domain.usecase

import repository.UserRoleRepository
import app.roles.UserRole
import com.ralvenex.uniteidentityprovider.AppCoroutineDispatchers
import com.ralvenex.uniteidentityprovider.Interactor
import kotlinx.coroutines.withContext

class GetUserRoles(
        private val userRoleRepository: UserRoleRepository,
        private val appCoroutineDispatchers: AppCoroutineDispatchers
) : Interactor<List<UserRole>, Unit>() {

    override suspend fun run(params: Unit): List<UserRole> {

        return doWork(params)

    }

    protected suspend fun doWork(params: Unit): List<UserRole> {

        // The repository call runs on the io dispatcher; its exceptions reach the caller.
        return withContext(appCoroutineDispatchers.io){
            userRoleRepository.getUserRoles()
        }
    }
}
