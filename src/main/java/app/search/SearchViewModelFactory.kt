package app.search

import chat.repository.ChatRepository
import dagger.internal.Provider
import viewmodels.ChatViewModel

/**
 * Builds the chat view model on the graph's chat repository.
 */
object SearchViewModelFactory {
    @JvmStatic
    fun create(repository: Provider<*>): Provider<ChatViewModel> = Provider { ChatViewModel(repository.get() as ChatRepository) }
}
