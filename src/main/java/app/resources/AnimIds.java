package app.resources;

/**
 * Animation resource ids (screen transitions), taken from the generated R.
 */
public abstract class AnimIds {
    public static int enter_from_left = com.ralvenex.collaboration_chat.R.anim.enter_from_left;
    public static int exit_to_right = com.ralvenex.collaboration_chat.R.anim.exit_to_right;
}
