/*
 * Holds int constants named for notification layouts: plain and tombstone actions, media actions
 * and cancel, and the big, custom, narrow, media, icon group and part templates. Values increase
 * in name order. As compile-time constants, they are copied into classes that use them, so any
 * change needs those classes rebuilt.
 */
package android.support.a;

public final class i {
  public static final int notification_action = 2130968941;
  public static final int notification_action_tombstone = 2130968942;
  public static final int notification_media_action = 2130968946;
  public static final int notification_media_cancel_action = 2130968947;
  public static final int notification_template_big_media = 2130968948;
  public static final int notification_template_big_media_custom = 2130968949;
  public static final int notification_template_big_media_narrow = 2130968950;
  public static final int notification_template_big_media_narrow_custom = 2130968951;
  public static final int notification_template_custom_big = 2130968952;
  public static final int notification_template_icon_group = 2130968953;
  public static final int notification_template_lines_media = 2130968954;
  public static final int notification_template_media = 2130968955;
  public static final int notification_template_media_custom = 2130968956;
  public static final int notification_template_part_chronometer = 2130968957;
  public static final int notification_template_part_time = 2130968958;
}
