/*
 * Defines three ordered levels, 0 to 2; LEVEL_MAX equals LEVEL_HIGH.
 */
package com.valvirex.vulture.constants2;

public interface LevelConstants {
    int LEVEL_NONE = 0;
    int LEVEL_LOW = 1;
    int LEVEL_HIGH = 2;

    int LEVEL_MAX = 2;
}
