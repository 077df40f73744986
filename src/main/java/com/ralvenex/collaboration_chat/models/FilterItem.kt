/*
 * Holds one filter option by id and name, with a mutable hidden flag that starts false.
 */
package com.ralvenex.collaboration_chat.models

data class FilterItem(val id: Int, val name: String, var isHidden: Boolean = false)
