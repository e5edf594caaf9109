/*
 * Holds int constants named for compat button insets, paddings and corner size, and for
 * notification icon sizes, margins, paddings and text sizes. As compile-time constants, their
 * values are copied into each class that reads them, so changing a value means rebuilding those
 * classes.
 */
package android.support.a;

public final class e_2 {
  /**
   * The five compat_ constants hold consecutive values in the same order as their names.
   */
  public static final int compat_button_inset_horizontal_material = 2131296342;
  public static final int compat_button_inset_vertical_material = 2131296343;
  public static final int compat_button_padding_horizontal_material = 2131296344;
  public static final int compat_button_padding_vertical_material = 2131296345;
  public static final int compat_control_corner_material = 2131296346;
  /**
   * The notification_ constants are sorted by name, not by value.
   */
  public static final int notification_action_icon_size = 2131296394;
  public static final int notification_action_text_size = 2131296395;
  public static final int notification_big_circle_margin = 2131296396;
  public static final int notification_content_margin_start = 2131296275;
  public static final int notification_large_icon_height = 2131296397;
  public static final int notification_large_icon_width = 2131296398;
  public static final int notification_main_column_padding_top = 2131296276;
  public static final int notification_media_narrow_margin = 2131296277;
  public static final int notification_right_icon_size = 2131296399;
  public static final int notification_right_side_padding_top = 2131296273;
  public static final int notification_small_icon_background_padding = 2131296400;
  public static final int notification_small_icon_size_as_large = 2131296401;
  public static final int notification_subtext_size = 2131296402;
  public static final int notification_top_pad = 2131296403;
  public static final int notification_top_pad_large_text = 2131296404;
}
