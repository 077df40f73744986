/*
 * Loads user roles through the GetUserRoles use case and exposes them as a Resource-wrapped
 * UserRolesUiState flow. getUserRoles runs in viewModelScope and moves the state from loading to
 * success or error. resetUserRoles returns it to a success state with an empty list and all flags
 * false.
 */
package com.ralvenex.collaboration_chat.domain.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvenex.collaboration_chat.domain.usecase.GetUserRoles
import com.ralvenex.unitecollaboratecommon.models.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FilterViewModel(private val getUserRole: GetUserRoles) : ViewModel() {

    /**
     * Starts as loading with null data, so collectors see loading even before getUserRoles is
     * first called.
     */
    private val _uiState: MutableStateFlow<Resource<UserRolesUiState>> =
        MutableStateFlow(Resource.loading(null))

    val uiState: StateFlow<Resource<UserRolesUiState>> = _uiState.asStateFlow()

    fun getUserRoles() = viewModelScope.launch {
        _uiState.update {
            // Emitted before the use case runs so the UI can show progress; any role list already
            // shown is replaced by an empty one.
            Resource.loading(data = UserRolesUiState(isLoading = true))
        }

        val rolesList = mutableListOf<UserRoleUiState>()
        val result = getUserRole.execute(Unit)

        // Each role is copied field by field into a UserRoleUiState. An empty role list still
        // yields success with isListUpdated set to true.
        result.getOrNull()?.let { roles ->
            roles.forEach {
                rolesList.add(
                    UserRoleUiState(
                        id = it.id,
                        inUseByUniteAssign = it.inUseByUniteAssign,
                        name = it.name,
                        timestamp = it.timestamp
                    )
                )
            }
            _uiState.update {
                Resource.success(
                    data = UserRolesUiState(
                        userRoles = rolesList,
                        isListUpdated = true
                    )
                )
            }
        }

        result.exceptionOrNull()?.let {
            _uiState.update {
                Resource.error(message = "Error", data = UserRolesUiState(isError = true))
            }
        }
    }

    fun resetUserRoles() {
        _uiState.update {
            Resource.success(data = UserRolesUiState())
        }
    }
}
