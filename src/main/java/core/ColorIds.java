package core;

/**
 * Colour resource ids used by the common helpers, taken from the generated R.
 */
public abstract class ColorIds {
    public static int colorDark = com.ralvenex.collaboration_chat.R.color.colorDark;
}
