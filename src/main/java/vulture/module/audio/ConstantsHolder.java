package vulture.module.audio;

/**
 * Holder class with a private ctor. so the class cannot be instantiated.
 */
public final class ConstantsHolder {

  /**
   * Private, so no instance of this class can be created.
   */
  private ConstantsHolder() {
    // do nothing, no need to add any thing here
  }
}
