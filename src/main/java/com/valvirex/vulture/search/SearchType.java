/*
 * How a search record matched: not at all, by name, or by phone number.
 */
package com.valvirex.vulture.search;

public enum SearchType {
    SearchByNull, SearchByName, SearchByPhoneNumber
}
