/*
 * Argument checks that throw IllegalArgumentException with the given message; requireNull fails
 * when the object is not null.
 */
package com.valvirex.json;

public class Preconditions {
  private Preconditions() {
  }

  public static void requireNull(Object object, String message) {
    if (object != null) throw new IllegalArgumentException(message);
  }

  public static void require(boolean expression, String message) {
    if (!expression) throw new IllegalArgumentException(message);
  }
}
