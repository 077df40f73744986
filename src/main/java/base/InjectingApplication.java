package base;

import android.app.Activity;
import android.os.SystemClock;

import app.injection.InjectableApplication;

import net.ixrino.ConnectivityReceiver;

/**
 * Application base: Dagger injection, the resumed activity and the time of the last user
 * interaction.
 */
public abstract class InjectingApplication extends InjectableApplication implements UserInteractionListener {

    private long lastUserInteraction;

    /**
     * Called with the resumed activity and with null once it pauses; a resumed activity that
     * listens for connectivity changes receives them.
     */
    public void setCurrentActivity(Activity activity) {
        ConnectivityReceiver.listener = activity instanceof ConnectivityReceiver.ConnectivityListener
                ? (ConnectivityReceiver.ConnectivityListener) activity : null;
    }

    @Override
    public void onUserInteraction() {
        lastUserInteraction = SystemClock.elapsedRealtime();
    }

    /**
     * Elapsed-realtime millis of the last user interaction, 0 before any.
     */
    public long getLastUserInteraction() {
        return lastUserInteraction;
    }
}
