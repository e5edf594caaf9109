/*
 * Declares an empty public class with no fields or methods.
 */
package cn.com.broadlink.base;

public class PlaceholderUrls {
}
