/*
 * Reason codes passed as arguments of failure statistic events.
 */
package com.valvirex.vulture.fragment;

public interface ErrorCodes {
        String STORAGE_NOT_ENOUGH = "storage_not_enough";
        String OTHERS_ERROR = "others_error";
        String INTERFACE_ERROR = "interface_error";
    }
