/*
 * Declares a type with no fields or methods.
 */
package com.iqiyi.passportsdk.model;

public class EmptyModel {
}
