package app.chat.callbacks;

/**
 * Told when a feed subscription request is sent.
 */
public interface SubscribeListener {

    void onStart();

}
