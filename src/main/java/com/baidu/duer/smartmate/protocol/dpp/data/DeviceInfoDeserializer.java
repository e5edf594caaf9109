/*
 * Converts a device-info JSON object into a BindDeviceInfo for Gson. parseDeviceInfo first decodes
 * status.device_status, which arrives as a string holding JSON, into a DeviceStatus. Only if that
 * succeeds does it read the music_ref and unicast_ref entries of the resource object into Resource
 * values and hang one on the status's audio player. It then deletes resource from the input tree,
 * lets a plain Gson map the remaining fields, and writes the decoded status and a separate
 * resource-only DeviceStatus onto the result. deserialize only delegates, so registering this
 * class routes all BindDeviceInfo parsing through parseDeviceInfo.
 */
package com.baidu.duer.smartmate.protocol.dpp.data;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duer.smartmate.protocol.dpp.bean.BindDeviceInfo;
import com.baidu.duer.smartmate.protocol.dpp.bean.DeviceStatus;
import com.baidu.duer.smartmate.protocol.dpp.bean.Resource;
import com.baidu.duer.smartmate.proxy.bean.BotType;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfoDeserializer implements JsonDeserializer {
    private Context context;

    public DeviceInfoDeserializer(Context context) {
        this.context = context;
    }

    /**
     * 按类型与token匹配资源，没有匹配时返回null
     */
    private Resource selectResource(List<Resource> resources, String token) {
        Resource r = null;

        // List order decides ties: if both a music and a unicast entry are accepted, whichever
        // comes first wins, and entries of any other type are skipped without being checked.
        for (Resource resource : resources) {
            if (BotType.music.getVal().equals(resource.getType())) {
                if (!isMusicMatch(token)) {
                    continue;
                } else {
                    r = resource;
                    break;
                }
            } else if (BotType.unicast.getVal().equals(resource.getType())) {
                if (!isUnicastMatch(token)) {
                    continue;
                } else {
                    r = resource;
                    break;
                }
            }
        }
        return r;
    }

    private boolean isMusicMatch(String token) {
        return false;
    }

    private boolean isUnicastMatch(String token) {
        return false;
    }

    /**
     * Returns null without parsing anything when the element is not a JSON object, for example an
     * array or a primitive.
     */
    public BindDeviceInfo parseDeviceInfo(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (!json.isJsonObject()) {
            return null;
        }

        JsonObject j = json.getAsJsonObject();
        DeviceStatus status = null;
        DeviceStatus resourceStatus = null;

        // Needs a status key whose value is an object holding device_status; any other shape
        // leaves status null, which also skips all resource handling below.
        if (j.has("status") && j.isJsonObject()) {
            JsonElement jsonElementStatus = j.get("status");

            if (jsonElementStatus.isJsonObject()) {
                JsonObject jsonObjStatus = jsonElementStatus.getAsJsonObject();

                if (jsonObjStatus.has("device_status")) {
                    // device_status carries JSON encoded as a string, so it is decoded by a second
                    // Gson pass; an empty string leaves status null, and getAsString throws if the
                    // value is an object or array.
                    String sStatus = jsonObjStatus.get("device_status").getAsString();

                    if (!TextUtils.isEmpty(sStatus)) {
                        status = new Gson().fromJson(sStatus, DeviceStatus.class);
                    }
                }
            }
        }

        if (status != null) { // 再解析resource,其中的资源根据token来匹配
            if (j.has("resource")) {
                // resource must be a JSON object here, since getAsJsonObject throws
                // IllegalStateException otherwise.
                JsonObject jsonObjResource = j.get("resource").getAsJsonObject();
                boolean isSingleResource = false;

                // With exactly one entry, e.g. {"music_ref":{...}}, that entry is attached
                // straight to the audio player; with two, e.g. both music_ref and unicast_ref,
                // both go into a list and the token picks one.
                if (jsonObjResource.entrySet().size() == 1) {
                    isSingleResource = true;
                }

                // Created whenever resource exists, but it only gains an audio player when a
                // resource is attached; a single entry under an unrecognised key leaves it empty.
                resourceStatus = new DeviceStatus();

                List<Resource> resources = null;

                if (!isSingleResource) {
                    resources = new ArrayList<Resource>();
                }

                if (jsonObjResource.has(BotType.music.Val())) {
                    JsonObject musicObj = jsonObjResource.get(BotType.music.Val()).getAsJsonObject();

                    Resource r_linkTypeMusic = new Resource();
                    r_linkTypeMusic.setData(new Gson().fromJson(musicObj, Resource.ResourceData.class));
                    r_linkTypeMusic.setType(BotType.music.Val());

                    if (!isSingleResource) {
                        resources.add(r_linkTypeMusic);
                    } else {
                        // Relies on the decoded status having a non-null audio player; status and
                        // resourceStatus then share that same player object, so later changes show
                        // through both.
                        status.getAudioPlayer().setResource(r_linkTypeMusic);
                        resourceStatus.setAudioPlayer(status.getAudioPlayer());
                    }
                }

                if (jsonObjResource.has(BotType.unicast.Val())) {
                    JsonObject unicastObj = jsonObjResource.get(BotType.unicast.Val()).getAsJsonObject();

                    Resource r_linkTypeUnicast = new Resource();
                    r_linkTypeUnicast.setData(new Gson().fromJson(unicastObj, Resource.ResourceData.class));
                    r_linkTypeUnicast.setType(BotType.unicast.Val());

                    if (!isSingleResource) {
                        resources.add(r_linkTypeUnicast);
                    } else {
                        status.getAudioPlayer().setResource(r_linkTypeUnicast);
                        resourceStatus.setAudioPlayer(status.getAudioPlayer());
                    }
                }

                if (resources != null && !resources.isEmpty()) {
                    // The audio player's token decides which list entry is kept; when nothing is
                    // accepted, neither the player's resource nor resourceStatus is touched.
                    Resource r = selectResource(resources, status.getAudioPlayer().getToken());

                    if (r != null) {
                        status.getAudioPlayer().setResource(r);
                        resourceStatus.setAudioPlayer(status.getAudioPlayer());
                    }
                }

                // 此时resource里的数据已经被转化到status（为DeviceStatus类型）了。
            }
        }

        if (j.has("resource")) {
            // Deleted so the following Gson pass does not map the raw resource object; this
            // changes the caller's tree, because j and json are the same object.
            j.remove("resource");//移除resource
        }

        BindDeviceInfo deviceInfo = new Gson().fromJson(json, BindDeviceInfo.class);

        if (deviceInfo != null) {
            // Assumes the mapped info has a non-null status; the decoded DeviceStatus, possibly
            // null, is set onto it, and resourceStatus is null whenever status could not be
            // decoded or resource was absent.
            deviceInfo.getStatus().setDeviceStatus(status);
            deviceInfo.setResource(resourceStatus);
        }

        return deviceInfo;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseDeviceInfo(json, typeOfT, context);
    }
}
