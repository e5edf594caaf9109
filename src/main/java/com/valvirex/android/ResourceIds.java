/*
 * Declares an empty final class with no fields or methods, so it holds no values.
 */
package com.valvirex.android;

public final class ResourceIds {}
