/*
 * Display state for the role list; the defaults give an empty, idle list.
 */
package com.ralvenex.collaboration_chat.domain.viewmodel

data class UserRolesUiState(
    val userRoles: List<UserRoleUiState> = mutableListOf(),
    val isListUpdated: Boolean = false,
    val isError: Boolean = false,
    val isLoading: Boolean = false
)
