package resources;

/**
 * Style resource ids for dialogs, taken from the generated R.
 */
public abstract class StyleResources {
    public static int Dialog = com.ralvenex.collaboration_chat.R.style.Dialog;
}
