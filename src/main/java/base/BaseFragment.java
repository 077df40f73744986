package base;

import dagger.android.support.DaggerFragment;

/**
 * Fragment base that Dagger injects in onAttach, before onCreate reads the injected members.
 */
public abstract class BaseFragment extends DaggerFragment {
}
