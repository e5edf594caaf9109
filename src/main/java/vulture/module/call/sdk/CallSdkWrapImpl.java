/*
 * Turns each call-control request into a named function call on the native SDK. Every method packs
 * its arguments into a string-keyed map, serializes it with JsonUtil, and passes the function name
 * and JSON text through invokeSdk, which logs the request and forwards it to NemoSdk.invokeSdk.
 * Methods with no arguments pass null instead of JSON. prepareCall, getStatistics and setConfig
 * also read the SDK's string reply, while takePictureBySourceId calls NemoSdk directly.
 * Constructing an instance registers it with DumpHelper, so the static dump switches there drive
 * setDumpMask on the most recently built wrapper.
 */
package vulture.module.call.sdk;

import android.log.L;
import android.text.TextUtils;
import android.utils.Base64Decoder;

import com.valvirex.json.JsonUtil;
import com.valvirex.shared.LayoutMode;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.FECCCommand;
import com.valvirex.shared.call.MediaType;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.VideoStreamRequest;
import com.google.gson.reflect.TypeToken;
import com.obvovik.NemoSdk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import vulture.module.call.sdk.stat.RtcStatSdk;

/**
 * 定义和Native SDK的接口，我们定义所有的API接口在这里
 */
public class CallSdkWrapImpl implements ICallSdkWrap {

	private static final Logger LOGGER = Logger.getLogger("NemoSdkWarp");
	/**
	 * Gson needs a TypeToken subclass to keep the generic Map<String, Integer> type at runtime;
	 * prepareCall uses it to parse the SDK's reply.
	 */
	private static final Type INTEGER_MAP_TYPE = new TypeToken<Map<String, Integer>>() {
	}.getType();

	/**
	 * Each construction replaces DumpHelper's shared instance with a fresh one bound to this
	 * wrapper, so the dump mask starts from none again.
	 */
	protected CallSdkWrapImpl() {
		DumpHelper.init(this);
	}

	/**
	 * Single path to the native layer for every JSON-based call. Null input, used by the
	 * argument-free functions, is not logged, and the reply from NemoSdk.invokeSdk is returned
	 * unchanged, though most callers ignore it.
	 */
	private String invokeSdk(String function, String in) {
		// payloads carrying crypto data are not logged
		if (null != in) {
			// The match is a plain substring test on the whole JSON text, so any key or value
			// containing "crypto" suppresses the log line.
			if (in.indexOf("crypto") < 0) {
				L.i(String.format("CallSdkWrapImpl->invokeSdk, function:%s, in:%s", function, in));
			}
		}
    	return NemoSdk.invokeSdk(function, in);
    }

	@Override
	public void saveDump() {
		Map<String, Object> params = new HashMap<String, Object>();
		// An empty map is serialized and sent here, rather than passing null as the other
		// argument-free functions do.
		invokeSdk("saveDump", JsonUtil.toJson(params));
	}

    @Override
    public void Buzzer(int callIndex, boolean play, String filePath) {
		// callIndex is not part of the payload; play only selects between stopPlaySound and
		// startPlaySound, both given the same filePath.
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("filePath", filePath);
        if (!play) {
			invokeSdk("stopPlaySound", JsonUtil.toJson(params));
        }
        else {
			invokeSdk("startPlaySound", JsonUtil.toJson(params));
        }
    }

    @Override
    public byte[] takePictureBySourceId(String sourceId) {
    	return NemoSdk.takePicture(sourceId);
    }

    @Override
    public void callEventType(int callIndex, boolean isLocal, String uri, String eventType, String data, String switchTo) {
		// Only callIndex, uri, eventType and data reach the SDK, under the keys callIndex,
		// remoteUri, callEventType and content; isLocal and switchTo are not sent.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("callIndex", callIndex);
		params.put("remoteUri", uri);
		params.put("callEventType", eventType);
		params.put("content", data);
		invokeSdk("callEventNotify", JsonUtil.toJson(params));
    }

	    @Override
	    public void setLayoutConfig(LayoutMode mode) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("layoutMode", mode);
			invokeSdk("setLayoutConfig", JsonUtil.toJson(params));
	    }

	    @Override
	    public void setLayoutOffset(int offset) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("layoutOffset", offset);
			invokeSdk("setLayoutOffset", JsonUtil.toJson(params));
	    }

	    @Override
	    public void setLayoutForceTarget(int participantId) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("participantId", participantId);
			invokeSdk("setLayoutForceTarget", JsonUtil.toJson(params));
	    }

	    @Override
	    public void changeCallMode(int callIndex, CallMode mode) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("callIndex", callIndex);
			// The enum object itself goes into the map, so its JSON form is whatever JsonUtil
			// produces for an enum, unlike upgradeCall, which sends mode.name() explicitly.
			params.put("callmode", mode);
			invokeSdk("changeCallMode", JsonUtil.toJson(params));
	    }

	    @Override
	    public void upgradeCall(CallMode mode) {
			Map<String, Object> params = new HashMap<String, Object>();
			// mode must be non-null, since name() is called on it.
			params.put("callmode", mode.name());
			invokeSdk("upgradeCall", JsonUtil.toJson(params));
	    }

		@Override
		public void shutdownSdk() {
			invokeSdk("shutdownSdk", null);
		}

	    @Override
	    public void resumeCall() {
			invokeSdk("resumeCall", null);
	    }

	    @Override
	    public void holdCall() {
			invokeSdk("holdCall", null);
	    }
	    
	    @Override
	    public void mute(int callIndex, MediaType mediaType, boolean mute) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("callIndex", callIndex);
			params.put("mediaType", mediaType);
			params.put("isMute", mute);
			// reason is always sent as false; callers cannot set it.
			params.put("reason", false);
			invokeSdk("mute", JsonUtil.toJson(params));
	    }
	    
	    @Override
	    public void dropCall(int callIndex, String reason) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("reason", reason);
			params.put("callIndex", callIndex);
			invokeSdk("dropCall", JsonUtil.toJson(params));
	    }

	    @Override
	    public void requestVideoStreams(ArrayList<VideoStreamRequest> list) {
			Map<String, Object> params = new HashMap<String, Object>();
			// The VideoStreamRequest list is nested as a JSON array under videoStreamRequests.
			params.put("videoStreamRequests", list);
			invokeSdk("requestVideoStreams", JsonUtil.toJson(params));
	    }

	    @Override
	    public void startRecording(int callIndex, String remoteId, boolean isPersonal) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("callIndex", callIndex);
			// remoteId goes out as remoteUri and isPersonal as isLocal.
			params.put("remoteUri", remoteId);
			params.put("isLocal", isPersonal);
			invokeSdk("requestStartRecording", JsonUtil.toJson(params));
        }

        @Override
        public void stopRecording(int callIndex, String remoteUri) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("callIndex", callIndex);
			// A null remoteUri is replaced by the string "-1" so the key is always present; the
			// same sentinel stands in for a null callee list in addOtherCallee and
			// cancelAddCallee.
			if (remoteUri != null) {
				params.put("remoteUri", remoteUri);
			} else {
				params.put("remoteUri", "-1");
			}
			invokeSdk("requestStopRecording", JsonUtil.toJson(params));
        }

        @Override
        public void contentStart(int callIndex) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("callIndex", callIndex);
			// clientId and shareType are fixed at 1; contentStop sends the same clientId.
			params.put("clientId", 1);
			params.put("shareType", 1);
			invokeSdk("contentStart", JsonUtil.toJson(params));
        }

        @Override
        public void contentStop(int callIndex) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("callIndex", callIndex);
			params.put("clientId", 1);
			invokeSdk("contentStop", JsonUtil.toJson(params));
        }

        @Override
        public void whiteboardStart(int callIndex) {
        	Map<String, Object> params = new HashMap<>(2);
        	params.put("callIndex", callIndex);
        	// whiteboardData is always an empty string at start; the map is sized for its two
        	// entries.
        	params.put("whiteboardData", "");
			invokeSdk("whiteboardStart", JsonUtil.toJson(params));
        }

        @Override
        public void whiteboardStop(int callIndex) {
        	Map<String, Object> params = new HashMap<>(2);
        	params.put("callIndex", callIndex);
			invokeSdk("whiteboardStop", JsonUtil.toJson(params));
        }

        @Override
        public void farEndHardwareControl(int participantId, FECCCommand command, int control) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("participantId", participantId);
			params.put("command", command);
			// control is sent under the key angle.
			params.put("angle", control);
			invokeSdk("farEndHardwareControl", JsonUtil.toJson(params));
        }
	    
	    @Override
	    public void addOtherCallee(int callIndex, String extra, int costType, ArrayList<String> list){

	        String remarks = null;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("callIndex", callIndex);
			// urilist is therefore either a JSON array of URIs or the string "-1".
			if (null != list) {
				params.put("urilist", list);
			} else {
				params.put("urilist", "-1");
			}
			Map<String, String> extData = new HashMap<>();
			 // The extension object is built only when extra is given, so costType is dropped when
			 // extra is null. Example: extra "8001" and costType 3 give a map with caller_number
			 // "8001" and call_type "3", which is serialized to JSON text and then nested as a
			 // string value under append.
			 if (extra != null) {
	        	extData.put("caller_number", extra);
	        	extData.put("call_type", costType + "");
	        	remarks = JsonUtil.toJson(extData);
		     }
			 // Without extra, append is sent as an empty string rather than left out.
			 if (null == remarks) {
				 params.put("append", "");
			 } else {
				 params.put("append", remarks);
			 }
			invokeSdk("addOtherCallee", JsonUtil.toJson(params));
	   }

	    @Override
	    public void cancelAddCallee(int cid, ArrayList<String> list)
	    {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("callIndex", cid);
			if (null != list) {
				params.put("urilist", list);
			} else {
				params.put("urilist", "-1");
			}
			invokeSdk("cancelAddCallee", JsonUtil.toJson(params));
	    }
	    
	    @Override
	    public void setDumpMask(int mask) {
			Map<String, Object> params = new HashMap<>();
			params.put("dumpMask", mask);
			invokeSdk("setDumpMask", JsonUtil.toJson(params));
	    }
	    
	    @Override
	    public void enableDBA(boolean enable) {
			Map<String, Object> params = new HashMap<>();
			params.put("enabled", enable);
			invokeSdk("enableDBA", JsonUtil.toJson(params));
	    }
	    
	    @Override
	    public void enableMpDump(boolean enable) {
			Map<String, Object> params = new HashMap<>();
			params.put("enabled", enable);
			invokeSdk("enableMpDump", JsonUtil.toJson(params));
	    }

	    @Override
	    public void enableLipSync(boolean enable) {
			Map<String, Object> params = new HashMap<>();
			params.put("enabled", enable);
			invokeSdk("enableLipSync", JsonUtil.toJson(params));
	    }

    /**
     * @return the call index assigned by the SDK
     */
	    @Override
	    public int prepareCall() {
			// The reply is parsed as a map of integers. It must contain callIndex, because
			// returning the Integer unboxes it and a missing key throws NullPointerException.
			Map<String, Integer> result = (Map<String, Integer>) JsonUtil.fromJsonType(invokeSdk("prepareCall", null), INTEGER_MAP_TYPE);
			return result.get("callIndex");
	    }

	    @Override
	    public void answerCall(int acceptCallIndex,String remoteUri, PeerType requestType, Boolean isGroup, CallMode mode, Boolean isReplace) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("callIndex", acceptCallIndex);
			params.put("uri", remoteUri);
			// requestType must be non-null because its name() is sent; isGroup goes out under
			// nocallcontrol.
			params.put("peertype", requestType.name());
			params.put("nocallcontrol", isGroup);
			params.put("callmode", mode);
			params.put("isReplace", isReplace);
			invokeSdk("answerCall", JsonUtil.toJson(params));
	    }

	    @Override
	    public void makeCall(int targetArea, String remoteUri, PeerType requestType, Boolean isGroup, CallMode callMode, String tel, String extra, String localType, String liveId, String costType) {
	    	// The stat event is recorded before any payload is built, so it fires even if a later
	    	// step throws, for example on a null requestType.
	    	RtcStatSdk.statWithEvent("MakeCallExecuted", 0);

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("uri", remoteUri);
			// targetArea is sent as the call index.
			params.put("callIndex", targetArea);
			params.put("peertype", requestType.name());
			params.put("nocallcontrol", isGroup);
			params.put("callmode", callMode);
			params.put("tel", tel);
			params.put("liveId", liveId);

			Map<String, String> extData = new HashMap<String, String>();
	        // append gathers caller_number from a non-null extra and call_type from a non-empty
	        // costType, and each is optional. Example: extra null and costType "2" give append as
	        // JSON text holding only call_type "2"; with both absent, append is an empty string.
	        if (extra != null) {

	        	extData.put("caller_number", extra);
	        }
	        
		    if(!TextUtils.isEmpty(costType)){

		    	extData.put("call_type", costType);
		    }

	        if(!extData.isEmpty()){

	        	params.put("append", JsonUtil.toJson(extData));
	        } else {

	        	params.put("append", "");
	        }

			params.put("localType", localType);
			// A missing stat id is sent as an empty string so the key is always present.
			String statId = RtcStatSdk.getStatId();
			if (null == statId) {
				params.put("statId", "");
			} else {
				params.put("statId", statId);
			}
			invokeSdk("makeCall", JsonUtil.toJson(params));
	    }

	    @Override
	    public Map<String, Object> getStatistics() {
			// A null reply yields a null result; otherwise the JSON is parsed into a generic map.
			String statJson = invokeSdk("getStatistics", null);
			Map<String, Object> map = null;
			if (null == statJson) {
				map = null;
			} else {
				Type TT = new TypeToken<Map<String, Object>>() {
				}.getType();
				map = (Map<String, Object>) JsonUtil.fromJsonType(statJson, TT);
			}

			if (null != map) {
				// layoutStatistics arrives Base64-encoded and is replaced in place by its decoded
				// text, with "" given as the fallback to decodeOrDefault; the value is cast to
				// String.
				if (map.containsKey("layoutStatistics")) {
					String layout = (String) map.get("layoutStatistics");
					if (null != layout) {
						String source = Base64Decoder.decodeOrDefault(layout, "");
						map.put("layoutStatistics", source);
					}
				}
			}
				return map;
	    }
	    
		@Override
		public void setAudioConfig(String audioConfig, int value) {
			Map<String, Object> params = new HashMap<>();
			params.put("name", audioConfig);
			params.put("value", value);
			invokeSdk("setAudioConfig", JsonUtil.toJson(params));
		}
		
		@Override
		public void setAudioFeatures(int tuningMode, int features, int aecDelay){

			Map<String, Object> params = new HashMap<>();
			// The arguments map to audioAECMode, aeFeatureMask and audioAEDelay.
			params.put("audioAECMode", tuningMode);
			params.put("aeFeatureMask", features);
			params.put("audioAEDelay", aecDelay);
			invokeSdk("setAudioFeatures", JsonUtil.toJson(params));
		}
		
		@Override
		public void setAudioOutDRCParam(float gain){

			Map<String, Object> params = new HashMap<>();
			params.put("outDRCGain", gain);
			invokeSdk("setAudioOutDRCParam", JsonUtil.toJson(params));
		}
		
		@Override
		public void setAudioDeviceParam(int audioType, int sampleRate, int channels, int bitsPerSample){

			Map<String, Object> params = new HashMap<>();
			// audioType goes out as deviceType and channels as numChannels.
			params.put("deviceType", audioType);
			params.put("sampleRate", sampleRate);
			params.put("numChannels", channels);
			params.put("bitsPerSample", bitsPerSample);
			invokeSdk("setAudioDeviceParam", JsonUtil.toJson(params));
		}
		
		@Override
		public void setAudioEvent(String json) {
			Map<String, Object> params = new HashMap<>();
			// json is put in as a string value, so it travels as escaped text nested inside the
			// outer JSON, not as an object.
			params.put("audioEvent", json);
			invokeSdk("setAudioEvent", JsonUtil.toJson(params));
		}
		
		@Override
		public void notifyCallMsgSendFailed() {
			invokeSdk("notifyCallMsgSendFailed", null);
		}
	    
	    @Override
	    public void notifyCallMsgReceived(String serializedArg) {
	    	// The full serialized message is logged through the class logger before forwarding, in
	    	// addition to invokeSdk's own log line.
	    	LOGGER.info("receiveCallMessage: <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\r\n" + serializedArg);
			Map<String, Object> params = new HashMap<>();
			params.put("message", serializedArg);
			invokeSdk("notifyCallMsgReceived", JsonUtil.toJson(params));
	    }
	    
		@Override
		public void setContentMode(boolean isthumbnail) {
			Map<String, Object> params = new HashMap<>();
			params.put("isThumbnail", isthumbnail);
			invokeSdk("setContentMode", JsonUtil.toJson(params));
		}
	    
    @Override
    public void setContentSupport(boolean contentSupport) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("contentSupport", contentSupport);
        invokeSdk("setContentSupport", JsonUtil.toJson(params));
    }

		@Override
		public String setConfig(String config) {
			Map<String, Object> params = new HashMap<>();
			params.put("config", config);
			// The payload is also logged on a separate logger; the SDK's reply string is returned
			// to the caller.
			Logger.getLogger("sdk").info("setConfig:"+JsonUtil.toJson(params));
			return invokeSdk("setConfig", JsonUtil.toJson(params));
		}

		@Override
		public void notifyCDRResult(boolean sendResut, int seqId) {
			Map<String, Object> params = new HashMap<>();
			// sendResut goes out as isSuccess and seqId as id.
			params.put("isSuccess", sendResut);
			params.put("id", seqId);
			invokeSdk("notifyCDRResult", JsonUtil.toJson(params));
		}

		@Override
		public void requestLayoutInfo() {
			invokeSdk("requestLayoutInfo", null);
		}

		@Override
		public void notifyNetworkChanged(NetworkState networkState) {
			// A null state sends nothing to the SDK.
			if (networkState != null) {
				Map<String, Object> params = new HashMap<>();
				// Null address and SSID become empty strings, so both keys are always present.
				if (networkState.getIpAddr() != null) {
					params.put("address", networkState.getIpAddr());
				} else {
					params.put("address", "");
				}
				NetworkState.NetworkType type = networkState.getType();
				// The network kind maps to a code: WIFI 1; MOBILE with class 3G 2, 2G 4, 4G 5,
				// CLASS_3G_CHINA_MOBILE 7. Example: MOBILE with CLASS_4G sends networkType 5.
				if (type == NetworkState.NetworkType.WIFI) {
					params.put("networkType", 1);
				} else if (type == NetworkState.NetworkType.MOBILE) {
					if (networkState.getMobileNetworkClass() == NetworkState.MobileNetworkClass.CLASS_3G) {
						params.put("networkType", 2);
					} else if (networkState.getMobileNetworkClass() == NetworkState.MobileNetworkClass.CLASS_2G) {
						params.put("networkType", 4);
					} else if (networkState.getMobileNetworkClass() == NetworkState.MobileNetworkClass.CLASS_4G) {
						params.put("networkType", 5);
					} else if (networkState.getMobileNetworkClass() == NetworkState.MobileNetworkClass.CLASS_3G_CHINA_MOBILE) {
						params.put("networkType", 7);
					}
				}

				// unknown network type
				if(!params.containsKey("networkType")){
					// Reached both for other network types and for a MOBILE class outside the four
					// handled ones.
					params.put("networkType", 0);
				}

				if (networkState.getSSID() != null) {
					params.put("networkKey", networkState.getSSID());
				} else {
					params.put("networkKey", "");
				}

				invokeSdk("notifyNetworkChanged", JsonUtil.toJson(params));
			}
		}
}
