package viewmodels;

import androidx.lifecycle.ViewModel;

/**
 * View model of the chats overview, kept per activity by the shared factory.
 */
public class ChatsViewModel extends ViewModel {
}
