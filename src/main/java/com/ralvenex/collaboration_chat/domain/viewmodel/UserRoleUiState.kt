/*
 * Holds one user role's fields for display in the filter UI.
 */
package com.ralvenex.collaboration_chat.domain.viewmodel

data class UserRoleUiState(
    val id: Int,
    val inUseByUniteAssign: Boolean,
    val name: String,
    val timestamp: String
)
