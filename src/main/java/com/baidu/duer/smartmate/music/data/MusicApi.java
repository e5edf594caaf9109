/*
 * Fetches and submits music style tags through the base API's request helpers. getTagList sends a
 * GET with a page size and decodes the reply through TagListParser. postTags posts a tag string to
 * the same endpoint and parses the reply generically as Object. TagListParser turns the JSON body
 * into a MusicTagList and wraps it in an EntryResponse whose status comes from the decoded list's
 * own status and code.
 */
package com.baidu.duer.smartmate.music.data;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duer.libcore.api.BaseParser;
import com.baidu.duer.libcore.api.EntryResponse;
import com.baidu.duer.libcore.api.Status;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.smartmate.base.data.DuerBaseApi;
import com.baidu.duer.smartmate.music.bean.MusicTagList;
import com.leon.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class MusicApi extends DuerBaseApi {

    public void getTagList(Context context, int pageSize, NetResultCallBack<MusicTagList> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        // The page size is sent as decimal text under "psize", so 20 becomes "20".
        params.put("psize", String.valueOf(pageSize));
        requestGet(context, "https://smartmate.example/music/square/style", params, new TagListParser(), callBack);
    }

    public void postTags(Context context, String keyword, NetResultCallBack<Object> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The keyword is passed as given under "tags", with no check for null or empty.
        params.put("tags", keyword);
        requestPostWithStrParam(context, "https://smartmate.example/music/square/style", params,
                new BaseParser<Object>(Object.class), callback);
    }

    /**
     * 解析数据
     */
    public class TagListParser extends BaseParser {
        public TagListParser() {
            // Gives the base parser MusicTagList as its target type.
            super(MusicTagList.class);
        }

        @Override
        public Object parse(String response) {
            // Delegates to parseTagList, so a null result reaches the caller for empty or
            // undecodable responses.
            return parseTagList(response);
        }

        public EntryResponse<MusicTagList> parseTagList(String response) {
            if (!TextUtils.isEmpty(response)) {
                MusicTagList musicTagList = null;
                try {
                    musicTagList = new JsonUtils().fromJson(response, MusicTagList.class);
                } catch (Exception e) {
                    return null;
                }
                if (null != musicTagList) {
                    EntryResponse<MusicTagList> entryResponse = new EntryResponse<MusicTagList>();
                    entryResponse.setData(musicTagList);
                    // The status is built from fields inside the decoded body itself.
                    entryResponse.setStatus(new Status(musicTagList.getStatus(), musicTagList.getCode()));
                    return entryResponse;
                }
            }
            return null;
        }
    }
}
