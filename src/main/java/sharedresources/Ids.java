package sharedresources;

/**
 * View ids shared by several screens, taken from the generated R.
 */
public abstract class Ids {
    public static int is_test_environment_text = com.ralvenex.collaboration_chat.R.id.is_test_environment_text;
}
