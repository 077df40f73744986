/*
 * Fetches a filtered user total count through the GetFilterUserTotalCount use case and publishes
 * it as a Resource-wrapped UserTotalCountUiState flow. getUserTotalCount runs in viewModelScope
 * and emits loading, then success or error. resetUserTotalCount puts back a success state with a
 * count of 0 and every flag false.
 */
package com.ralvenex.collaboration_chat.domain.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvenex.collaboration_chat.domain.usecase.GetFilterUserTotalCount
import com.ralvenex.unitecollaboratecommon.models.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SharedFilterViewModel(private val getFilterUserTotalCount: GetFilterUserTotalCount) :
    ViewModel() {

    /**
     * Starts as loading with null data until a count is requested.
     */
    private val _uiState: MutableStateFlow<Resource<UserTotalCountUiState>> =
        MutableStateFlow(Resource.loading(null))

    val uiState: StateFlow<Resource<UserTotalCountUiState>> = _uiState.asStateFlow()

    fun getUserTotalCount(params: GetFilterUserTotalCount.Params) = viewModelScope.launch {
        _uiState.update {
            Resource.loading(data = UserTotalCountUiState(isLoading = true))
        }

        val result = getFilterUserTotalCount.execute(params)

        result.getOrNull()?.let { totalCount ->
            _uiState.update {
                // isCountUpdated marks a freshly fetched count, which tells it apart from the
                // default 0 that reset sets.
                Resource.success(
                    data = UserTotalCountUiState(
                        userTotalCount = totalCount.userTotalCount,
                        isCountUpdated = true
                    )
                )
            }
        }

        result.exceptionOrNull()?.let {
            _uiState.update {
                // The error message is empty, so callers detect failure through isError.
                Resource.error(message = "", data = UserTotalCountUiState(isError = true))
            }
        }

    }

    fun resetUserTotalCount() {
        _uiState.update {
            Resource.success(data = UserTotalCountUiState())
        }
    }
}
