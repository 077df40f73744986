/*
 * Declares one AndroidInjector subcomponent per screen class, two activities and five fragments,
 * each with a nested Factory that builds the injector for exactly that class. The interface names
 * do not always follow the injected type, so match a subcomponent by its type argument, not by its
 * name.
 */
package app.di2

import com.ralvenex.collaboration_chat.activities.ChatActivity
import com.ralvenex.collaboration_chat.activities.ChatsActivity
import com.ralvenex.collaboration_chat.fragments.ChatFragment
import com.ralvenex.collaboration_chat.fragments.ConversationFragment
import com.ralvenex.collaboration_chat.fragments.ChatsFragment
import com.ralvenex.collaboration_chat.fragments.FilterFragment
import com.ralvenex.collaboration_chat.fragments.SelectFilterFragment
import dagger.android.AndroidInjector

// One injector per screen class; each Factory sits in the graph's injector map.

interface ChatActivitySubcomponent : AndroidInjector<ChatActivity> {
    interface Factory : AndroidInjector.Factory<ChatActivity>
}

interface ChatsActivitySubcomponent : AndroidInjector<ChatsActivity> {
    interface Factory : AndroidInjector.Factory<ChatsActivity>
}

/**
 * Injects ConversationFragment; ChatFragment has its own subcomponent below.
 */
interface ChatFragment2Subcomponent : AndroidInjector<ConversationFragment> {
    interface Factory : AndroidInjector.Factory<ConversationFragment>
}

interface ChatsFragmentSubcomponent : AndroidInjector<ChatsFragment> {
    interface Factory : AndroidInjector.Factory<ChatsFragment>
}

interface ChatFragmentSubcomponent : AndroidInjector<ChatFragment> {
    interface Factory : AndroidInjector.Factory<ChatFragment>
}

interface SelectFilterFragmentSubcomponent : AndroidInjector<SelectFilterFragment> {
    interface Factory : AndroidInjector.Factory<SelectFilterFragment>
}

interface FilterFragmentSubcomponent : AndroidInjector<FilterFragment> {
    interface Factory : AndroidInjector.Factory<FilterFragment>
}
