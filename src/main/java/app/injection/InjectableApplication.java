package app.injection;

import dagger.android.DaggerApplication;

/**
 * The application as the Dagger graph sees it: AppComponent injects its DispatchingAndroidInjector.
 */
public abstract class InjectableApplication extends DaggerApplication {
}
