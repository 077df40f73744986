package network

import com.ralvenex.uniteidentityprovider.models.settings.UserSettings
import retrofit2.Response

/**
 * The collaboration-server calls shared by the app's repositories (MessageFeedApi serves them).
 */
interface ApiService {

    suspend fun getSubscriptions(): Response<List<Any?>>

    suspend fun saveUserSettings(userSettings: UserSettings)
}
