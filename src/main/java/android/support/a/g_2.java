/*
 * Holds int constants named for views in notification and media layouts, such as action buttons,
 * icons, text lines, a chronometer and a time field, plus general words such as normal, italic,
 * async, blocking and forever. The names are in alphabetical order and each value is distinct. As
 * compile-time constants, they are copied into the classes that use them.
 */
package android.support.a;

public final class g_2 {
  public static final int action0 = 2131625642;
  public static final int action_container = 2131625633;
  public static final int action_divider = 2131625646;
  public static final int action_image = 2131625634;
  public static final int action_text = 2131625630;
  public static final int actions = 2131625655;
  public static final int async = 2131623994;
  public static final int blocking = 2131623995;
  public static final int cancel_action = 2131625643;
  public static final int chronometer = 2131625651;
  public static final int end_padder = 2131625657;
  public static final int forever = 2131623996;
  public static final int icon = 2131624050;
  public static final int icon_group = 2131625656;
  public static final int info = 2131625652;
  public static final int italic = 2131623997;
  /**
   * line1 and line3 are present, but this class has no line2 constant.
   */
  public static final int line1 = 2131623942;
  public static final int line3 = 2131623943;
  public static final int media_actions = 2131625645;
  public static final int normal = 2131623974;
  public static final int notification_background = 2131625653;
  public static final int notification_main_column = 2131625648;
  public static final int notification_main_column_container = 2131625647;
  public static final int right_icon = 2131625654;
  public static final int right_side = 2131625649;
  public static final int status_bar_latest_event_content = 2131625644;
  public static final int text = 2131623948;
  public static final int text2 = 2131623949;
  public static final int time = 2131625650;
  public static final int title = 2131623950;
}
