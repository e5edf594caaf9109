/*
 * Holds one int constant named abc_action_bar_embed_tabs.
 */
package android.support.a;

public final class c_2 {
  public static final int abc_action_bar_embed_tabs = 2131427328;
}
