/*
 * Declares an empty final class that has no members and cannot be subclassed.
 */
package cn.com.broadlink.base;

public final class SpareHolder {
}
