/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.iqiyi.passportsdk.request2;

public class EmptyModelAm {
}
