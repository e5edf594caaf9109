/*
 * Empty final class with no members, declaring nothing beyond its type.
 */
package com.valvirex.prxbus;

public final class Placeholder {
}
