package app.profileresources;

/**
 * String resource ids of the profile screen, taken from the generated R.
 */
public abstract class StringIds {
    public static int my_profile = com.ralvenex.collaboration_chat.R.string.my_profile;
    public static int user_profile = com.ralvenex.collaboration_chat.R.string.user_profile;
}
