package app.listeners;

/**
 * Told when a loader's request has finished, whatever its outcome.
 */
public interface RequestCallback {

    void onRefreshed();

}
