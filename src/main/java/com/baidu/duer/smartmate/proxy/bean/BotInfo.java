/*
 * Serializable description of the bot behind a piece of audio: its BotType plus three
 * Resource.DataApi entries for main info, play list and lyrics, each kept in a plain get/set
 * field.
 */
package com.baidu.duer.smartmate.proxy.bean;

import com.baidu.duer.smartmate.protocol.dpp.bean.Resource;

import java.io.Serializable;

public class BotInfo implements Serializable {

    /**
     * 类型
     */
    BotType botType;

    /**
     * 主要信息
     */
    Resource.DataApi infoApi;

    /**
     * 播放列表
     */
    Resource.DataApi listApi;

    /**
     * 歌词
     */
    Resource.DataApi lrcApi;

    public BotType getBotType() {
        return botType;
    }

    public Resource.DataApi getInfoApi() {
        return infoApi;
    }

    public Resource.DataApi getListApi() {
        return listApi;
    }

    public Resource.DataApi getLrcApi() {
        return lrcApi;
    }

    public void setBotType(BotType botType) {
        this.botType = botType;
    }

    public void setInfoApi(Resource.DataApi infoApi) {
        this.infoApi = infoApi;
    }

    public void setListApi(Resource.DataApi listApi) {
        this.listApi = listApi;
    }

    public void setLrcApi(Resource.DataApi lrcApi) {
        this.lrcApi = lrcApi;
    }

    @Override
    public String toString() {
        // Null APIs print as empty text rather than "null", while a null botType still prints as
        // null.
        return "BotInfo{" +
                "botType=" + botType +
                ", infoApi=" + (infoApi == null ? "" : infoApi.toString()) +
                ", listApi=" + (listApi == null ? "" : listApi.toString()) +
                ", lrcApi=" + (lrcApi == null ? "" : lrcApi.toString()) +
                '}';
    }
}
