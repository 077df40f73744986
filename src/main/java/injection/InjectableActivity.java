package injection;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * Activity base that Dagger injects in onCreate, before the subclass reads its members.
 */
public abstract class InjectableActivity extends DaggerAppCompatActivity {
}
