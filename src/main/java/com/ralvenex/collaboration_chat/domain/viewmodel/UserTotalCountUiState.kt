/*
 * Display state for the filtered user count; the defaults mean zero and idle.
 */
package com.ralvenex.collaboration_chat.domain.viewmodel

data class UserTotalCountUiState(
    val userTotalCount: Int = 0,
    val isError: Boolean = false,
    val isCountUpdated: Boolean = false,
    val isLoading: Boolean = false
)
