/*
 * Holds int constants named for font and font provider settings. As compile-time constants, their
 * values are copied into classes that use them, so those classes must be rebuilt after any change.
 */
package android.support.a;

public final class b_2 {
  public static final int font = 2130772224;
  public static final int fontProviderAuthority = 2130772217;
  public static final int fontProviderCerts = 2130772220;
  public static final int fontProviderFetchStrategy = 2130772221;
  public static final int fontProviderFetchTimeout = 2130772222;
  public static final int fontProviderPackage = 2130772218;
  public static final int fontProviderQuery = 2130772219;
  public static final int fontStyle = 2130772223;
  public static final int fontWeight = 2130772225;
}
