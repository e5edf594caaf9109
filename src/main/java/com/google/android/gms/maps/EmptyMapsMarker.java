/*
 * Final class with no fields or methods of its own.
 */
package com.google.android.gms.maps;

public final class EmptyMapsMarker
{}
