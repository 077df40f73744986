package app.resources;

/**
 * Style resource ids for the chat profile chips, taken from the generated R.
 */
public abstract class StyleResources {
    public static int ChatIconStyle = com.ralvenex.collaboration_chat.R.style.ChatIconStyle;
    public static int ChipStyle = com.ralvenex.collaboration_chat.R.style.ChipStyle;
}
