/*
 * Holds one page of TokenInfo items with a page index, page size and cursor string.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.TokenInfo;

import java.util.ArrayList;

public class PaginatedListData {

    public ArrayList<TokenInfo> items;
    public int pageIndex;
    public int pageSize;
    public String cursor;

}
