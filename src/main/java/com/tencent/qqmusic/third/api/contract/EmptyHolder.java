/*
 * Final class with no members, passed to the ActionHolder and ModeHolder constructors.
 */
package com.tencent.qqmusic.third.api.contract;

public final class EmptyHolder {
}
