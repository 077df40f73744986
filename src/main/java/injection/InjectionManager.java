package injection;

import android.app.Application;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Injects objects through the application's Dagger injector once initialize has run.
 */
public final class InjectionManager {
    private static final InjectionManager INSTANCE = new InjectionManager();
    private HasAndroidInjector application;

    public static InjectionManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application) {
        this.application = (HasAndroidInjector) application;
    }

    /**
     * Injects target if the graph has an injector bound for its class; returns whether it had.
     */
    public boolean inject(Injectable target) {
        return ((DispatchingAndroidInjector<Object>) application.androidInjector()).maybeInject(target);
    }
}
