/*
 * Marker annotation retained only in source, so it is absent at runtime.
 */
package com.valvirex.vulture.fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ErrorCodeDef {
}
