package com.baidu.duer.smartmate.protocol.dpp.bean;

import java.io.Serializable;

/**
 * A playing resource of one bot type (BotType value) and the data APIs that serve it.
 */
public class Resource {

    String type;

    ResourceData data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ResourceData getData() {
        return data;
    }

    public void setData(ResourceData data) {
        this.data = data;
    }

    public static class ResourceData {

        DataApi infoApi;

        DataApi listApi;

        DataApi lrcApi;

        public DataApi getInfoApi() {
            return infoApi;
        }

        public DataApi getListApi() {
            return listApi;
        }

        public DataApi getLrcApi() {
            return lrcApi;
        }
    }

    public static class DataApi implements Serializable {

        String url;

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "DataApi{url='" + url + "'}";
        }
    }
}
