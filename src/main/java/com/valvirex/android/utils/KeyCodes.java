/*
 * Holds named integer constants whose names end in their own decimal value, plus a check that
 * tells whether a value is one of nine of them. They are compile-time constants, so their values
 * are copied into the classes that use them when those are compiled; changing a value here means
 * recompiling every such class. Several _ALT fields repeat a value already declared, so there are
 * fewer distinct values than fields.
 */
package com.valvirex.android.utils;

/**
 * All members are static and there is no instance state, so isKnownCode is called on the class
 * itself.
 */
public final class KeyCodes{
    /**
     * Declaration order follows no numeric order and values from one decimal range are scattered
     * through the list, so search by value before adding a constant to avoid declaring the same
     * number twice under two names.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_20483 = 20483;
    public static final int CODE_54279 = 54279;
    public static final int CODE_54290 = 54290;
    public static final int CODE_54289 = 54289;
    public static final int CODE_54288 = 54288;
    public static final int CODE_20486 = 20486;
    public static final int CODE_54278 = 54278;
    public static final int CODE_20501 = 20501;
    public static final int CODE_20499 = 20499;
    public static final int CODE_54276 = 54276;
    public static final int CODE_54273 = 54273;
    public static final int CODE_20507 = 20507;
    public static final int CODE_20506 = 20506;
    /**
     * The range 20480 through 20511 is complete: all 32 values appear, spread across the whole
     * file rather than in one block.
     */
    public static final int CODE_20480 = 20480;
    public static final int CODE_20509 = 20509;
    public static final int CODE_54275 = 54275;
    public static final int CODE_20485 = 20485;
    /**
     * Every value from 16384 through 16398 is declared, fifteen in a row with no gap, though not
     * in order.
     */
    public static final int CODE_16385 = 16385;
    public static final int CODE_16397 = 16397;
    public static final int CODE_16392 = 16392;
    public static final int CODE_16390 = 16390;
    public static final int CODE_16395 = 16395;
    public static final int CODE_16386 = 16386;
    public static final int CODE_16391 = 16391;
    /**
     * Only 51201, 51202 and 51203 are declared in this range.
     */
    public static final int CODE_51201 = 51201;
    public static final int CODE_51202 = 51202;
    public static final int CODE_20510 = 20510;
    public static final int CODE_51203 = 51203;
    public static final int CODE_16387 = 16387;
    public static final int CODE_16393 = 16393;
    public static final int CODE_16396 = 16396;
    public static final int CODE_16388 = 16388;
    public static final int CODE_16394 = 16394;
    public static final int CODE_16389 = 16389;
    public static final int CODE_16384 = 16384;
    public static final int CODE_16398 = 16398;
    /**
     * The 47xxx values fall into several separate clusters; only the nine listed in isKnownCode
     * are accepted there, so for example CODE_47616 and CODE_47632 are declared but give false.
     */
    public static final int CODE_47492 = 47492;
    public static final int CODE_47363 = 47363;
    public static final int CODE_47619 = 47619;
    public static final int CODE_47625 = 47625;
    public static final int CODE_47621 = 47621;
    public static final int CODE_47745 = 47745;
    public static final int CODE_47618 = 47618;
    public static final int CODE_47627 = 47627;
    public static final int CODE_47617 = 47617;
    public static final int CODE_47620 = 47620;
    public static final int CODE_47626 = 47626;
    /**
     * 12288 through 12300 are all present, thirteen values in a row.
     */
    public static final int CODE_12295 = 12295;
    public static final int CODE_12300 = 12300;
    public static final int CODE_12289 = 12289;
    public static final int CODE_47635 = 47635;
    public static final int CODE_47364 = 47364;
    public static final int CODE_12298 = 12298;
    public static final int CODE_20481 = 20481;
    /**
     * The 14336 range has gaps, for example 14339 and 14341 are not declared, so do not assume a
     * neighbour of a listed value exists.
     */
    public static final int CODE_14340 = 14340;
    public static final int CODE_14336 = 14336;
    public static final int CODE_14353 = 14353;
    public static final int CODE_12294 = 12294;
    public static final int CODE_12291 = 12291;
    public static final int CODE_14337 = 14337;
    public static final int CODE_47366 = 47366;
    public static final int CODE_14343 = 14343;
    public static final int CODE_12293 = 12293;
    public static final int CODE_14344 = 14344;
    public static final int CODE_14351 = 14351;
    public static final int CODE_14352 = 14352;
    public static final int CODE_47633 = 47633;
    public static final int CODE_47491 = 47491;
    public static final int CODE_12297 = 12297;
    public static final int CODE_47490 = 47490;
    public static final int CODE_12299 = 12299;
    public static final int CODE_47634 = 47634;
    public static final int CODE_47749 = 47749;
    public static final int CODE_47750 = 47750;
    public static final int CODE_47747 = 47747;
    public static final int CODE_47362 = 47362;
    public static final int CODE_14346 = 14346;
    public static final int CODE_47636 = 47636;
    public static final int CODE_14347 = 14347;
    public static final int CODE_12290 = 12290;
    public static final int CODE_20505 = 20505;
    public static final int CODE_12292 = 12292;
    public static final int CODE_14349 = 14349;
    public static final int CODE_14338 = 14338;
    public static final int CODE_12288 = 12288;
    public static final int CODE_47360 = 47360;
    public static final int CODE_47616 = 47616;
    public static final int CODE_47744 = 47744;
    public static final int CODE_47106 = 47106;
    public static final int CODE_47488 = 47488;
    public static final int CODE_12296 = 12296;
    public static final int CODE_47233 = 47233;
    public static final int CODE_47361 = 47361;
    public static final int CODE_47489 = 47489;
    public static final int CODE_47632 = 47632;
    public static final int CODE_47746 = 47746;
    /**
     * 4097 through 4124 form a complete run of 28 values; 4096 itself is not declared.
     */
    public static final int CODE_4099 = 4099;
    public static final int CODE_4122 = 4122;
    public static final int CODE_4107 = 4107;
    public static final int CODE_4111 = 4111;
    public static final int CODE_4097 = 4097;
    public static final int CODE_4116 = 4116;
    public static final int CODE_4117 = 4117;
    public static final int CODE_4102 = 4102;
    public static final int CODE_4105 = 4105;
    public static final int CODE_4103 = 4103;
    public static final int CODE_4104 = 4104;
    public static final int CODE_20504 = 20504;
    /**
     * The 389xx values are sparse: 38913 to 38916, 38928, 38929 and 38944, with 38337 declared
     * among them.
     */
    public static final int CODE_38913 = 38913;
    public static final int CODE_38914 = 38914;
    public static final int CODE_38915 = 38915;
    public static final int CODE_38928 = 38928;
    public static final int CODE_4123 = 4123;
    public static final int CODE_38337 = 38337;
    public static final int CODE_4101 = 4101;
    public static final int CODE_4100 = 4100;
    public static final int CODE_4106 = 4106;
    public static final int CODE_4110 = 4110;
    public static final int CODE_4124 = 4124;
    public static final int CODE_4121 = 4121;
    public static final int CODE_4098 = 4098;
    public static final int CODE_4115 = 4115;
    public static final int CODE_4112 = 4112;
    public static final int CODE_4119 = 4119;
    public static final int CODE_4113 = 4113;
    public static final int CODE_4109 = 4109;
    public static final int CODE_4108 = 4108;
    public static final int CODE_4118 = 4118;
    public static final int CODE_38916 = 38916;
    public static final int CODE_4114 = 4114;
    public static final int CODE_38929 = 38929;
    public static final int CODE_38944 = 38944;
    public static final int CODE_4120 = 4120;
    /**
     * The 56xxx group is the largest and is split into runs: 56321 to 56334 (fourteen values),
     * 56385 to 56401 (seventeen) and 56449 to 56478 (thirty) are complete, 56529 to 56534 plus
     * 56544 follow, and 56977 to 56993 has gaps such as 56982 and 56984. A second field with an
     * existing value compiles without complaint, so check by value first.
     */
    public static final int CODE_56475 = 56475;
    public static final int CODE_20498 = 20498;
    public static final int CODE_56474 = 56474;
    public static final int CODE_56332 = 56332;
    public static final int CODE_56390 = 56390;
    public static final int CODE_56326 = 56326;
    public static final int CODE_56325 = 56325;
    public static final int CODE_56986 = 56986;
    public static final int CODE_56981 = 56981;
    public static final int CODE_56985 = 56985;
    public static final int CODE_56978 = 56978;
    public static final int CODE_56991 = 56991;
    public static final int CODE_56470 = 56470;
    public static final int CODE_56395 = 56395;
    public static final int CODE_56400 = 56400;
    public static final int CODE_56389 = 56389;
    public static final int CODE_56461 = 56461;
    public static final int CODE_56398 = 56398;
    public static final int CODE_56391 = 56391;
    public static final int CODE_56328 = 56328;
    public static final int CODE_56329 = 56329;
    public static final int CODE_56392 = 56392;
    public static final int CODE_56544 = 56544;
    public static final int CODE_56477 = 56477;
    public static final int CODE_56457 = 56457;
    public static final int CODE_56471 = 56471;
    public static final int CODE_56993 = 56993;
    public static final int CODE_56992 = 56992;
    public static final int CODE_20484 = 20484;
    public static final int CODE_56534 = 56534;
    public static final int CODE_56533 = 56533;
    public static final int CODE_56989 = 56989;
    public static final int CODE_56532 = 56532;
    public static final int CODE_56460 = 56460;
    public static final int CODE_56456 = 56456;
    public static final int CODE_56333 = 56333;
    public static final int CODE_56531 = 56531;
    public static final int CODE_56530 = 56530;
    public static final int CODE_56529 = 56529;
    public static final int CODE_56990 = 56990;
    public static final int CODE_56330 = 56330;
    public static final int CODE_56394 = 56394;
    public static final int CODE_56467 = 56467;
    public static final int CODE_56462 = 56462;
    public static final int CODE_56469 = 56469;
    public static final int CODE_56476 = 56476;
    public static final int CODE_56388 = 56388;
    public static final int CODE_56399 = 56399;
    public static final int CODE_56980 = 56980;
    public static final int CODE_56327 = 56327;
    public static final int CODE_56322 = 56322;
    public static final int CODE_56324 = 56324;
    public static final int CODE_56473 = 56473;
    public static final int CODE_56397 = 56397;
    public static final int CODE_56468 = 56468;
    public static final int CODE_20500 = 20500;
    public static final int CODE_56331 = 56331;
    public static final int CODE_56385 = 56385;
    public static final int CODE_56464 = 56464;
    public static final int CODE_56401 = 56401;
    public static final int CODE_56387 = 56387;
    public static final int CODE_56323 = 56323;
    public static final int CODE_56458 = 56458;
    public static final int CODE_56454 = 56454;
    public static final int CODE_56453 = 56453;
    public static final int CODE_56449 = 56449;
    public static final int CODE_56451 = 56451;
    public static final int CODE_56450 = 56450;
    public static final int CODE_56452 = 56452;
    public static final int CODE_56979 = 56979;
    public static final int CODE_56983 = 56983;
    public static final int CODE_56466 = 56466;
    public static final int CODE_56396 = 56396;
    public static final int CODE_56321 = 56321;
    public static final int CODE_56463 = 56463;
    public static final int CODE_56472 = 56472;
    public static final int CODE_56478 = 56478;
    public static final int CODE_56386 = 56386;
    public static final int CODE_56334 = 56334;
    public static final int CODE_56977 = 56977;
    public static final int CODE_56459 = 56459;
    public static final int CODE_56393 = 56393;
    public static final int CODE_20511 = 20511;
    public static final int CODE_56465 = 56465;
    public static final int CODE_56988 = 56988;
    public static final int CODE_56987 = 56987;
    public static final int CODE_56455 = 56455;
    /**
     * CODE_0 and CODE_0_ALT both hold zero, the smallest value here, and CODE_65535 is the
     * largest, so every value in the class lies in 0 to 65535.
     */
    public static final int CODE_0 = 0;
    /**
     * Only three values, 32769 to 32771, lie in this range; 32768 is not declared.
     */
    public static final int CODE_32771 = 32771;
    public static final int CODE_32769 = 32769;
    public static final int CODE_32770 = 32770;
    /**
     * 8192 through 8224 are all declared, 33 values in a row, mixed in with the 43009 to 43018
     * run, which is also complete with ten values.
     */
    public static final int CODE_8207 = 8207;
    public static final int CODE_8216 = 8216;
    public static final int CODE_8217 = 8217;
    public static final int CODE_8202 = 8202;
    public static final int CODE_8194 = 8194;
    public static final int CODE_43013 = 43013;
    public static final int CODE_8199 = 8199;
    public static final int CODE_8214 = 8214;
    public static final int CODE_43014 = 43014;
    public static final int CODE_8219 = 8219;
    public static final int CODE_8220 = 8220;
    public static final int CODE_8203 = 8203;
    public static final int CODE_8201 = 8201;
    public static final int CODE_43009 = 43009;
    public static final int CODE_43010 = 43010;
    public static final int CODE_43011 = 43011;
    public static final int CODE_43012 = 43012;
    public static final int CODE_8221 = 8221;
    public static final int CODE_20497 = 20497;
    public static final int CODE_8218 = 8218;
    public static final int CODE_8200 = 8200;
    public static final int CODE_8196 = 8196;
    public static final int CODE_8208 = 8208;
    public static final int CODE_8213 = 8213;
    public static final int CODE_43018 = 43018;
    public static final int CODE_43017 = 43017;
    public static final int CODE_8205 = 8205;
    public static final int CODE_8193 = 8193;
    public static final int CODE_8197 = 8197;
    public static final int CODE_8198 = 8198;
    public static final int CODE_8210 = 8210;
    public static final int CODE_8209 = 8209;
    public static final int CODE_8222 = 8222;
    public static final int CODE_8195 = 8195;
    public static final int CODE_43016 = 43016;
    public static final int CODE_8212 = 8212;
    public static final int CODE_43015 = 43015;
    public static final int CODE_8224 = 8224;
    public static final int CODE_8204 = 8204;
    public static final int CODE_8211 = 8211;
    public static final int CODE_8206 = 8206;
    public static final int CODE_8223 = 8223;
    public static final int CODE_8192 = 8192;
    public static final int CODE_8215 = 8215;
    /**
     * Each _ALT field equals the field it names, so comparing against either gives the same
     * result; the ten 16xxx aliases cover exactly 16385 through 16394, leaving 16384 and 16395 to
     * 16398 without one.
     */
    public static final int CODE_16393_ALT = 16393; // Alias of CODE_16393
    public static final int CODE_54274 = 54274;
    public static final int CODE_16387_ALT = 16387; // Alias of CODE_16387
    public static final int CODE_16389_ALT = 16389; // Alias of CODE_16389
    public static final int CODE_16391_ALT = 16391; // Alias of CODE_16391
    public static final int CODE_16385_ALT = 16385; // Alias of CODE_16385
    public static final int CODE_16394_ALT = 16394; // Alias of CODE_16394
    public static final int CODE_16388_ALT = 16388; // Alias of CODE_16388
    public static final int CODE_16390_ALT = 16390; // Alias of CODE_16390
    public static final int CODE_16392_ALT = 16392; // Alias of CODE_16392
    public static final int CODE_16386_ALT = 16386; // Alias of CODE_16386
    /**
     * Every value from 0 through 10 is declared, with 0 and 1 declared twice through _ALT fields.
     */
    public static final int CODE_9 = 9;
    public static final int CODE_3 = 3;
    public static final int CODE_5 = 5;
    public static final int CODE_7 = 7;
    public static final int CODE_1_ALT = 1; // Alias of CODE_1
    public static final int CODE_65535 = 65535;
    public static final int CODE_10 = 10;
    public static final int CODE_4 = 4;
    public static final int CODE_6 = 6;
    public static final int CODE_8 = 8;
    public static final int CODE_2 = 2;
    public static final int CODE_0_ALT = 0; // Alias of CODE_0
    /**
     * 54273 through 54279 are all declared together with 54288 to 54290, while 54280 to 54287 are
     * not.
     */
    public static final int CODE_54277 = 54277;
    public static final int CODE_20502 = 20502;
    public static final int CODE_20503 = 20503;
    public static final int CODE_20496 = 20496;
    public static final int CODE_20495 = 20495;
    public static final int CODE_20491 = 20491;
    public static final int CODE_20494 = 20494;
    public static final int CODE_20493 = 20493;
    public static final int CODE_20492 = 20492;
    public static final int CODE_20488 = 20488;
    public static final int CODE_20489 = 20489;
    public static final int CODE_20508 = 20508;
    public static final int CODE_20490 = 20490;
    public static final int CODE_20482 = 20482;
    public static final int CODE_20487 = 20487;

    /**
     * Check if a code is one of the codes listed in the switch below
     *
     * @param code The code to check
     * @return true if the code is listed, false otherwise
     */
    public static boolean isKnownCode(int code) {
        // The switch compares against compile-time constants, so it returns true only for the nine
        // values listed and false for everything else, including other declared constants; for
        // example isKnownCode(47619) is true while isKnownCode(47622) and isKnownCode(47616) are
        // false.
        switch (code) {
            
            // The cases fall through to one shared return, so accepting another value needs only a
            // new case label here; a label for an _ALT field next to its original would not
            // compile, since two labels with the same value are a duplicate case.
            case CODE_47617:
            
            case CODE_47618:
            
            case CODE_47619:
            
            case CODE_47620:
            
            case CODE_47621:
            
            case CODE_47625:
            
            case CODE_47626:
            
            case CODE_47627:
            
            case CODE_47745:
                
                return true;
            default:
                // Any value not listed ends here, negative numbers and values above 65535
                // included.
                return false;
        }
    }
}
