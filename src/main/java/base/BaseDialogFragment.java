package base;

import dagger.android.support.DaggerDialogFragment;

/**
 * Dialog fragment base that Dagger injects in onAttach, before onCreate reads the injected
 * members.
 */
public abstract class BaseDialogFragment extends DaggerDialogFragment {
}
