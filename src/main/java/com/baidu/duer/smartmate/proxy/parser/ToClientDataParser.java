/*
 * Decodes a JSON message sent down from a device and turns its payload into a typed Payload object
 * chosen by the header's namespace and name. The constructor parses the whole message once into a
 * ToClient kept in a field, and every later call reads that same object, so one parser instance
 * serves exactly one message. parsePayload handles the general namespaces and hands the screen
 * namespace to parseRenderPayloadByName, while parseAuthenticationPayload covers only the
 * authentication namespace. In each path the payload JsonObject is written back to a string and
 * read again with Gson into the target class, and a missing payload becomes an empty object.
 */
package com.baidu.duer.smartmate.proxy.parser;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;
import com.baidu.duer.smartmate.protocol.dlp.bean.ThirdPartyPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.ToClient;
import com.baidu.duer.smartmate.protocol.dlp.bean.alerts.AlertsGetStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.AudioplayerStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.PlaybackInfoPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.AuthenticationStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.DeviceCodePairReturnPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.PassportPairReturnPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.ThirdPartyReturnPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.VerifyUserReturnPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.debug.DebugStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.DeviceInfoPayLoad;
import com.baidu.duer.smartmate.protocol.dlp.bean.location.LocationPayLoad;
import com.baidu.duer.smartmate.protocol.dlp.bean.protocol.ProtocolPayLoad;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.HtmlViewPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.ImageListCardPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.LinkClickedPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.ListCardPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderActiveAlarmPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderActiveTimerPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderAirQualityPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderAlarmListPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderAlbumListPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderDatePayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderNoticeMessagePayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderStockPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderTimerListPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderTrafficRestrictionPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderType;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderVoiceInputTextPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderWeatherPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.StandardCardPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.TextCardPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.speaker.SpeakerStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.systemupdate.SystemUpdateStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.tts.TTSInfoPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.tvlink.TvLinkStatusPayload;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayListMessage;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.leon.json.GsonFactory;

/**
 * 负责解析设备下发数据的payload,按namespace 和name 转换为对应的Payload 类型
 * 
 *
 */
public class ToClientDataParser {

	/**
	 * Holds the parsed message. It stays null when the constructor got null JSON, and then every
	 * header and payload lookup returns null.
	 */
	private ToClient toClient;
	/**
	 * Gson instance used by the constructor and the parse methods. parseRenderPayload builds its
	 * own instance from the same factory instead.
	 */
	private Gson gson = new GsonFactory().create();

	/**
	 * Malformed JSON makes Gson throw JsonSyntaxException here, so construction fails instead of
	 * producing a parser with no message.
	 */
	public ToClientDataParser(String json) {
		if (json != null) {
			this.toClient = gson.fromJson(json, ToClient.class);
		}
	}

	/**
	 * Picks the concrete render class for a render type and deserializes data into it. A type
	 * without a case leaves the result null, which parseRenderPayloadByName replaces with a plain
	 * RenderPayload. The player and play-list types are read into message beans from the proxy
	 * bean package and returned as RenderPayload.
	 */
	private RenderPayload parseRenderPayload(RenderType renderType, String data){
		Gson mgson = new GsonFactory().create();
		RenderPayload  renderPayload = null;
		// A render type needs its own case here, or it ends up as the generic RenderPayload. The
		// constant REDNER_ALARM_LIST is matched by that exact spelling.
		switch (renderType) {

			case HTML_VIEW:
				renderPayload = mgson.fromJson(data, HtmlViewPayload.class);
				break;
			case LINK_CLICKED:
				renderPayload = mgson.fromJson(data, LinkClickedPayload.class);
				break;
			case VOICE_INPUT_TEXT:
				renderPayload = mgson.fromJson(data, RenderVoiceInputTextPayload.class);
				break;
			case TEXT_CARD:
				renderPayload = mgson.fromJson(data, TextCardPayload.class);
				break;

			case STANDARD_CARD:
				renderPayload = mgson.fromJson(data, StandardCardPayload.class);
				break;

			case LIST_CARD:
				renderPayload = mgson.fromJson(data, ListCardPayload.class);
				break;

			case IMAGE_LIST_CARD:
				renderPayload = mgson.fromJson(data, ImageListCardPayload.class);
				break;
			case RENDER_PLAYER_INFO:
				renderPayload = mgson.fromJson(data, RenderPlayerMessage.class);
				break;
			case RENDER_AUDIO_LIST:
				renderPayload = mgson.fromJson(data, RenderPlayListMessage.class);
				break;
			case RENDER_DATE:
				renderPayload = mgson.fromJson(data, RenderDatePayload.class);
				break;
			case RENDER_WEATHER:
				renderPayload = mgson.fromJson(data, RenderWeatherPayload.class);
				break;
			case RENDER_AIR_QUALITY:
				renderPayload = mgson.fromJson(data, RenderAirQualityPayload.class);
				break;
			case RENDER_TRAFFIC_RESTRICTION:
				renderPayload = mgson.fromJson(data, RenderTrafficRestrictionPayload.class);
				break;
			case RENDER_STOCK:
				renderPayload = mgson.fromJson(data, RenderStockPayload.class);
				break;
			case RENDER_NOTICE_MESSAGE:
				renderPayload = mgson.fromJson(data, RenderNoticeMessagePayload.class);
				break;
			case RENDER_ALBUM_LIST:
				renderPayload = mgson.fromJson(data, RenderAlbumListPayload.class);
				break;
			case REDNER_ALARM_LIST:
				renderPayload = mgson.fromJson(data, RenderAlarmListPayload.class);
				break;
			case RENDER_ACTIVE_ALARM:
				renderPayload = mgson.fromJson(data, RenderActiveAlarmPayload.class);
				break;
			case RENDER_TIMER_LIST:
				renderPayload = mgson.fromJson(data, RenderTimerListPayload.class);
				break;
			case RENDER_ACTIVE_TIMER:
				renderPayload = mgson.fromJson(data, RenderActiveTimerPayload.class);
				break;
		}
		return renderPayload;
	}

	/**
	 * Returns the raw payload object of the message, or null when the message, its payload wrapper
	 * or the inner payload is absent.
	 */
	private JsonObject getPayloadObject() {
		JsonObject jsonObj = null;
		if (hasNoClientPayload()){
			return jsonObj;
		}
		if (toClient.getToClientPayload().getPayload() != null){
			jsonObj = toClient.getToClientPayload().getPayload();
		}
		return jsonObj;
	}


	/**
	 * True when there is no parsed message or the message has no payload wrapper. It guards each
	 * accessor against a null chain.
	 */
	private boolean hasNoClientPayload() {
		return toClient == null || toClient.getToClientPayload() == null;
	}

	/**
	 * Returns the header of the parsed message, or null. Every parse method starts here and
	 * produces nothing when the header is null.
	 */
	public Header getHeader2() {
		Header header = null;

		if (hasNoClientPayload()) {
			return header;
		} else if (toClient.getToClientPayload().getHeader() != null) {
			header = toClient.getToClientPayload().getHeader();
		}
		return header;
	}

	/**
	 * Dispatches on namespace, then on name, to the matching payload class. A message with no
	 * header, or any namespace and name pair that is not listed, returns null. For example,
	 * namespace dlp.speaker_controller with name VolumeChanged is read as a SpeakerStatusPayload,
	 * while the same name under an unlisted namespace yields null.
	 */
	public Payload parsePayload(){
		Payload payload = null;
		if (getHeader2() != null) {
			String namespace = getHeader2().getNamespace();
			String name = getHeader2().getName();
			// Default used when the message has no payload, so Gson still builds an instance of
			// the target class with default field values instead of returning null.
			String payloadJson = "{}";
			JsonObject payLoadJsonObject = getPayloadObject();
			if (payLoadJsonObject != null) {
				payloadJson = payLoadJsonObject.toString();
			}
			// These three speaker events share the payload class whose mute and volume values
			// SpeakerMsgFilter reads.
			if ("dlp.speaker_controller".equals(namespace)) {
				if ("Status".equals(name) || "MuteChanged".equals(name) || "VolumeChanged".equals(name)) {
					payload = gson.fromJson(payloadJson, SpeakerStatusPayload.class);
				}
			}
			else if ("dlp.audio_player".equals(namespace)) {
				// Status maps to the player status class, while the listed playback events all
				// share PlaybackInfoPayload. Any other name in this namespace leaves null.
				if ("Status".equals(name)) {
					payload = gson.fromJson(payloadJson, AudioplayerStatusPayload.class);
				} else if ("PlaybackFailed".equals(name) || "PlaybackPaused".equals(name)
						|| "PlaybackFinished".equals(name) || "PlaybackStarted".equals(name)
						|| "PlaybackStopped".equals(name) || "PlaybackResumed".equals(name)
						|| "PlaybackNearlyFinished".equals(name) || "PlaybackStutterStarted".equals(name)
						|| "PlaybackStutterFinished".equals(name) || "ProgressReportIntervalElapsed".equals(name)) {
					payload = gson.fromJson(payloadJson, PlaybackInfoPayload.class);
				}
			}
			else if ("dlp.alerts".equals(namespace))  {
				if ("Status".equals(name) || "AlertStarted".equals(name) ||
						"AlertStopped".equals(name))
					payload = gson.fromJson(payloadJson, AlertsGetStatusPayload.class);
			}
			else if ("dlp.system_information".equals(namespace)){
				if ("Status".equals(name))  {
					payload = gson.fromJson(payloadJson, DeviceInfoPayLoad.class);
				}
			}
			else if ("dlp.screen".equals(namespace)) {
				// Screen messages return straight from parseRenderPayloadByName. That method reads
				// the header and payload again and returns a non-null RenderPayload even for names
				// it does not recognise.
				return parseRenderPayloadByName();
			} else if ("dlp.location".equals(namespace)) {
				if ("Status".equals(name))  {
					payload = gson.fromJson(payloadJson, LocationPayLoad.class);
				}
			} else if ("dlp.protocol".equals(namespace)) {
				if ("SupportedNamespaces".equals(name))  {
					payload = gson.fromJson(payloadJson, ProtocolPayLoad.class);
				}
			} else if ("dlp.system_update".equals(namespace)) {
				if ("Status".equals(name))  {
					payload = gson.fromJson(payloadJson, SystemUpdateStatusPayload.class);
				}
			} else if ("dlp.extensions.tv_link".equals(namespace)) {
				if ("Status".equals(name))  {
					payload = gson.fromJson(payloadJson, TvLinkStatusPayload.class);
				}
			} else if ("dlp.tts_info".equals(namespace)) {
				// Unlike most branches, tts_info maps every message name to TTSInfoPayload without
				// checking it.
				payload = gson.fromJson(payloadJson, TTSInfoPayload.class);
			} else if ("dlp.debug".equals(namespace)) {
				if ("Status".equals(name))  {
					payload = gson.fromJson(payloadJson, DebugStatusPayload.class);
				}
			} else if("dlp.thirdparty".equals(namespace)){
				// Third-party payloads are not deserialized. The payload JSON text, or {} when the
				// payload is absent, is stored as it is for the receiver to interpret.
				payload = new ThirdPartyPayload();
				((ThirdPartyPayload)payload).setValue(payloadJson);
			}

		}
		return payload;
	}

	/**
	 * Uses the same header and payload handling as parsePayload but only for the
	 * dlp.authentication namespace. Any other namespace, a missing header or an unlisted name
	 * gives null.
	 */
	public Payload parseAuthenticationPayload(){
		Payload payload = null;
		if (getHeader2() != null) {
			String namespace = getHeader2().getNamespace();

			if ("dlp.authentication".equals(namespace)) {

				String name = getHeader2().getName();
				String payloadJson = "{}";
				JsonObject payLoadJsonObject = getPayloadObject();
				if (payLoadJsonObject != null) {
					payloadJson = payLoadJsonObject.toString();
				}
				// A switch on a String calls hashCode on it, so a header with a null name throws
				// NullPointerException here.
				switch (name) {
					case "VerifyUserReturn":
						payload = gson.fromJson(payloadJson, VerifyUserReturnPayload.class);
						break;
					case "PassportPairReturn":
						payload = gson.fromJson(payloadJson, PassportPairReturnPayload.class);
						break;
					case "ThirdPartyPairReturn":
						payload = gson.fromJson(payloadJson, ThirdPartyReturnPayload.class);
						break;
					case "DeviceCodePairReturn":
						payload = gson.fromJson(payloadJson, DeviceCodePairReturnPayload.class);
						break;
					case "Status":
						payload = gson.fromJson(payloadJson, AuthenticationStatusPayload.class);
						break;
				}
			}
		}
		return payload;

	}

	/**
	 * 按消息名称解析屏幕渲染类payload,未识别的类型返回基础RenderPayload
	 */
	public Payload parseRenderPayloadByName(){
		Payload payload = null;
		if (getHeader2() != null) {
			String name = getHeader2().getName();
			String payloadJson = "{}";
			JsonObject payLoadJsonObject = getPayloadObject();
			if (payLoadJsonObject != null) {
				payloadJson = payLoadJsonObject.toString();
			}
			// getRenderType receives both the message name and the payload text to choose the
			// render type. The same type then drives class selection and is stored on the result.
			RenderType renderType =RenderPayload.getRenderType(name, payloadJson);
			RenderPayload renderPayLoad = parseRenderPayload(renderType, payloadJson);
			// When parseRenderPayload has no matching case it returns null, so a base
			// RenderPayload is used instead. This keeps the result non-null whenever a header
			// exists.
			if (renderPayLoad == null) {
				renderPayLoad = new RenderPayload();
			}
			// These are set after deserialization, so the computed type and the full payload text
			// are present on every result, including the plain RenderPayload fallback.
			renderPayLoad.setRenderType(renderType);
			renderPayLoad.setJson(payloadJson);
			payload = renderPayLoad;

		}
		return payload;
	}
}
