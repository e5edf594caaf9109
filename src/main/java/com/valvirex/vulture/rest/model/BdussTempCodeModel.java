package com.valvirex.vulture.rest.model;

/**
 * Temporary code the server hands out for a QR login; empty when the old flow is to be used.
 */
public class BdussTempCodeModel {

    public String bdussTempCode;

    public boolean isEmpty() {
        return bdussTempCode == null || bdussTempCode.isEmpty();
    }
}
