package core;

/**
 * Drawable resource ids used by the common helpers, taken from the generated R.
 */
public abstract class DrawableIds {
    public static int user_avatar_background_staff_directory = com.ralvenex.collaboration_chat.R.drawable.user_avatar_background_staff_directory;
}
