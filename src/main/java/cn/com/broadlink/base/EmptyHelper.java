/*
 * Declares an empty package-private class with no members or behaviour.
 */
package cn.com.broadlink.base;

class EmptyHelper {
}
