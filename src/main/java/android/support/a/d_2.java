/*
 * Holds int constants named for notification colours, material text colours and a ripple colour.
 * As compile-time constants, their values are copied into classes that use them.
 */
package android.support.a;

public final class d_2 {
  public static final int notification_action_color_filter = 2131492864;
  public static final int notification_icon_bg_color = 2131493090;
  public static final int notification_material_background_media_default_color = 2131493091;
  public static final int primary_text_default_material_dark = 2131493105;
  public static final int ripple_material_light = 2131493113;
  public static final int secondary_text_default_material_dark = 2131493145;
  public static final int secondary_text_default_material_light = 2131493146;
}
