package com.valvirex.shared;

/**
 * Video layout mode requested from the media engine.
 */
public enum LayoutMode {
    kLayoutModeNemoApp
}
