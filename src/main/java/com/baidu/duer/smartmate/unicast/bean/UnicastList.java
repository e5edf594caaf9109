/*
 * One page of parsed UnicastItem results: list and page map by field name, and totalPage comes
 * from "total_page".
 */
package com.baidu.duer.smartmate.unicast.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnicastList {

    List<UnicastItem> list;
    int page;
    @SerializedName(value="total_page")
    int totalPage;

    public List<UnicastItem> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }



    public int getTotalPage() {
        return totalPage;
    }

    public void setList(List<UnicastItem> list) {
        this.list = list;
    }


    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
