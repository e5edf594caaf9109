/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.tencent.qqmusic.third.api.contract;

public interface MarkerInterface {
}
