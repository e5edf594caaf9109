/*
 * Declares an empty package-private class with no members.
 */
package android.service.proxy;

class ProxyPlaceholder {
}
