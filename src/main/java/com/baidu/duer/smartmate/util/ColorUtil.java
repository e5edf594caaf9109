/*
 * Declares a public class that holds no fields or methods at all.
 */
package com.baidu.duer.smartmate.util;

public class ColorUtil {
}
