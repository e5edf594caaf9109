/*
 * Holds int constants named for notification backgrounds, their pressed and low variants, and icon
 * and tile backgrounds. As compile-time constants, their values are copied into any class that
 * uses them.
 */
package android.support.a;

public final class f_2 {
  public static final int notification_action_background = 2130839269;
  public static final int notification_bg = 2130839270;
  public static final int notification_bg_low = 2130839271;
  public static final int notification_bg_low_normal = 2130839272;
  public static final int notification_bg_low_pressed = 2130839273;
  public static final int notification_bg_normal = 2130839274;
  public static final int notification_bg_normal_pressed = 2130839275;
  public static final int notification_icon_background = 2130839276;
  public static final int notification_template_icon_bg = 2130839599;
  public static final int notification_template_icon_low_bg = 2130839600;
  public static final int notification_tile_bg = 2130839278;
  public static final int notify_panel_notification_icon_bg = 2130839279;
}
