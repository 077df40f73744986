package app.staffsearch

import com.ralvenex.uniteidentityprovider.models.staffsearch.UserFromStaffSearchResult

/**
 * Receives the users and device addresses found for a spoken phone number, or the failure.
 */
interface StaffSearchVoiceListener {

    fun onSearchFailed()

    fun onSearchResults(users: MutableList<UserFromStaffSearchResult>, deviceAddresses: MutableList<Any>)
}
