package com.valvirex.vulture.view;

/**
 * Whose picture a HeadPicImageView shows: the user's own or a device's.
 */
public enum AvatarType {
    USER,
    NEMO
}
