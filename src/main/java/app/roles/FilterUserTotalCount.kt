package app.roles

/**
 * The number of staff a filter selection matches.
 */
data class FilterUserTotalCount(val userTotalCount: Int)
