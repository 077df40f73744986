package base;

/**
 * Told by the screens of every user interaction.
 */
public interface UserInteractionListener {
    void onUserInteraction();
}
