/*
 * Holds two int constants named for a cancel button image alpha and a notification info maximum.
 */
package android.support.a;

public final class h_2 {
  public static final int cancel_button_image_alpha = 2131689474;
  public static final int status_bar_notification_info_maxnum = 2131689477;
}
