/*
 * Final class that declares no members of its own.
 */
package com.valvirex.res;

public final class ResEmpty {
}
