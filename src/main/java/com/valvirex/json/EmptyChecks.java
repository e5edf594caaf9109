/*
 * Null-tolerant emptiness tests: a null reference, array or collection counts as cleared or empty
 * rather than throwing.
 */
package com.valvirex.json;

import java.lang.ref.Reference;
import java.util.Collection;

public class EmptyChecks {
  private EmptyChecks() {
  }

  public static boolean isCleared(Reference<?> ref) {
    // Also true once the referent has been collected.
    return ref == null || ref.get() == null;
  }

  public static <T> boolean isEmptyArray(T[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isEmptyCollection(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }
}
