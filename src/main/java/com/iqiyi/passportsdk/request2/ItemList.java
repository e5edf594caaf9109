/*
 * Holds a list of NameValue items alongside an integer total.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.NameValue;

import java.util.ArrayList;

public class ItemList {
    public ArrayList<NameValue> items;
    public int total;
}
