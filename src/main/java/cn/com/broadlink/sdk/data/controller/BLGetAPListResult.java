package cn.com.broadlink.sdk.data.controller;

import cn.com.broadlink.base.BLBaseResult;

import java.util.List;

public class BLGetAPListResult extends BLBaseResult {
    private List<BLAPInfo> list;

    public List<BLAPInfo> getList() { return list; }
    public void setList(List<BLAPInfo> list) { this.list = list; }
}
