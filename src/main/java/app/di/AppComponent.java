/*
 * Declares the injector for the application: it injects the concrete chat application class, and
 * its nested Builder takes the Android Application before build() returns the component.
 */
package app.di;

import android.app.Application;

import app.injection.InjectableApplication;

import com.ralvenex.collaboration_chat.AscomCollaborationChatApplication;

import dagger.android.AndroidInjector;

public interface AppComponent extends AndroidInjector<InjectableApplication> {
    void inject(AscomCollaborationChatApplication instance);

    interface Builder {
        AppComponent build();
        Builder application(Application application);
    }
}
