/*
 * Use case that returns the filtered staff count. run delegates to doWork, which switches to the
 * IO dispatcher and hands the Params fields to FilterStaffSearchRepository.
 */
package com.ralvenex.collaboration_chat.domain.usecase

import repository.FilterStaffSearchRepository
import app.roles.FilterUserTotalCount
import com.ralvenex.uniteidentityprovider.AppCoroutineDispatchers
import com.ralvenex.uniteidentityprovider.Interactor
import kotlinx.coroutines.withContext

class GetFilterUserTotalCount(
        private val filterStaffSearchRepository: FilterStaffSearchRepository,
        private val dispatchers: AppCoroutineDispatchers
): Interactor<FilterUserTotalCount, GetFilterUserTotalCount.Params>() {

    override suspend fun run(params: GetFilterUserTotalCount.Params): FilterUserTotalCount {
        return doWork(params)
    }

    protected suspend fun doWork(params: Params): FilterUserTotalCount {

        // withContext runs the repository call on the io dispatcher and resumes the caller with
        // its result or its exception.
        return withContext(dispatchers.io) {
            filterStaffSearchRepository.getFilterUserTotalCount(params.filterIds, params.filterToBeAdded, params.excludeAffiliated, params.pattern)
        }
    }

    /**
     * Every field has a default, so Params() builds with an empty filter list, no added filter, no
     * pattern and excludeAffiliated false.
     */
    data class Params(
            val filterIds: List<Int> = listOf(),
            val filterToBeAdded: String = "",
            val excludeAffiliated: Boolean = false,
            val pattern: String = ""
    )
}
