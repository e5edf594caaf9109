/*
 * Declares an empty final class with no fields or methods.
 */
package com.youzan.mobile.growinganalytics;

public final class Encryptor {
}
