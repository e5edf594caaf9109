/*
 * Sends GET requests to a single interest-tag endpoint and picks the operation with the action
 * parameter. "show" fetches up to pageSize tags, and "set" stores a tag string. Both go through
 * DuerBaseApi.requestGet, which is given a parser that turns the response body into the result
 * passed to the callback. TagListParser builds an EntryResponse whose data is the parsed
 * UnicastTagList. It copies the status from that list's own status and message fields.
 */
package com.baidu.duer.smartmate.unicast.data;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duer.libcore.api.BaseParser;
import com.baidu.duer.libcore.api.EntryResponse;
import com.baidu.duer.libcore.api.Status;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.smartmate.base.data.DuerBaseApi;
import com.baidu.duer.smartmate.unicast.bean.UnicastTagList;
import com.leon.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class UnicastApi extends DuerBaseApi {


    public void getTagList(Context context, int pageSize, NetResultCallBack<UnicastTagList> callBack){
        Map<String, String> params = new HashMap<>();
        params.put("action", "show");
        // The same fixed sfrom value is sent on both requests.
        params.put("sfrom", "cfcd208495d565ef66e7dff9f98764da");
        params.put("psize", String.valueOf(pageSize));
        requestGet(context, "https://speaker.example/unicast/api/interestset",
                params, new TagListParser(), callBack);
    }

    /**
     * 设置兴趣标签
     */
    public void setTags(Context context, String tags, NetResultCallBack<Object> callBack){
        Map<String, String> params = new HashMap<>();
        params.put("action", "set");
        params.put("sfrom", "cfcd208495d565ef66e7dff9f98764da");
        // tags is sent as given; this method neither checks nor formats it.
        params.put("tags", tags);
        requestGet(context, "https://speaker.example/unicast/api/interestset",
                params, new BaseParser(Object.class), callBack);
    }

    /**
     * A non-static inner class, so each instance holds a reference to the UnicastApi that created
     * it.
     */
    public class TagListParser extends BaseParser {
        public TagListParser() {
            super(UnicastTagList.class);
        }

        public EntryResponse<UnicastTagList> parseTagList(String json) {
            // Stays null for a null or empty body, or when parsing yields null.
            EntryResponse tagListEntryResponse = null;
            if(!TextUtils.isEmpty(json)){
                UnicastTagList tagList;
                try {
                    tagList = new JsonUtils().fromJson(json, UnicastTagList.class);
                }catch (Exception e){
                    // unparseable responses yield no result
                    return null;
                }
                if(tagList != null){
                    tagListEntryResponse = new EntryResponse();
                    tagListEntryResponse.setData(tagList);
                    // The status is taken from fields inside the body itself, so one EntryResponse
                    // carries both the payload and the server's status and message.
                    tagListEntryResponse
                            .setStatus(new Status(tagList.getStatus(), tagList.getMsg()));
                }

            }
            return tagListEntryResponse;
        }

        @Override
        public Object parse(String response) {
            // Delegates so that requestGet receives the EntryResponse, or null, as an Object.
            return parseTagList(response);
        }
    }
}
