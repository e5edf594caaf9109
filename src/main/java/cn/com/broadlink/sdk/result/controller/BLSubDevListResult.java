package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a gateway's sub-devices, with the total the gateway reports.
 */
public class BLSubDevListResult extends BLBaseResult {
    private SubDevList data;

    public SubDevList getData() { return data; }
    public void setData(SubDevList data) { this.data = data; }

    public static class SubDevList {
        private int total;
        private List<BLDNADevice> list = new ArrayList<>();

        public int getTotal() { return total; }
        public void setTotal(int total) { this.total = total; }
        public List<BLDNADevice> getList() { return list; }
    }
}
