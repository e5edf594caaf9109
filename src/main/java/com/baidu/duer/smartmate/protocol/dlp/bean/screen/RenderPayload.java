/*
 * Base class for screen render payloads. It keeps the raw JSON text, a RenderType and a render
 * token, and its static getRenderType turns a directive type name into a RenderType. Most names
 * map one to one. RenderCard is the exception: its payload JSON is parsed as a RenderCardPayload,
 * and that payload's own type picks one of four card kinds. Unlisted names and unmatched card
 * types yield UNKNOWN.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;
import com.google.gson.annotations.Expose;
import com.leon.json.JsonUtils;

public class RenderPayload extends Payload {

    /**
     * Expose with serialize = false tells Gson to leave this field out when writing JSON, but it
     * takes effect only on a Gson built to honour Expose; reading the field is still allowed.
     */
    @Expose(serialize = false)
    private String json;

    @Expose(serialize = false)
    private RenderType renderType;

    /** 渲染token */
    private String token;

    /**
     * type must not be null, because a switch on a null String throws NullPointerException.
     * payloadJson is read only for RenderCard, so other types may pass null for it.
     */
    public static RenderType getRenderType(String type, String payloadJson) {

        JsonUtils jsonUtils = new JsonUtils();

        switch (type) {
            case "HtmlView":
                return RenderType.HTML_VIEW;
            case "LinkClicked":
                return RenderType.LINK_CLICKED;
            case "RenderVoiceInputText":
                return RenderType.VOICE_INPUT_TEXT;
            case "RenderCard":
                // Parses the whole payload just to read its card type; for example, a payload
                // whose type is ListCard returns LIST_CARD.
                RenderCardPayload payload = jsonUtils.fromJson(payloadJson, RenderCardPayload.class);
                if ("TextCard".equals(payload.getType())) {
                    return RenderType.TEXT_CARD;
                } else if ("StandardCard".equals(payload.getType())) {
                    return RenderType.STANDARD_CARD;
                } else if ("ListCard".equals(payload.getType())) {
                    return RenderType.LIST_CARD;
                } else if ("ImageListCard".equals(payload.getType())) {
                    return RenderType.IMAGE_LIST_CARD;
                }
                // A card type that is null or matches none of the four names leaves the switch
                // here and ends at UNKNOWN below.
                break;
            case "RenderPlayerInfo":
                return RenderType.RENDER_PLAYER_INFO;
            case "RenderAudioList":
                return RenderType.RENDER_AUDIO_LIST;
            case "RenderDate":
                return RenderType.RENDER_DATE;
            case "RenderWeather":
                return RenderType.RENDER_WEATHER;
            case "RenderAirQuality":
                return RenderType.RENDER_AIR_QUALITY;
            case "RenderTrafficRestriction":
                return RenderType.RENDER_TRAFFIC_RESTRICTION;
            case "RenderStock":
                return RenderType.RENDER_STOCK;
            case "RenderNoticeMessage":
                return RenderType.RENDER_NOTICE_MESSAGE;
            case "RenderAlbumList":
                return RenderType.RENDER_ALBUM_LIST;
            case "RenderAlarmList":
                return RenderType.REDNER_ALARM_LIST;
            case "RenderActiveAlarm":
                return RenderType.RENDER_ACTIVE_ALARM;
            case "RenderTimerList":
                return RenderType.RENDER_TIMER_LIST;
            case "RenderActiveTimer":
                return RenderType.RENDER_ACTIVE_TIMER;
            default:
                break;
        }

        // Reached from the default branch and from an unmatched RenderCard. Case names are
        // compared exactly, so renderCard in lower case also ends here.
        return RenderType.UNKNOWN;
    }

    public String getJson() {
        return json;
    }

    public RenderType getRenderType() {
        return renderType;
    }

    public String getToken() {
        return token;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setRenderType(RenderType renderType) {
        this.renderType = renderType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
