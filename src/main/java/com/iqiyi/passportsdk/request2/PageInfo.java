/*
 * Plain holder for a page index, page size and cursor string.
 */
package com.iqiyi.passportsdk.request2;

public class PageInfo {
    public int pageIndex;
    public int pageSize;
    public String cursor;
}
