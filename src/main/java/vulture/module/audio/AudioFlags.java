/*
 * Holds single-bit flag constants for bits 1 through 8, meant to be combined with bitwise OR and
 * tested with AND; bit 0 has no constant.
 */
package vulture.module.audio;

public final class AudioFlags {
    /**
     * Private constructor keeps the class from being instantiated.
     */
    private AudioFlags() {}

    /**
     * 0x00000002
     */
    public final static int FLAG_BIT_1 = 1 << 1;

    /**
     * 0x00000004
     */
    public final static int FLAG_BIT_2 = 1 << 2;

    /**
     * 0x00000008
     */
    public final static int FLAG_BIT_3 = 1 << 3;

    /**
     * 0x00000010
     */
    public final static int FLAG_BIT_4 = 1 << 4;

    /**
     * 0x00000020
     */
    public final static int FLAG_BIT_5 = 1 << 5;

    /**
     * 0x00000040
     */
    public final static int FLAG_BIT_6 = 1 << 6;

    /**
     * 0x00000080
     */
    public final static int FLAG_BIT_7 = 1 << 7;

    /**
     * 0x00000100
     */
    public final static int FLAG_BIT_8 = 1 << 8;
}
