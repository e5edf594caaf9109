/*
 * Holds int constants named for compat notification text appearances, covering title, time, info,
 * line2 and their media variants, and for the notification action container and action text
 * widgets. As compile-time constants, their values are copied into classes that read them, so
 * changes need those classes rebuilt.
 */
package android.support.a;

public final class k {
  public static final int TextAppearance_Compat_Notification = 2131361933;
  public static final int TextAppearance_Compat_Notification_Info = 2131361934;
  public static final int TextAppearance_Compat_Notification_Info_Media = 2131361935;
  public static final int TextAppearance_Compat_Notification_Line2 = 2131362130;
  public static final int TextAppearance_Compat_Notification_Line2_Media = 2131362131;
  public static final int TextAppearance_Compat_Notification_Media = 2131361936;
  public static final int TextAppearance_Compat_Notification_Time = 2131361937;
  public static final int TextAppearance_Compat_Notification_Time_Media = 2131361938;
  public static final int TextAppearance_Compat_Notification_Title = 2131361939;
  public static final int TextAppearance_Compat_Notification_Title_Media = 2131361940;
  public static final int Widget_Compat_NotificationActionContainer = 2131361941;
  public static final int Widget_Compat_NotificationActionText = 2131361942;
}
