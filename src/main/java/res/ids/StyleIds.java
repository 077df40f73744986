/*
 * Declares one public static int per named style entry for compat notification text appearances,
 * notification action widgets and the coordinator layout widget; the fields are not final and can
 * be reassigned.
 */
package res.ids;

public abstract class StyleIds {
    public static int TextAppearance_Compat_Notification = 2131821124;
    public static int TextAppearance_Compat_Notification_Info = 2131821125;
    public static int TextAppearance_Compat_Notification_Line2 = 2131821127;
    public static int TextAppearance_Compat_Notification_Time = 2131821130;
    public static int TextAppearance_Compat_Notification_Title = 2131821132;
    public static int Widget_Compat_NotificationActionContainer = 2131821544;
    public static int Widget_Compat_NotificationActionText = 2131821545;
    public static int Widget_Support_CoordinatorLayout = 2131821875;
}
