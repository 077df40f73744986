/*
 * Table of integer ids for sizes, paddings and margins, one non-final static int per name, so
 * callers read each value at run time. It covers compat button, corner and large-icon settings,
 * then notification icon, text, margin and padding settings.
 */
package app.resources2;

public abstract class DimenIds {
    /**
     * The seven compat entries take consecutive ids, each one higher than the last, in name order.
     */
    public static int compat_button_inset_horizontal_material = 2131099793;
    public static int compat_button_inset_vertical_material = 2131099794;
    public static int compat_button_padding_horizontal_material = 2131099795;
    public static int compat_button_padding_vertical_material = 2131099796;
    public static int compat_control_corner_material = 2131099797;
    public static int compat_notification_large_icon_max_height = 2131099798;
    public static int compat_notification_large_icon_max_width = 2131099799;
    /**
     * The notification entries form a second consecutive run, starting well above the compat block
     * and rising by one per name through the end.
     */
    public static int notification_action_icon_size = 2131100553;
    public static int notification_action_text_size = 2131100554;
    public static int notification_big_circle_margin = 2131100555;
    public static int notification_content_margin_start = 2131100556;
    public static int notification_large_icon_height = 2131100557;
    public static int notification_large_icon_width = 2131100558;
    public static int notification_main_column_padding_top = 2131100559;
    public static int notification_media_narrow_margin = 2131100560;
    public static int notification_right_icon_size = 2131100561;
    public static int notification_right_side_padding_top = 2131100562;
    public static int notification_small_icon_background_padding = 2131100563;
    public static int notification_small_icon_size_as_large = 2131100564;
    public static int notification_subtext_size = 2131100565;
    public static int notification_top_pad = 2131100566;
    public static int notification_top_pad_large_text = 2131100567;
}
