/*
 * Plain holder that groups a named list of AreaCode entries.
 */
package com.iqiyi.passportsdk.model;

import java.util.List;

public class AreaInfo {
    public String name;
    public List<AreaCode> items;
}
