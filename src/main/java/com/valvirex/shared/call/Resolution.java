/*
 * Converts video resolutions between three forms: a name string, a numeric id, and a width and
 * height pair held by shared constant instances. getObjectFromValue turns a name into its
 * constant, and getResolutionFromId turns an id into a constant. getResolutionIdFromObject turns
 * any Resolution back into an id by comparing its dimensions against the constants in a fixed
 * order. Equality and hashing use only width and height, so objects with different names but the
 * same dimensions are equal and map to the same id. Several constants share dimensions or ids, and
 * each lookup chain returns its first match, so reordering branches changes results.
 */
package com.valvirex.shared.call;

/**
 * A video resolution, identified by a name and by a numeric id.
 */
public class Resolution {

    /**
     * Each private VALUE_ string serves twice: as the name stored in its constant and as the case
     * label in getObjectFromValue. Editing the string keeps both in step.
     */
    private static final String VALUE_UNKNOW = "UNKNOW";
    /**
     * Its 0x0 size is the fallback that getResolutionFromId returns for any id it does not
     * recognise.
     */
    public static final Resolution UNKNOW = new Resolution(VALUE_UNKNOW, 0, 0);
    /**
     * 53 lies outside the 0 to 29 range that every other id in this class uses.
     */
    public static final int NUM_UNKNOW = 53;

    private static final String VALUE_MPCEX_FORMAT_SQCIF = "MPCEX_FORMAT_SQCIF";
    /**
     * Each constant is built once when the class loads, and the lookup methods hand back these
     * same instances rather than new objects.
     */
    public static final Resolution MPCEX_FORMAT_SQCIF = new Resolution(VALUE_MPCEX_FORMAT_SQCIF, 128, 96);
    public static final int NUM_MPCEX_FORMAT_SQCIF = 0;

    private static final String VALUE_MPCEX_FORMAT_QCIF = "MPCEX_FORMAT_QCIF";
    public static final Resolution MPCEX_FORMAT_QCIF = new Resolution(VALUE_MPCEX_FORMAT_QCIF, 176, 144);
    public static final int NUM_MPCEX_FORMAT_QCIF = 1;

    private static final String VALUE_MPCEX_FORMAT_SIF = "MPCEX_FORMAT_SIF";
    public static final Resolution MPCEX_FORMAT_SIF = new Resolution(VALUE_MPCEX_FORMAT_SIF, 352, 240);
    /**
     * Same 352x240 size and same id 6 as MPCEX_FORMAT_NTSC_DIV_4. getResolutionFromId(6) returns
     * this constant because it is tested first, and getResolutionIdFromObject gives 6 for either
     * one.
     */
    public static final int NUM_MPCEX_FORMAT_SIF = 6;

    private static final String VALUE_MPCEX_FORMAT_CIF = "MPCEX_FORMAT_CIF";
    public static final Resolution MPCEX_FORMAT_CIF = new Resolution(VALUE_MPCEX_FORMAT_CIF, 352, 288);
    public static final int NUM_MPCEX_FORMAT_CIF = 2;

    private static final String VALUE_MPCEX_FORMAT_SIF_2 = "MPCEX_FORMAT_SIF_2";
    public static final Resolution MPCEX_FORMAT_SIF_2 = new Resolution(VALUE_MPCEX_FORMAT_SIF_2, 704, 240);
    /**
     * Shares 704x240 and id 24 with MPCEX_FORMAT_704_240, so equals treats the two as the same
     * resolution.
     */
    public static final int NUM_MPCEX_FORMAT_SIF_2 = 24;

    private static final String VALUE_MPCEX_FORMAT_CIF_2 = "MPCEX_FORMAT_CIF_2";
    public static final Resolution MPCEX_FORMAT_CIF_2 = new Resolution(VALUE_MPCEX_FORMAT_CIF_2, 704, 288);
    /**
     * Shares 704x288 and id 25 with MPCEX_FORMAT_704_288. An id lookup of 25 returns this constant
     * because it appears earlier in the chain.
     */
    public static final int NUM_MPCEX_FORMAT_CIF_2 = 25;

    private static final String VALUE_MPCEX_FORMAT_VGA_DIV_4 = "MPCEX_FORMAT_VGA_DIV_4";
    public static final Resolution MPCEX_FORMAT_VGA_DIV_4 = new Resolution(VALUE_MPCEX_FORMAT_VGA_DIV_4, 320, 240);
    public static final int NUM_MPCEX_FORMAT_VGA_DIV_4 = 8;

    private static final String VALUE_MPCEX_FORMAT_NTSC_DIV_4 = "MPCEX_FORMAT_NTSC_DIV_4";
    public static final Resolution MPCEX_FORMAT_NTSC_DIV_4 = new Resolution(VALUE_MPCEX_FORMAT_NTSC_DIV_4, 352, 240);
    /**
     * Equal to MPCEX_FORMAT_SIF under equals. A lookup by this name returns this instance, while a
     * lookup by id 6 returns MPCEX_FORMAT_SIF.
     */
    public static final int NUM_MPCEX_FORMAT_NTSC_DIV_4 = 6;

    private static final String VALUE_MPCEX_FORMAT_VGA = "MPCEX_FORMAT_VGA";
    public static final Resolution MPCEX_FORMAT_VGA = new Resolution(VALUE_MPCEX_FORMAT_VGA, 640, 480);
    public static final int NUM_MPCEX_FORMAT_VGA = 7;

    private static final String VALUE_MPCEX_FORMAT_NTSC = "MPCEX_FORMAT_NTSC";
    public static final Resolution MPCEX_FORMAT_NTSC = new Resolution(VALUE_MPCEX_FORMAT_NTSC, 704, 480);
    /**
     * Shares 704x480 and id 5 with MPCEX_FORMAT_SIF_4. getResolutionFromId(5) returns this
     * constant because it is tested before SIF_4.
     */
    public static final int NUM_MPCEX_FORMAT_NTSC = 5;

    private static final String VALUE_MPCEX_FORMAT_SIF_4 = "MPCEX_FORMAT_SIF_4";
    public static final Resolution MPCEX_FORMAT_SIF_4 = new Resolution(VALUE_MPCEX_FORMAT_SIF_4, 704, 480);
    /**
     * Equal to MPCEX_FORMAT_NTSC under equals, so getResolutionIdFromObject returns 5 for it
     * through the NTSC branch.
     */
    public static final int NUM_MPCEX_FORMAT_SIF_4 = 5;

    private static final String VALUE_MPCEX_FORMAT_CIF_4 = "MPCEX_FORMAT_CIF_4";
    public static final Resolution MPCEX_FORMAT_CIF_4 = new Resolution(VALUE_MPCEX_FORMAT_CIF_4, 704, 576);
    public static final int NUM_MPCEX_FORMAT_CIF_4 = 3;

    private static final String VALUE_MPCEX_FORMAT_CIF_16 = "MPCEX_FORMAT_CIF_16";
    public static final Resolution MPCEX_FORMAT_CIF_16 = new Resolution(VALUE_MPCEX_FORMAT_CIF_16, 1408, 1152);
    public static final int NUM_MPCEX_FORMAT_CIF_16 = 4;

    private static final String VALUE_MPCEX_FORMAT_SVGA = "MPCEX_FORMAT_SVGA";
    public static final Resolution MPCEX_FORMAT_SVGA = new Resolution(VALUE_MPCEX_FORMAT_SVGA, 800, 600);
    public static final int NUM_MPCEX_FORMAT_SVGA = 9;

    private static final String VALUE_MPCEX_FORMAT_SVGA_DIV_4 = "MPCEX_FORMAT_SVGA_DIV_4";
    public static final Resolution MPCEX_FORMAT_SVGA_DIV_4 = new Resolution(VALUE_MPCEX_FORMAT_SVGA_DIV_4, 400, 300);
    public static final int NUM_MPCEX_FORMAT_SVGA_DIV_4 = 10;

    private static final String VALUE_MPCEX_FORMAT_XGA = "MPCEX_FORMAT_XGA";
    public static final Resolution MPCEX_FORMAT_XGA = new Resolution(VALUE_MPCEX_FORMAT_XGA, 1024, 768);
    public static final int NUM_MPCEX_FORMAT_XGA = 11;

    private static final String VALUE_MPCEX_FORMAT_XGA_DIV_4 = "MPCEX_FORMAT_XGA_DIV_4";
    public static final Resolution MPCEX_FORMAT_XGA_DIV_4 = new Resolution(VALUE_MPCEX_FORMAT_XGA_DIV_4, 512, 384);
    public static final int NUM_MPCEX_FORMAT_XGA_DIV_4 = 12;

    private static final String VALUE_MPCEX_FORMAT_XGA_DIV_16 = "MPCEX_FORMAT_XGA_DIV_16";
    public static final Resolution MPCEX_FORMAT_XGA_DIV_16 = new Resolution(VALUE_MPCEX_FORMAT_XGA_DIV_16, 256, 192);
    public static final int NUM_MPCEX_FORMAT_XGA_DIV_16 = 13;

    private static final String VALUE_MPCEX_FORMAT_HHRVGA = "MPCEX_FORMAT_HHRVGA";
    public static final Resolution MPCEX_FORMAT_HHRVGA = new Resolution(VALUE_MPCEX_FORMAT_HHRVGA, 320, 480);
    public static final int NUM_MPCEX_FORMAT_HHRVGA = 14;

    private static final String VALUE_MPCEX_FORMAT_2_VRCIF = "MPCEX_FORMAT_2_VRCIF";
    public static final Resolution MPCEX_FORMAT_2_VRCIF = new Resolution(VALUE_MPCEX_FORMAT_2_VRCIF, 352, 576);
    public static final int NUM_MPCEX_FORMAT_2_VRCIF = 15;

    private static final String VALUE_MPCEX_FORMAT_2_VRSIF = "MPCEX_FORMAT_2_VRSIF";
    public static final Resolution MPCEX_FORMAT_2_VRSIF = new Resolution(VALUE_MPCEX_FORMAT_2_VRSIF, 352, 480);
    public static final int NUM_MPCEX_FORMAT_2_VRSIF = 16;

    private static final String VALUE_MPCEX_FORMAT_1280_720_P = "MPCEX_FORMAT_1280_720_P";
    public static final Resolution MPCEX_FORMAT_1280_720_P = new Resolution(VALUE_MPCEX_FORMAT_1280_720_P, 1280, 720);
    public static final int NUM_MPCEX_FORMAT_1280_720_P = 18;

    private static final String VALUE_MPCEX_FORMAT_SXGA = "MPCEX_FORMAT_SXGA";
    public static final Resolution MPCEX_FORMAT_SXGA = new Resolution(VALUE_MPCEX_FORMAT_SXGA, 1280, 1024);
    public static final int NUM_MPCEX_FORMAT_SXGA = 17;

    private static final String VALUE_MPCEX_FORMAT_512_288 = "MPCEX_FORMAT_512_288";
    public static final Resolution MPCEX_FORMAT_512_288 = new Resolution(VALUE_MPCEX_FORMAT_512_288, 512, 288);
    public static final int NUM_MPCEX_FORMAT_512_288 = 19;

    private static final String VALUE_MPCEX_FORMAT_672_384 = "MPCEX_FORMAT_672_384";
    public static final Resolution MPCEX_FORMAT_672_384 = new Resolution(VALUE_MPCEX_FORMAT_672_384, 672, 384);
    public static final int NUM_MPCEX_FORMAT_672_384 = 20;

    private static final String VALUE_MPCEX_FORMAT_768_448 = "MPCEX_FORMAT_768_448";
    public static final Resolution MPCEX_FORMAT_768_448 = new Resolution(VALUE_MPCEX_FORMAT_768_448, 768, 448);
    public static final int NUM_MPCEX_FORMAT_768_448 = 21;

    private static final String VALUE_MPCEX_FORMAT_848_480 = "MPCEX_FORMAT_848_480";
    public static final Resolution MPCEX_FORMAT_848_480 = new Resolution(VALUE_MPCEX_FORMAT_848_480, 848, 480);
    public static final int NUM_MPCEX_FORMAT_848_480 = 22;

    private static final String VALUE_MPCEX_FORMAT_1024_576 = "MPCEX_FORMAT_1024_576";
    public static final Resolution MPCEX_FORMAT_1024_576 = new Resolution(VALUE_MPCEX_FORMAT_1024_576, 1024, 576);
    public static final int NUM_MPCEX_FORMAT_1024_576 = 23;

    private static final String VALUE_MPCEX_FORMAT_704_240 = "MPCEX_FORMAT_704_240";
    public static final Resolution MPCEX_FORMAT_704_240 = new Resolution(VALUE_MPCEX_FORMAT_704_240, 704, 240);
    /**
     * Same size and id as MPCEX_FORMAT_SIF_2. Only a name lookup returns this particular instance.
     */
    public static final int NUM_MPCEX_FORMAT_704_240 = 24;

    private static final String VALUE_MPCEX_FORMAT_704_288 = "MPCEX_FORMAT_704_288";
    public static final Resolution MPCEX_FORMAT_704_288 = new Resolution(VALUE_MPCEX_FORMAT_704_288, 704, 288);
    /**
     * Same size and id as MPCEX_FORMAT_CIF_2. Only a name lookup returns this particular instance.
     */
    public static final int NUM_MPCEX_FORMAT_704_288 = 25;

    private static final String VALUE_MPCEX_FORMAT_640_368 = "MPCEX_FORMAT_640_368";
    public static final Resolution MPCEX_FORMAT_640_368 = new Resolution(VALUE_MPCEX_FORMAT_640_368, 640, 368);
    public static final int NUM_MPCEX_FORMAT_640_368 = 26;

    private static final String VALUE_MPCEX_FORMAT_432_240 = "MPCEX_FORMAT_432_240";
    public static final Resolution MPCEX_FORMAT_432_240 = new Resolution(VALUE_MPCEX_FORMAT_432_240, 432, 240);
    public static final int NUM_MPCEX_FORMAT_432_240 = 27;

    private static final String VALUE_MPCEX_FORMAT_480_320 = "MPCEX_FORMAT_480_320";
    public static final Resolution MPCEX_FORMAT_480_320 = new Resolution(VALUE_MPCEX_FORMAT_480_320, 480, 320);
    public static final int NUM_MPCEX_FORMAT_480_320 = 28;

    private static final String VALUE_MPCEX_FORMAT_EXTENDED_RES = "MPCEX_FORMAT_EXTENDED_RES";
    /**
     * Its 0x0 dimensions match UNKNOW's, so equals treats the two as equal and both hash to 0.
     */
    public static final Resolution MPCEX_FORMAT_EXTENDED_RES = new Resolution(VALUE_MPCEX_FORMAT_EXTENDED_RES, 0, 0);
    public static final int NUM_MPCEX_FORMAT_EXTENDED_RES = 29;

    private static final String VALUE_HD_1920_1080 = "HD_1920_1080";
    public static final Resolution HD_1920_1080 = new Resolution(VALUE_HD_1920_1080, 1920, 1080);
    public static final int NUM_HD_1920_1080 = 29;

    /**
     * Width and height are the only fields that take part in equals and hashCode.
     */
    private int width;
    private int height;

    /**
     * The name matched by getObjectFromValue. It stays null for objects built with the
     * two-argument constructor.
     */
    private String value;

    /**
     * Leaves value null, so getValue returns null and toString prints value=null. Comparisons are
     * unaffected because equals ignores the name, and an id can still be found from the
     * dimensions.
     */
    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Used by every constant above, with the name set to the matching private VALUE_ string.
     */
    public Resolution(String value, int width, int height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the resolution with the given name, or null if the name is not known.
     */
    public static Resolution getObjectFromValue(String value) {
        // A switch on a String matches by equals, so the name must match exactly, including case.
        // A null argument throws NullPointerException before any case is tested. An unknown name
        // reaches default and yields null, unlike getResolutionFromId, which falls back to UNKNOW.
        switch (value) {
            case VALUE_UNKNOW:
                return UNKNOW;
            case VALUE_MPCEX_FORMAT_SQCIF:
                return MPCEX_FORMAT_SQCIF;
            case VALUE_MPCEX_FORMAT_QCIF:
                return MPCEX_FORMAT_QCIF;
            case VALUE_MPCEX_FORMAT_SIF:
                return MPCEX_FORMAT_SIF;
            case VALUE_MPCEX_FORMAT_CIF:
                return MPCEX_FORMAT_CIF;
            case VALUE_MPCEX_FORMAT_SIF_2:
                return MPCEX_FORMAT_SIF_2;
            case VALUE_MPCEX_FORMAT_CIF_2:
                return MPCEX_FORMAT_CIF_2;
            case VALUE_MPCEX_FORMAT_VGA_DIV_4:
                return MPCEX_FORMAT_VGA_DIV_4;
            case VALUE_MPCEX_FORMAT_NTSC_DIV_4:
                return MPCEX_FORMAT_NTSC_DIV_4;
            case VALUE_MPCEX_FORMAT_VGA:
                return MPCEX_FORMAT_VGA;
            case VALUE_MPCEX_FORMAT_NTSC:
                return MPCEX_FORMAT_NTSC;
            case VALUE_MPCEX_FORMAT_SIF_4:
                return MPCEX_FORMAT_SIF_4;
            case VALUE_MPCEX_FORMAT_CIF_4:
                return MPCEX_FORMAT_CIF_4;
            case VALUE_MPCEX_FORMAT_CIF_16:
                return MPCEX_FORMAT_CIF_16;
            case VALUE_MPCEX_FORMAT_SVGA:
                return MPCEX_FORMAT_SVGA;
            case VALUE_MPCEX_FORMAT_SVGA_DIV_4:
                return MPCEX_FORMAT_SVGA_DIV_4;
            case VALUE_MPCEX_FORMAT_XGA:
                return MPCEX_FORMAT_XGA;
            case VALUE_MPCEX_FORMAT_XGA_DIV_4:
                return MPCEX_FORMAT_XGA_DIV_4;
            case VALUE_MPCEX_FORMAT_XGA_DIV_16:
                return MPCEX_FORMAT_XGA_DIV_16;
            case VALUE_MPCEX_FORMAT_HHRVGA:
                return MPCEX_FORMAT_HHRVGA;
            case VALUE_MPCEX_FORMAT_2_VRCIF:
                return MPCEX_FORMAT_2_VRCIF;
            case VALUE_MPCEX_FORMAT_2_VRSIF:
                return MPCEX_FORMAT_2_VRSIF;
            case VALUE_MPCEX_FORMAT_1280_720_P:
                return MPCEX_FORMAT_1280_720_P;
            case VALUE_MPCEX_FORMAT_SXGA:
                return MPCEX_FORMAT_SXGA;
            case VALUE_MPCEX_FORMAT_512_288:
                return MPCEX_FORMAT_512_288;
            case VALUE_MPCEX_FORMAT_672_384:
                return MPCEX_FORMAT_672_384;
            case VALUE_MPCEX_FORMAT_768_448:
                return MPCEX_FORMAT_768_448;
            case VALUE_MPCEX_FORMAT_848_480:
                return MPCEX_FORMAT_848_480;
            case VALUE_MPCEX_FORMAT_1024_576:
                return MPCEX_FORMAT_1024_576;
            case VALUE_MPCEX_FORMAT_704_240:
                return MPCEX_FORMAT_704_240;
            case VALUE_MPCEX_FORMAT_704_288:
                return MPCEX_FORMAT_704_288;
            case VALUE_MPCEX_FORMAT_640_368:
                return MPCEX_FORMAT_640_368;
            case VALUE_MPCEX_FORMAT_432_240:
                return MPCEX_FORMAT_432_240;
            case VALUE_MPCEX_FORMAT_480_320:
                return MPCEX_FORMAT_480_320;
            case VALUE_MPCEX_FORMAT_EXTENDED_RES:
                return MPCEX_FORMAT_EXTENDED_RES;
            case VALUE_HD_1920_1080:
                return HD_1920_1080;
            // Callers must handle null here. For example, "mpcex_format_vga" in lower case ends up
            // in this branch.
            default:
                return null;
        }
    }

    /**
     * Returns the resolution for the given id. Several formats share an id; the first one checked wins.
     */
    public static Resolution getResolutionFromId(int id) {
        // Tests ids one at a time in declaration order and returns the constant for the first
        // equal id. For example, 6 matches NUM_MPCEX_FORMAT_SIF before NUM_MPCEX_FORMAT_NTSC_DIV_4
        // is reached, so the result is MPCEX_FORMAT_SIF.
        if (id == NUM_UNKNOW) {
            return UNKNOW;
        } else if (id == NUM_MPCEX_FORMAT_SQCIF) {
            return MPCEX_FORMAT_SQCIF;
        } else if (id == NUM_MPCEX_FORMAT_QCIF) {
            return MPCEX_FORMAT_QCIF;
        } else if (id == NUM_MPCEX_FORMAT_SIF) {
            return MPCEX_FORMAT_SIF;
        } else if (id == NUM_MPCEX_FORMAT_CIF) {
            return MPCEX_FORMAT_CIF;
        } else if (id == NUM_MPCEX_FORMAT_SIF_2) {
            return MPCEX_FORMAT_SIF_2;
        } else if (id == NUM_MPCEX_FORMAT_CIF_2) {
            return MPCEX_FORMAT_CIF_2;
        } else if (id == NUM_MPCEX_FORMAT_VGA_DIV_4) {
            return MPCEX_FORMAT_VGA_DIV_4;
        } else if (id == NUM_MPCEX_FORMAT_NTSC_DIV_4) {
            return MPCEX_FORMAT_NTSC_DIV_4;
        } else if (id == NUM_MPCEX_FORMAT_VGA) {
            return MPCEX_FORMAT_VGA;
        } else if (id == NUM_MPCEX_FORMAT_NTSC) {
            return MPCEX_FORMAT_NTSC;
        } else if (id == NUM_MPCEX_FORMAT_SIF_4) {
            return MPCEX_FORMAT_SIF_4;
        } else if (id == NUM_MPCEX_FORMAT_CIF_4) {
            return MPCEX_FORMAT_CIF_4;
        } else if (id == NUM_MPCEX_FORMAT_CIF_16) {
            return MPCEX_FORMAT_CIF_16;
        } else if (id == NUM_MPCEX_FORMAT_SVGA) {
            return MPCEX_FORMAT_SVGA;
        } else if (id == NUM_MPCEX_FORMAT_SVGA_DIV_4) {
            return MPCEX_FORMAT_SVGA_DIV_4;
        } else if (id == NUM_MPCEX_FORMAT_XGA) {
            return MPCEX_FORMAT_XGA;
        } else if (id == NUM_MPCEX_FORMAT_XGA_DIV_4) {
            return MPCEX_FORMAT_XGA_DIV_4;
        } else if (id == NUM_MPCEX_FORMAT_XGA_DIV_16) {
            return MPCEX_FORMAT_XGA_DIV_16;
        } else if (id == NUM_MPCEX_FORMAT_HHRVGA) {
            return MPCEX_FORMAT_HHRVGA;
        } else if (id == NUM_MPCEX_FORMAT_2_VRCIF) {
            return MPCEX_FORMAT_2_VRCIF;
        } else if (id == NUM_MPCEX_FORMAT_2_VRSIF) {
            return MPCEX_FORMAT_2_VRSIF;
        } else if (id == NUM_MPCEX_FORMAT_1280_720_P) {
            return MPCEX_FORMAT_1280_720_P;
        } else if (id == NUM_MPCEX_FORMAT_SXGA) {
            return MPCEX_FORMAT_SXGA;
        } else if (id == NUM_MPCEX_FORMAT_512_288) {
            return MPCEX_FORMAT_512_288;
        } else if (id == NUM_MPCEX_FORMAT_672_384) {
            return MPCEX_FORMAT_672_384;
        } else if (id == NUM_MPCEX_FORMAT_768_448) {
            return MPCEX_FORMAT_768_448;
        } else if (id == NUM_MPCEX_FORMAT_848_480) {
            return MPCEX_FORMAT_848_480;
        } else if (id == NUM_MPCEX_FORMAT_1024_576) {
            return MPCEX_FORMAT_1024_576;
        } else if (id == NUM_MPCEX_FORMAT_704_240) {
            return MPCEX_FORMAT_704_240;
        } else if (id == NUM_MPCEX_FORMAT_704_288) {
            return MPCEX_FORMAT_704_288;
        } else if (id == NUM_MPCEX_FORMAT_640_368) {
            return MPCEX_FORMAT_640_368;
        } else if (id == NUM_MPCEX_FORMAT_432_240) {
            return MPCEX_FORMAT_432_240;
        } else if (id == NUM_MPCEX_FORMAT_480_320) {
            return MPCEX_FORMAT_480_320;
        } else if (id == NUM_MPCEX_FORMAT_EXTENDED_RES) {
            return MPCEX_FORMAT_EXTENDED_RES;
        } else if (id == NUM_HD_1920_1080) {
            return HD_1920_1080;
        } else {
            // Any id not listed, such as -1 or 30, returns the UNKNOW constant rather than null,
            // so callers never get null from this method.
            return UNKNOW;
        }
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false without throwing. Instances of
        // subclasses pass the check.
        if (!(object instanceof Resolution)) {
            return false;
        }
        Resolution other = (Resolution) object;
        // The name is not compared. For example, new Resolution(640, 480) with a null name equals
        // MPCEX_FORMAT_VGA. Likewise, MPCEX_FORMAT_SIF equals MPCEX_FORMAT_NTSC_DIV_4 because both
        // are 352x240.
        return other.getWidth() == width && other.getHeight() == height;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Reads only its argument and never the receiver, so any instance can be used to call it. A
     * null argument throws NullPointerException at the first equals call.
     */
    public int getResolutionIdFromObject(Resolution resolution) {
        // Matching goes through equals, so only width and height count and the first equal
        // constant in this order wins. For example, a nameless 704x480 object hits the NTSC branch
        // and returns 5, and 352x240 returns 6.
        if (resolution.equals(UNKNOW)) {
            return NUM_UNKNOW;
        } else if (resolution.equals(MPCEX_FORMAT_SQCIF)) {
            return NUM_MPCEX_FORMAT_SQCIF;
        } else if (resolution.equals(MPCEX_FORMAT_QCIF)) {
            return NUM_MPCEX_FORMAT_QCIF;
        } else if (resolution.equals(MPCEX_FORMAT_SIF)) {
            return NUM_MPCEX_FORMAT_SIF;
        } else if (resolution.equals(MPCEX_FORMAT_CIF)) {
            return NUM_MPCEX_FORMAT_CIF;
        } else if (resolution.equals(MPCEX_FORMAT_SIF_2)) {
            return NUM_MPCEX_FORMAT_SIF_2;
        } else if (resolution.equals(MPCEX_FORMAT_CIF_2)) {
            return NUM_MPCEX_FORMAT_CIF_2;
        } else if (resolution.equals(MPCEX_FORMAT_VGA_DIV_4)) {
            return NUM_MPCEX_FORMAT_VGA_DIV_4;
        } else if (resolution.equals(MPCEX_FORMAT_NTSC_DIV_4)) {
            return NUM_MPCEX_FORMAT_NTSC_DIV_4;
        } else if (resolution.equals(MPCEX_FORMAT_VGA)) {
            return NUM_MPCEX_FORMAT_VGA;
        } else if (resolution.equals(MPCEX_FORMAT_NTSC)) {
            return NUM_MPCEX_FORMAT_NTSC;
        } else if (resolution.equals(MPCEX_FORMAT_SIF_4)) {
            return NUM_MPCEX_FORMAT_SIF_4;
        } else if (resolution.equals(MPCEX_FORMAT_CIF_4)) {
            return NUM_MPCEX_FORMAT_CIF_4;
        } else if (resolution.equals(MPCEX_FORMAT_CIF_16)) {
            return NUM_MPCEX_FORMAT_CIF_16;
        } else if (resolution.equals(MPCEX_FORMAT_SVGA)) {
            return NUM_MPCEX_FORMAT_SVGA;
        } else if (resolution.equals(MPCEX_FORMAT_SVGA_DIV_4)) {
            return NUM_MPCEX_FORMAT_SVGA_DIV_4;
        } else if (resolution.equals(MPCEX_FORMAT_XGA)) {
            return NUM_MPCEX_FORMAT_XGA;
        } else if (resolution.equals(MPCEX_FORMAT_XGA_DIV_4)) {
            return NUM_MPCEX_FORMAT_XGA_DIV_4;
        } else if (resolution.equals(MPCEX_FORMAT_XGA_DIV_16)) {
            return NUM_MPCEX_FORMAT_XGA_DIV_16;
        } else if (resolution.equals(MPCEX_FORMAT_HHRVGA)) {
            return NUM_MPCEX_FORMAT_HHRVGA;
        } else if (resolution.equals(MPCEX_FORMAT_2_VRCIF)) {
            return NUM_MPCEX_FORMAT_2_VRCIF;
        } else if (resolution.equals(MPCEX_FORMAT_2_VRSIF)) {
            return NUM_MPCEX_FORMAT_2_VRSIF;
        } else if (resolution.equals(MPCEX_FORMAT_1280_720_P)) {
            return NUM_MPCEX_FORMAT_1280_720_P;
        } else if (resolution.equals(MPCEX_FORMAT_SXGA)) {
            return NUM_MPCEX_FORMAT_SXGA;
        } else if (resolution.equals(MPCEX_FORMAT_512_288)) {
            return NUM_MPCEX_FORMAT_512_288;
        } else if (resolution.equals(MPCEX_FORMAT_672_384)) {
            return NUM_MPCEX_FORMAT_672_384;
        } else if (resolution.equals(MPCEX_FORMAT_768_448)) {
            return NUM_MPCEX_FORMAT_768_448;
        } else if (resolution.equals(MPCEX_FORMAT_848_480)) {
            return NUM_MPCEX_FORMAT_848_480;
        } else if (resolution.equals(MPCEX_FORMAT_1024_576)) {
            return NUM_MPCEX_FORMAT_1024_576;
        } else if (resolution.equals(MPCEX_FORMAT_704_240)) {
            return NUM_MPCEX_FORMAT_704_240;
        } else if (resolution.equals(MPCEX_FORMAT_704_288)) {
            return NUM_MPCEX_FORMAT_704_288;
        } else if (resolution.equals(MPCEX_FORMAT_640_368)) {
            return NUM_MPCEX_FORMAT_640_368;
        } else if (resolution.equals(MPCEX_FORMAT_432_240)) {
            return NUM_MPCEX_FORMAT_432_240;
        } else if (resolution.equals(MPCEX_FORMAT_480_320)) {
            return NUM_MPCEX_FORMAT_480_320;
        } else if (resolution.equals(MPCEX_FORMAT_EXTENDED_RES)) {
            return NUM_MPCEX_FORMAT_EXTENDED_RES;
        } else if (resolution.equals(HD_1920_1080)) {
            return NUM_HD_1920_1080;
        } else {
            // Dimensions that match no constant, for example 1600x900, map to id 53. Names are
            // never consulted, so a correct name with the wrong size also lands here.
            return NUM_UNKNOW;
        }
    }

    /**
     * Returns the stored name, which may be null. It is not derived from width or height.
     */
    public String getValue() {
        return value;
    }

    public int getWidth() {
        return width;
    }


    @Override
    public int hashCode() {
        // Stays consistent with equals because it uses the same two fields, so equal objects
        // always get equal hashes. For example, 640x480 gives 1120. The unequal 480x640 also gives
        // 1120, which the hashCode contract allows.
        return this.width + this.height;
    }

    /**
     * The lookup methods return the shared constants themselves, so calling a setter on a returned
     * object changes that constant for every caller and for later lookups and comparisons.
     * Changing width or height also changes hashCode, which matters for an object already stored
     * in a hash-based collection.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Changing the name has no effect on equals, hashCode or the id lookups. It is visible only
     * through getValue and toString.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Same rules as setHeight: it mutates a possibly shared instance and shifts its hashCode.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name, for example
        // com.valvirex.shared.call.Resolution[value=MPCEX_FORMAT_VGA,width=640,height=480].
        return Resolution.class.getName() + "[value=" + value + ",width=" + width + ",height=" + height + "]";
    }
}
