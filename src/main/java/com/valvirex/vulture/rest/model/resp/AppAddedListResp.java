package com.valvirex.vulture.rest.model.resp;

import java.util.List;

/**
 * The apps already on the device: those on its desk and the others.
 */
public class AppAddedListResp {

    public List<AppListResp.ApplistBean> desklist;

    public List<AppListResp.ApplistBean> morelist;
}
