/*
 * Holds two named int values, 2131689472 and 2131689473, one apart.
 */
package app.resources;

public abstract class StringRes {
    public static int member_cannot_view_conversation = 2131689472;
    public static int mtrl_badge_content_description = 2131689473;
}
