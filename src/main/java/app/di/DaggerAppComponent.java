/*
 * Builds the object graph behind the chat screens by wiring providers in two setup passes, then
 * hands ViewModel factories and Android injectors to activities and fragments. Builder takes the
 * Application, and build() creates fresh modules and one AppComponentImpl, whose constructor fills
 * the provider fields in dependency order. The application's inject call stores a
 * DispatchingAndroidInjector that maps seven activity and fragment classes to subcomponent
 * factories. When one of those objects is injected, its subcomponent sets the object's own Android
 * injector and passes it the single shared ViewModel factory, which is backed by a
 * class-to-provider map of five ViewModels.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.ralvenex.collaboration_chat.AscomCollaborationChatApplication;
import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.activities.ChatsActivity;
import com.ralvenex.collaboration_chat.activities.ChatsActivityAccessor;
import com.ralvenex.collaboration_chat.domain.usecase.GetFilterUserTotalCountFactory;
import com.ralvenex.collaboration_chat.domain.usecase.GetUserRolesFactory;
import com.ralvenex.collaboration_chat.domain.viewmodel.FilterViewModel;
import com.ralvenex.collaboration_chat.domain.viewmodel.FilterViewModelFactory;
import com.ralvenex.collaboration_chat.domain.viewmodel.SharedFilterViewModel;
import com.ralvenex.collaboration_chat.domain.viewmodel.SharedFilterViewModelFactory;
import com.ralvenex.collaboration_chat.fragments.CallbackBinder;
import com.ralvenex.collaboration_chat.fragments.ChatFragment;
import com.ralvenex.collaboration_chat.fragments.ConversationFragment;
import com.ralvenex.collaboration_chat.fragments.ChatsFragment;
import com.ralvenex.collaboration_chat.fragments.ChatsFragmentAccessor;
import com.ralvenex.collaboration_chat.fragments.FilterFragment;
import com.ralvenex.collaboration_chat.fragments.FilterFragmentInjector;
import com.ralvenex.collaboration_chat.fragments.SearchFragmentInjector;
import com.ralvenex.collaboration_chat.fragments.SelectFilterFragment;
import com.ralvenex.collaboration_chat.fragments.SelectFilterFragmentInjector;
import com.ralvenex.unitecollaboratecommon.repository.StaffRepositoryFactory;

import app.chat.ChatActivityInjector;
import app.core.ApplicationModule;
import app.core.ApplicationModuleContextFactory;
import app.core.ContextModule;
import app.core.ContextModuleAppContextFactory;
import app.di2.ChatActivitySubcomponent;
import app.di2.ChatDataModule;
import app.di2.ChatFragment2Subcomponent;
import app.di2.ChatFragmentSubcomponent;
import app.di2.ChatsActivitySubcomponent;
import app.di2.ChatsFragmentSubcomponent;
import app.di2.FilterCountSourceFactory;
import app.di2.FilterFragmentSubcomponent;
import app.di2.ProvideRepositoryFactory;
import app.di2.ProvideSessionFactory;
import app.di2.ProvideSharedPreferencesFactory;
import app.di2.ProvideUserRepositoryFactory;
import app.di2.ProvideUserSessionFactory;
import app.di2.SchedulerFactory;
import app.di2.SelectFilterFragmentSubcomponent;
import app.di2.SessionModule;
import app.di2.UserRolesSourceFactory;
import app.injection.InjectableApplication;
import app.network.NetworkClientFactory;
import app.search.SearchViewModelFactory;
import app.staffsearch.StaffSearchViewModel;
import app.staffsearch.StaffSearchViewModelFactory;
import app.viewmodel.ViewModelFactoryFactory;

import chat.repository.ChatRepositoryFactory;

import viewmodels.ChatViewModel;
import viewmodels.ChatsViewModel;

import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;

public abstract class DaggerAppComponent {
    /**
     * Callers must call application() on the returned builder before build(), or build() fails its
     * builder requirement check.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Collects the one required input; build() may be called more than once, and each call yields
     * a separate component with its own memoized instances.
     */
    private static final class Builder implements AppComponent.Builder {
        private Application application;

        @Override
        public AppComponent build() {
            // Throws IllegalStateException when application() was never called, so no component is
            // made without an Application; the four modules are created fresh on every build.
            Preconditions.checkBuilderRequirement(this.application, Application.class);
            return new AppComponentImpl(new ApplicationModule(), new ContextModule(), new SessionModule(), new ChatDataModule(), this.application);
        }

        @Override
        public Builder application(Application application) {
            // A null argument throws NullPointerException here, at the call, rather than later
            // during build().
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
    }

    /**
     * Holds every provider the graph needs; the fields use the raw Provider type, so each get()
     * result is cast where it is used, as in the ViewModelProvider.Factory casts in the
     * subcomponents.
     */
    private static final class AppComponentImpl implements AppComponent {
        private Provider applicationProvider;
        private Provider contextProvider;
        private Provider appContextProvider;
        private Provider clientBuilderProvider;
        private Provider httpClientProvider;
        private Provider messageFeedApiProvider;
        private Provider appExecutorsProvider;
        private Provider chatRepositoryProvider;
        private Provider staffRepositoryProvider;
        private Provider staffSearchViewModelProvider;
        private Provider staffSearchApiProvider;
        private Provider schedulerProvider;
        private Provider sharedFilterViewModelProvider;
        private Provider userRoleRepositoryProvider;
        private Provider filterStaffSearchRepositoryProvider;
        private Provider chatViewModelProvider;
        private Provider filterViewModelFactory;
        /**
         * Memoized ViewModel factory handed to every injected activity and fragment; assigned in
         * initialize2 after the map it reads.
         */
        private Provider viewModelFactory;
        private Provider chatActivityInjectorFactory;
        private Provider chatsActivityInjectorFactory;
        private Provider conversationFragmentInjectorFactory;
        private Provider chatsFragmentInjectorFactory;
        private Provider chatFragmentInjectorFactory;
        private Provider selectFilterFragmentInjectorFactory;
        private Provider filterFragmentInjectorFactory;
        /**
         * Reference to this component that each subcomponent factory provider passes to its
         * builder, so all subcomponents read this component's memoized providers.
         */
        private final AppComponentImpl self;
        private Provider filterUserTotalCountProvider;
        private Provider getUserRolesProvider;
        private Provider converterFactoryProvider;
        /**
         * Map from ViewModel class to provider, built in initialize2 and read only by
         * viewModelFactory.
         */
        private Provider viewModelMapProvider;

        /**
         * initialize must run before initialize2. initialize2 reads userRoleRepositoryProvider and
         * schedulerProvider, which only initialize assigns.
         */
        private AppComponentImpl(ApplicationModule applicationModule, ContextModule contextModule, SessionModule sessionModule, ChatDataModule chatDataModule, Application application) {
            this.self = this;
            this.initialize(applicationModule, contextModule, sessionModule, chatDataModule, application);
            this.initialize2(applicationModule, contextModule, sessionModule, chatDataModule, application);
        }

        /**
         * Assigns providers in dependency order: each create call captures the provider fields as
         * they are at that moment, so moving a line above the one that assigns its input would
         * pass it a still-null field.
         */
        private void initialize(ApplicationModule applicationModule, ContextModule contextModule, SessionModule sessionModule, ChatDataModule chatDataModule, Application application) {
            // Subcomponent factories, created on each request from the injector map
            this.chatActivityInjectorFactory = new Provider<ChatActivitySubcomponent.Factory>() {
                @Override
                public ChatActivitySubcomponent.Factory get() {
                    // Each get() builds a new subcomponent factory whose only state is the
                    // reference to this component.
                    return new ChatActivitySubcomponentBuilder(AppComponentImpl.this.self);
                }
            };

            this.chatsActivityInjectorFactory = new Provider<ChatsActivitySubcomponent.Factory>() {
                @Override
                public ChatsActivitySubcomponent.Factory get() {
                    return new ChatsActivitySubcomponentBuilder(AppComponentImpl.this.self);
                }
            };
            this.conversationFragmentInjectorFactory = new Provider<ChatFragment2Subcomponent.Factory>() {
                @Override
                public ChatFragment2Subcomponent.Factory get() {
                    return new ChatFragment2SubcomponentBuilder(AppComponentImpl.this.self);
                }
            };
            this.chatsFragmentInjectorFactory = new Provider<ChatsFragmentSubcomponent.Factory>() {
                @Override
                public ChatsFragmentSubcomponent.Factory get() {
                    return new ChatsFragmentSubcomponentBuilder(AppComponentImpl.this.self);
                }
            };
            this.chatFragmentInjectorFactory = new Provider<ChatFragmentSubcomponent.Factory>() {
                @Override
                public ChatFragmentSubcomponent.Factory get() {
                    return new ChatFragmentSubcomponentBuilder(AppComponentImpl.this.self);
                }
            };
            this.selectFilterFragmentInjectorFactory = new Provider<SelectFilterFragmentSubcomponent.Factory>() {
                @Override
                public SelectFilterFragmentSubcomponent.Factory get() {
                    return new SelectFilterFragmentSubcomponentBuilder(AppComponentImpl.this.self);
                }
            };
            this.filterFragmentInjectorFactory = new Provider<FilterFragmentSubcomponent.Factory>() {
                @Override
                public FilterFragmentSubcomponent.Factory get() {
                    return new FilterFragmentSubcomponentBuilder(AppComponentImpl.this.self);
                }
            };
            // Depends on the session module alone, so it can come first; both API providers below
            // take it as an input.
            this.converterFactoryProvider = ProvideSharedPreferencesFactory.create(sessionModule);
            // Wraps the Application passed to the builder; every get() returns that same object.
            this.applicationProvider = InstanceFactory.create(application);
            // DoubleCheck memoizes the first get(), so the context and app context are built once
            // per component and shared; providers not wrapped in DoubleCheck are not memoized at
            // this level.
            this.contextProvider = DoubleCheck.provider(ApplicationModuleContextFactory.create(applicationModule, this.applicationProvider));
            this.appContextProvider = DoubleCheck.provider(ContextModuleAppContextFactory.create(contextModule, this.contextProvider));
            this.clientBuilderProvider = ProvideUserRepositoryFactory.create(sessionModule);
            // Needs appContextProvider and clientBuilderProvider, which is why both are assigned
            // on the lines just above.
            this.httpClientProvider = ProvideUserSessionFactory.create(sessionModule, this.appContextProvider, this.clientBuilderProvider);
            // Combines the first provider, the HTTP client provider and the app context; its
            // result feeds both the chat repository and the staff repository.
            this.messageFeedApiProvider = ProvideRepositoryFactory.create(sessionModule, this.converterFactoryProvider, this.httpClientProvider, this.appContextProvider);
            // One AppExecutors instance, shared by the chat repository and the staff repository.
            this.appExecutorsProvider = DoubleCheck.provider(NetworkClientFactory.create());
            this.chatRepositoryProvider = ChatRepositoryFactory.create(this.messageFeedApiProvider, this.appExecutorsProvider);
            // Becomes the ChatViewModel entry of the map built in initialize2.
            this.chatViewModelProvider = SearchViewModelFactory.create(this.chatRepositoryProvider);
            // Backs staffSearchViewModelProvider, the StaffSearchViewModel entry of that map; note
            // it takes the executors before the API, the reverse of the chat repository's call.
            this.staffRepositoryProvider = StaffRepositoryFactory.create(this.appExecutorsProvider, this.messageFeedApiProvider);
            this.staffSearchViewModelProvider = StaffSearchViewModelFactory.create(this.staffRepositoryProvider);
            // Takes the same three inputs as messageFeedApiProvider, but comes from a separate module
            // method and is not shared with it.
            this.staffSearchApiProvider = ProvideSessionFactory.create(sessionModule, this.converterFactoryProvider, this.httpClientProvider, this.appContextProvider);
            // Built from staffSearchApiProvider, as is userRoleRepositoryProvider below; that
            // provider is not wrapped in DoubleCheck, so no single API instance is held here for
            // the two sources to share.
            this.filterStaffSearchRepositoryProvider = FilterCountSourceFactory.create(chatDataModule, this.staffSearchApiProvider);
            // One scheduler per component, shared by the filter-count use case here and the
            // user-roles use case in initialize2.
            this.schedulerProvider = DoubleCheck.provider(SchedulerFactory.create(chatDataModule));
            this.filterUserTotalCountProvider = GetFilterUserTotalCountFactory.create(this.filterStaffSearchRepositoryProvider, this.schedulerProvider);
            // The filter count source and scheduler feed the count use case on the line above,
            // which in turn feeds the SharedFilterViewModel map entry.
            this.sharedFilterViewModelProvider = SharedFilterViewModelFactory.create(this.filterUserTotalCountProvider);
            // Assigned last in initialize because initialize2 starts from this field and
            // schedulerProvider; running initialize2 first would pass nulls.
            this.userRoleRepositoryProvider = UserRolesSourceFactory.create(chatDataModule, this.staffSearchApiProvider);
        }

        private void initialize2(ApplicationModule applicationModule, ContextModule contextModule, SessionModule sessionModule, ChatDataModule chatDataModule, Application application) {
            // Pairs the user-role source with the same memoized scheduler the filter count uses;
            // the next line turns the result into the FilterViewModel map entry.
            this.getUserRolesProvider = GetUserRolesFactory.create(this.userRoleRepositoryProvider, this.schedulerProvider);
            this.filterViewModelFactory = FilterViewModelFactory.create(this.getUserRolesProvider);
            // ViewModel class -> provider map backing the shared ViewModel factory
            this.viewModelMapProvider = MapProviderFactory.builder(5).put(ChatViewModel.class, this.chatViewModelProvider).put(ChatsViewModel.class, (Provider) ChatsViewModel::new).put(StaffSearchViewModel.class, this.staffSearchViewModelProvider).put(SharedFilterViewModel.class, this.sharedFilterViewModelProvider).put(FilterViewModel.class, this.filterViewModelFactory).build();
            // Memoized, so every activity and fragment injected by this component receives the
            // same factory object; it reads the map just built, so it must come after it.
            this.viewModelFactory = DoubleCheck.provider(ViewModelFactoryFactory.create(this.viewModelMapProvider));
        }

        /**
         * Stores a dispatching injector in the application, which later routes injection of the
         * seven mapped activity and fragment classes to their subcomponents.
         */
        private AscomCollaborationChatApplication injectApplication(AscomCollaborationChatApplication application) {
            DaggerApplication_MembersInjector.injectAndroidInjector(application, this.dispatchingAndroidInjector());
            return application;
        }

        @Override
        public void inject(AscomCollaborationChatApplication application) {
            this.injectApplication(application);
        }

        /**
         * Builds a new DispatchingAndroidInjector and a new injector map on every call, so the
         * application and each injected activity or fragment hold separate dispatchers over the
         * same factory providers; the second, string-keyed map is empty.
         */
        DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(this.getInjectorMap(), Collections.EMPTY_MAP);
        }

        /**
         * Same work as injectApplication, for the InjectableApplication type that AppComponent's
         * AndroidInjector declares.
         */
        private InjectableApplication injectTarget(InjectableApplication application) {
            DaggerApplication_MembersInjector.injectAndroidInjector(application, this.dispatchingAndroidInjector());
            return application;
        }

        @Override
        public void inject(InjectableApplication application) {
            this.injectTarget(application);
        }

        /**
         * Keys are exact classes, because the dispatcher looks up the injected object's runtime
         * class, so a subclass of one of these needs its own entry. Example: injecting a
         * ChatsFragment finds chatsFragmentInjectorFactory, whose get() makes a
         * ChatsFragmentSubcomponentBuilder; create(fragment) returns an impl whose inject sets the
         * fragment's Android injector and ViewModel factory.
         */
        Map getInjectorMap() {
            return MapBuilder.newMapBuilder(7).put(ChatActivity.class, this.chatActivityInjectorFactory).put(ChatsActivity.class, this.chatsActivityInjectorFactory).put(ConversationFragment.class, this.conversationFragmentInjectorFactory).put(ChatsFragment.class, this.chatsFragmentInjectorFactory).put(ChatFragment.class, this.chatFragmentInjectorFactory).put(SelectFilterFragment.class, this.selectFilterFragmentInjectorFactory).put(FilterFragment.class, this.filterFragmentInjectorFactory).build();
        }

        /**
         * Turns a ChatActivity into a subcomponent that injects it; it keeps only the parent
         * component reference, so each create reaches the parent's shared providers.
         */
        private static final class ChatActivitySubcomponentBuilder implements ChatActivitySubcomponent.Factory {
            private final AppComponentImpl appComponent;

            private ChatActivitySubcomponentBuilder(AppComponentImpl appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ChatActivitySubcomponent create(ChatActivity activity) {
                // A null activity throws NullPointerException before any subcomponent is made.
                Preconditions.checkNotNull(activity);
                return new ChatActivitySubcomponentBuilder.ChatActivitySubcomponentImpl(this.appComponent, activity);
            }

            private static final class ChatActivitySubcomponentImpl implements ChatActivitySubcomponent {
                private final AppComponentImpl appComponent;
                private final ChatActivitySubcomponentImpl self;

                private ChatActivitySubcomponentImpl(AppComponentImpl appComponent, ChatActivity activity) {
                    this.self = this;
                    this.appComponent = appComponent;
                }

                /**
                 * Sets the Android injector first, so the activity can in turn inject its own
                 * fragments through the same map, then hands over the shared ViewModel factory.
                 */
                private ChatActivity injectChatActivityMembers(ChatActivity activity) {
                    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, this.appComponent.dispatchingAndroidInjector());
                    // The cast is needed because viewModelFactory is a raw Provider; the same
                    // memoized factory arrives on every call.
                    ChatActivityInjector.injectViewModelFactory(activity, (ViewModelProvider.Factory) this.appComponent.viewModelFactory.get());
                    return activity;
                }

                @Override
                public void inject(ChatActivity activity) {
                    this.injectChatActivityMembers(activity);
                }
            }
        }

        /**
         * Same shape as the ChatActivity builder, for ChatsActivity.
         */
        private static final class ChatsActivitySubcomponentBuilder implements ChatsActivitySubcomponent.Factory {
            private final AppComponentImpl appComponent;

            private ChatsActivitySubcomponentBuilder(AppComponentImpl appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ChatsActivitySubcomponent create(ChatsActivity activity) {
                // Rejects a null activity with NullPointerException.
                Preconditions.checkNotNull(activity);
                return new ChatsActivitySubcomponentImpl(this.appComponent, activity);
            }

            private static final class ChatsActivitySubcomponentImpl implements ChatsActivitySubcomponent {
                private final AppComponentImpl appComponent;
                private final ChatsActivitySubcomponentImpl self;

                private ChatsActivitySubcomponentImpl(AppComponentImpl appComponent, ChatsActivity activity) {
                    this.self = this;
                    this.appComponent = appComponent;
                }

                private ChatsActivity injectChatsActivityMembers(ChatsActivity activity) {
                    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, this.appComponent.dispatchingAndroidInjector());
                    // ChatsActivity takes the shared factory through
                    // ChatsActivityAccessor.setState, after its Android injector is set as for
                    // ChatActivity.
                    ChatsActivityAccessor.setState(activity, (ViewModelProvider.Factory) this.appComponent.viewModelFactory.get());
                    return activity;
                }

                @Override
                public void inject(ChatsActivity activity) {
                    this.injectChatsActivityMembers(activity);
                }
            }
        }

        /**
         * Builds the subcomponent for ConversationFragment, which the injector map registers under
         * that class.
         */
        private static final class ChatFragment2SubcomponentBuilder implements ChatFragment2Subcomponent.Factory {
            private final AppComponentImpl appComponent;

            private ChatFragment2SubcomponentBuilder(AppComponentImpl appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ChatFragment2Subcomponent create(ConversationFragment fragment) {
                // A null fragment throws NullPointerException here.
                Preconditions.checkNotNull(fragment);
                return new ChatFragment2SubcomponentBuilder.ChatFragment2SubcomponentImpl(this.appComponent, fragment);
            }

            private static final class ChatFragment2SubcomponentImpl implements ChatFragment2Subcomponent {
                private final AppComponentImpl appComponent;
                private final ChatFragment2SubcomponentImpl self;

                private ChatFragment2SubcomponentImpl(AppComponentImpl appComponent, ConversationFragment fragment) {
                    this.self = this;
                    this.appComponent = appComponent;
                }

                private ConversationFragment injectChatFragment2Members(ConversationFragment fragment) {
                    // Gives the fragment a dispatcher of its own, so objects it injects in turn
                    // resolve through the same injector map.
                    DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponent.dispatchingAndroidInjector());
                    // ConversationFragment receives its factory through SearchFragmentInjector.
                    SearchFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) this.appComponent.viewModelFactory.get());
                    return fragment;
                }

                @Override
                public void inject(ConversationFragment fragment) {
                    this.injectChatFragment2Members(fragment);
                }
            }
        }

        /**
         * Builds the subcomponent for ChatsFragment.
         */
        private static final class ChatsFragmentSubcomponentBuilder implements ChatsFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponent;

            private ChatsFragmentSubcomponentBuilder(AppComponentImpl appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ChatsFragmentSubcomponent create(ChatsFragment fragment) {
                // A null fragment throws NullPointerException here.
                Preconditions.checkNotNull(fragment);
                return new ChatsFragmentSubcomponentBuilder.ChatsFragmentSubcomponentImpl(this.appComponent, fragment);
            }

            private static final class ChatsFragmentSubcomponentImpl implements ChatsFragmentSubcomponent {
                private final AppComponentImpl appComponent;
                private final ChatsFragmentSubcomponentImpl self;

                private ChatsFragmentSubcomponentImpl(AppComponentImpl appComponent, ChatsFragment fragment) {
                    this.self = this;
                    this.appComponent = appComponent;
                }

                private ChatsFragment injectChatsFragmentMembers(ChatsFragment fragment) {
                    // ChatsFragment's base is a DaggerFragment, as ChatFragment's and ConversationFragment's.
                    DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponent.dispatchingAndroidInjector());
                    // ChatsFragment gets the shared factory through CallbackBinder.bindCallback.
                    CallbackBinder.bindCallback(fragment, (ViewModelProvider.Factory) this.appComponent.viewModelFactory.get());
                    return fragment;
                }

                @Override
                public void inject(ChatsFragment fragment) {
                    this.injectChatsFragmentMembers(fragment);
                }
            }
        }

        /**
         * Builds the subcomponent for ChatFragment.
         */
        private static final class ChatFragmentSubcomponentBuilder implements ChatFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponent;

            private ChatFragmentSubcomponentBuilder(AppComponentImpl appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ChatFragmentSubcomponent create(ChatFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ChatFragmentSubcomponentBuilder.ChatFragmentSubcomponentImpl(this.appComponent, fragment);
            }

            private static final class ChatFragmentSubcomponentImpl implements ChatFragmentSubcomponent {
                private final AppComponentImpl appComponent;
                private final ChatFragmentSubcomponentImpl self;

                private ChatFragmentSubcomponentImpl(AppComponentImpl appComponent, ChatFragment fragment) {
                    this.self = this;
                    this.appComponent = appComponent;
                }

                private ChatFragment injectChatFragmentMembers(ChatFragment fragment) {
                    DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponent.dispatchingAndroidInjector());
                    // ChatFragment receives the shared factory through
                    // ChatsFragmentAccessor.setState.
                    ChatsFragmentAccessor.setState(fragment, (ViewModelProvider.Factory) this.appComponent.viewModelFactory.get());
                    return fragment;
                }

                @Override
                public void inject(ChatFragment fragment) {
                    this.injectChatFragmentMembers(fragment);
                }
            }
        }

        /**
         * Builds the subcomponent for SelectFilterFragment.
         */
        private static final class SelectFilterFragmentSubcomponentBuilder implements SelectFilterFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponent;

            private SelectFilterFragmentSubcomponentBuilder(AppComponentImpl appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SelectFilterFragmentSubcomponent create(SelectFilterFragment fragment) {
                // A null fragment throws NullPointerException here.
                Preconditions.checkNotNull(fragment);
                return new SelectFilterFragmentSubcomponentBuilder.SelectFilterFragmentSubcomponentImpl(this.appComponent, fragment);
            }

            private static final class SelectFilterFragmentSubcomponentImpl implements SelectFilterFragmentSubcomponent {
                private final AppComponentImpl appComponent;
                private final SelectFilterFragmentSubcomponentImpl self;

                private SelectFilterFragmentSubcomponentImpl(AppComponentImpl appComponent, SelectFilterFragment fragment) {
                    this.self = this;
                    this.appComponent = appComponent;
                }

                private SelectFilterFragment injectSelectFilterFragmentMembers(SelectFilterFragment fragment) {
                    // Uses the dialog-fragment members injector, whose parameter type requires
                    // SelectFilterFragment to be a DaggerDialogFragment.
                    DaggerDialogFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponent.dispatchingAndroidInjector());
                    SelectFilterFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) this.appComponent.viewModelFactory.get());
                    return fragment;
                }

                @Override
                public void inject(SelectFilterFragment fragment) {
                    this.injectSelectFilterFragmentMembers(fragment);
                }
            }
        }

        /**
         * Builds the subcomponent for FilterFragment in the same way as for SelectFilterFragment.
         */
        private static final class FilterFragmentSubcomponentBuilder implements FilterFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponent;

            private FilterFragmentSubcomponentBuilder(AppComponentImpl appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FilterFragmentSubcomponent create(FilterFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new FilterFragmentSubcomponentBuilder.FilterFragmentSubcomponentImpl(this.appComponent, fragment);
            }

            private static final class FilterFragmentSubcomponentImpl implements FilterFragmentSubcomponent {
                private final AppComponentImpl appComponent;
                private final FilterFragmentSubcomponentImpl self;

                private FilterFragmentSubcomponentImpl(AppComponentImpl appComponent, FilterFragment fragment) {
                    this.self = this;
                    this.appComponent = appComponent;
                }

                private FilterFragment injectFilterFragmentMembers(FilterFragment fragment) {
                    // Like SelectFilterFragment, FilterFragment takes the dialog-fragment injector
                    // first and then the shared factory through its own helper.
                    DaggerDialogFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponent.dispatchingAndroidInjector());
                    FilterFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) this.appComponent.viewModelFactory.get());
                    return fragment;
                }

                @Override
                public void inject(FilterFragment fragment) {
                    this.injectFilterFragmentMembers(fragment);
                }
            }
        }
    }
}
