/*
 * Holds six constants under single-letter names: four strings, one boolean and one int.
 */
package android.support.a;

public final class m {
  public static final String e = "release";
  public static final boolean f = false;
  public static final String b = "";
  public static final String d = "";
  public static final String a = "android.support.mediacompat";
  public static final int c = -1;
}
