/*
 * Lets an object supply the text shown as a header.
 */
package com.valvirex.vulture.adapter;

public interface HeaderProvider {
    public String getHeaderText();
}
