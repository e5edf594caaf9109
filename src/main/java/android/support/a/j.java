/*
 * Holds one int constant named for the notification info overflow text.
 */
package android.support.a;

public final class j {
  public static final int status_bar_notification_info_overflow = 2131230770;
}
