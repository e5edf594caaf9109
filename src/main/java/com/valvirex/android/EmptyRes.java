/*
 * Declares an empty final class that has no constants or methods.
 */
package com.valvirex.android;

public final class EmptyRes {
}
