package cn.com.broadlink.sdk.param.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * A standard control request: the action ("get" or "set") and the parameter names with their
 * values.
 */
public class BLStdControlParam {
    private String act;
    private List<String> params = new ArrayList<>();
    private List<Object> vals = new ArrayList<>();

    public String getAct() { return act; }
    public void setAct(String act) { this.act = act; }
    public List<String> getParams() { return params; }
    public List<Object> getVals() { return vals; }
}
