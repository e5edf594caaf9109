/*
 * Holds the payload of one notification message as plain mutable properties, covering many
 * unrelated kinds of event in a single flat type: friend and requester details, device and circle
 * ids, membership and admin changes, album items, audio settings, purchase details and chat
 * buttons. Callers fill it through setters and read it through getters; nothing links one property
 * to another, and no method checks which fields belong together for a given type. Two methods
 * derive values: getAudioConfig copies six audio strings into a new map, and toString renders most
 * fields as one line. Instances share no static state.
 */
package com.valvirex.android.rest.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so the implicit no-argument one leaves numbers at 0, booleans false
 * and references null, except the six audio strings, which start as empty strings.
 */
public class NotificationContent {
    private long sequence;

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    /**
     * msgId is a string identifier kept apart from the long id and from sequence; setting one
     * never changes the others.
     */
    public String getMsgId() {
    	return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The getter is isEnd and the setter setEnd, so bean-style tools see a property named end
     * rather than isEnd; the value is false until set.
     */
    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    /**
     * id, deviceId, nemoid, nemoId, requesterid and the other long ids read 0 when never set, so a
     * stored 0 cannot be told apart from an absent value.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the Boolean wrapper, which is null until setNewOpus runs; unboxing that null into a
     * boolean throws NullPointerException.
     */
    public Boolean isNewOpus() {
        return newOpus;
    }

    public String getFriend() {
		return friend;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public String getFriendname() {
		return friendname;
	}

	public void setFriendname(String friendname) {
		this.friendname = friendname;
	}

	public String getFriendphone() {
		return friendphone;
	}

	public void setFriendphone(String friendphone) {
		this.friendphone = friendphone;
	}

	public String getFriendpicture() {
		return friendpicture;
	}

	public void setFriendpicture(String friendpicture) {
		this.friendpicture = friendpicture;
	}

	public String getRequester() {
		return requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public String getRequestername() {
		return requestername;
	}

	public void setRequestername(String requestername) {
		this.requestername = requestername;
	}

	public String getRequesterpicture() {
		return requesterpicture;
	}

	public void setRequesterpicture(String requesterpicture) {
		this.requesterpicture = requesterpicture;
	}

	public String getRequesterphone() {
		return requesterphone;
	}

	public void setRequesterphone(String requesterphone) {
		this.requesterphone = requesterphone;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getFriendid() {
		return friendid;
	}

	public void setFriendid(String friendid) {
		this.friendid = friendid;
	}

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public String getProfilepicture() {
		return profilepicture;
	}

	public void setProfilepicture(String profilepicture) {
		this.profilepicture = profilepicture;
	}

	public long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public String getPresence() {
		return presence;
	}

	public void setPresence(String presence) {
		this.presence = presence;
	}

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

	public void setNemoName(String nemoName) {
		this.nemoName = nemoName;
	}

	public String getNemoName() {
		return nemoName;
	}

	/**
	 * nemoid and nemoId are two separate fields with their own accessor pairs; setNemoid never
	 * changes what getNemoId returns, and toString prints both.
	 */
	public void setNemoid(long nemoid) {
		this.nemoid = nemoid;
	}

	public long getNemoid() {
		return nemoid;
	}

	public void setNemoId(long nemoId) {
		this.nemoId = nemoId;
	}

	public long getNemoId() {
		return nemoId;
	}

	/**
	 * Stores the caller's list itself with no copy, so later changes to that list show through
	 * getConfig; every list setter below does the same.
	 */
	public void setConfig(List<ChangeNemoConfigData.KVConfig> config) {
		this.config = config;
	}

	public List<ChangeNemoConfigData.KVConfig> getConfig() {
		return config;
	}

	/**
	 * The parameter is named circleId but is stored in circleid; there is no separate circleId
	 * field.
	 */
	public void setCircleid(long circleId) {
		this.circleid = circleId;
	}

	public long getCircleid() {
		return circleid;
	}
	
	/**
	 * displayName is distinct from displayname, which has getDisplayname and setDisplayname; each
	 * pair reads and writes only its own field.
	 */
	public String getDisplayName() {
		return  displayName;
	}

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

	/**
	 * oldAdmin and newAdmin are reachable only through these accessors; toString leaves both out.
	 */
	public void setOldAdmin(long oldAdmin) {
		this.oldAdmin = oldAdmin;
	}

	public long getOldAdmin() {
		return oldAdmin;
	}

	public void setNewAdmin(long newAdmin) {
		this.newAdmin = newAdmin;
	}

	public long getNewAdmin() {
		return newAdmin;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public long getFileId() {
		return fileId;
	}

	public void setFileId(long fileId) {
		this.fileId = fileId;
	}

	/**
	 * Unset collection properties return null rather than an empty list, so iterating one without
	 * a null check throws NullPointerException.
	 */
	public ArrayList<NemoCircleAuthUser> getAddedUsers() {
		return addedUsers;
	}

	public void setAddedUsers(ArrayList<NemoCircleAuthUser> addedUsers) {
		this.addedUsers = addedUsers;
	}

	public ArrayList<NemoCircleAuthUser> getRemovedUsers() {
		return removedUsers;
	}

	public void setRemovedUsers(ArrayList<NemoCircleAuthUser> removedUsers) {
		this.removedUsers = removedUsers;
	}

	public ArrayList<NemoCircleAuthDevice> getAddedNemos() {
		return addedNemos;
	}

	public void setAddedNemos(ArrayList<NemoCircleAuthDevice> addedNemos) {
		this.addedNemos = addedNemos;
	}

	public ArrayList<NemoCircleAuthDevice> getRemovedNemos() {
		return removedNemos;
	}

	public void setRemovedNemos(ArrayList<NemoCircleAuthDevice> removedNemos) {
		this.removedNemos = removedNemos;
	}

	public String getRequesttype() {
		return requesttype;
	}

	public void setRequesttype(String requesttype) {
		this.requesttype = requesttype;
	}

	public long getRequesterid() {
		return requesterid;
	}

	public void setRequesterid(long requesterid) {
		this.requesterid = requesterid;
	}

    public long getTargetnemo() {
        return targetnemo;
    }

    public void setTargetnemo(long targetnemo) {
        this.targetnemo = targetnemo;
    }

    /**
     * Circle names are plain strings, while the related circle ids (circleid, circleofnemo) are
     * longs; nothing here keeps a name and an id in step.
     */
    public String getSourceCircleName() {
        return sourceCircleName;
    }

    public void setSourceCircleName(String sourceCircleName) {
        this.sourceCircleName = sourceCircleName;
    }

    public String getSourceNemoNumber() {
        return sourceNemoNumber;
    }

    public void setSourceNemoNumber(String sourceNemoNumber) {
        this.sourceNemoNumber = sourceNemoNumber;
    }

    public String getTargetCircleName() {
        return targetCircleName;
    }

    public void setTargetCircleName(String targetCircleName) {
        this.targetCircleName = targetCircleName;
    }

    public long getCircleofnemo() {
        return circleofnemo;
    }

    public void setCircleofnemo(long circleofnemo) {
        this.circleofnemo = circleofnemo;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

	public ArrayList<CommunityRules> getAuthorityRules() {
		return authorityRules;
	}

	public void setAuthorityRules(ArrayList<CommunityRules> authorityRules) {
		this.authorityRules = authorityRules;
	}

	public ArrayList<AlbumItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<AlbumItem> items) {
		this.items = items;
	}

	/**
	 * timestamp, time, createTime, requestTime and requestTimestamp are five independent long
	 * fields; none is derived from another and each is 0 until its own setter runs.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public long getOperator() {
		return operator;
	}

	public void setOperator(long operator) {
		this.operator = operator;
	}

	public String getRecordid() {
		return recordid;
	}

	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getAgreername() {
		return agreername;
	}

	public void setAgreername(String agreername) {
		this.agreername = agreername;
	}

	/**
	 * decryptAlgorithm and decryptKey are stored exactly as given; nothing in this class applies
	 * or checks them.
	 */
	public String getDecryptAlgorithm() {
		return decryptAlgorithm;
	}

	public void setDecryptAlgorithm(String decryptAlgorithm) {
		this.decryptAlgorithm = decryptAlgorithm;
	}

	public String getDecryptKey() {
		return decryptKey;
	}

	public void setDecryptKey(String decryptKey) {
		this.decryptKey = decryptKey;
	}

	public long getRequestTimestamp() {
		return requestTimestamp;
	}

	public void setRequestTimestamp(long requestTimestamp) {
		this.requestTimestamp = requestTimestamp;
	}

	public int getAdviceType() {
		return adviceType;
	}

	public void setAdviceType(int adviceType) {
		this.adviceType = adviceType;
	}

	public String getAdviceId() {
		return adviceId;
	}

	public void setAdviceId(String adviceId) {
		this.adviceId = adviceId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	/**
	 * A list of ReqNemo entries, separate from the single long targetnemo.
	 */
	public ArrayList<ReqNemo> getSourcenemos() {
		return sourcenemos;
	}

	public void setSourcenemos(ArrayList<ReqNemo> sourcenemos) {
		this.sourcenemos = sourcenemos;
	}

	/**
	 * opType is an int that reads 0 when never set and is not printed by toString.
	 */
	public int getOpType() {
		return opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	/**
	 * Holds a single Requestee object, printed through that object's own toString.
	 */
	public Requestee getRequestee() {
		return requestee;
	}

	public void setRequestee(Requestee requestee) {
		this.requestee = requestee;
	}

	/**
	 * Like isNewOpus this returns a wrapper that is null when never set, and setEnableOpus accepts
	 * null too, so three states exist: null, true and false.
	 */
	public Boolean isEnableOpus() {
		return enableOpus;
	}
	public void setEnableOpus(Boolean enableOpus) {
		this.enableOpus = enableOpus;
	}

	/**
	 * Takes a primitive that is boxed on assignment, so after any call isNewOpus returns non-null;
	 * no setter can put newOpus back to null.
	 */
	public void setNewOpus(boolean newOpus) {
		this.newOpus = newOpus;
	}

    /**
     * The six audio strings start as empty strings, so their getters return "" rather than null
     * until a setter stores another value, which may itself be null.
     */
    public String getEmbedAEC() {
        return embedAEC;
    }

    public void setEmbedAEC(String embedAEC) {
        this.embedAEC = embedAEC;
    }

    public String getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(String audioSource) {
        this.audioSource = audioSource;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getCaptureSampleRate() {
        return captureSampleRate;
    }

    public void setCaptureSampleRate(String captureSampleRate) {
        this.captureSampleRate = captureSampleRate;
    }

    public String getRenderSampleRate() {
        return renderSampleRate;
    }

    public void setRenderSampleRate(String renderSampleRate) {
        this.renderSampleRate = renderSampleRate;
    }

    public String getOutDRCGain() {
        return outDRCGain;
    }

    public void setOutDRCGain(String outDRCGain) {
        this.outDRCGain = outDRCGain;
    }

    /**
     * flowControl has no initializer, so it starts null, and getAudioConfig does not include it;
     * it is reachable only through this getter and toString.
     */
    public String getFlowControl() {
        return flowControl;
    }

    public void setFlowControl(String flowControl) {
        this.flowControl = flowControl;
    }

    /**
     * Builds a new HashMap on every call from the six audio getters, so edits to the returned map
     * never reach this object. The requested capacity of 10 already covers six entries at the
     * default 0.75 load factor (10 × 0.75 = 7.5 > 6), so no resize happens while filling it. A
     * null value stays as a null entry, since HashMap allows null values.
     */
    public Map<String, String> getAudioConfig() {
        Map<String, String> audioQuality = new HashMap<String, String>(10);
        audioQuality.put("embedAEC", getEmbedAEC());
        audioQuality.put("audioSource", getAudioSource());
        audioQuality.put("streamType", getStreamType());
        audioQuality.put("captureSampleRate", getCaptureSampleRate());
        audioQuality.put("renderSampleRate", getRenderSampleRate());
        audioQuality.put("outDRCGain", getOutDRCGain());
        return audioQuality;
    }

    /**
     * Purchase-related strings are stored as given; price is text, so no numeric parsing or
     * rounding happens in this class.
     */
    public String getProductPicture() {
    	return productPicture;
    }

    public void setProductPicture(String productPicture) {
        this.productPicture = productPicture;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * deviceModel has no entry in toString, unlike deviceName.
	 */
	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getFaceId() {
		return faceId;
	}

	public void setFaceId(String faceId) {
		this.faceId = faceId;
	}

	/**
	 * cameraStatus, authority, screenStatus and deviceType are plain ints that read 0 when never
	 * set.
	 */
	public int getCameraStatus() {
		return cameraStatus;
	}

	public void setCameraStatus(int cameraStatus) {
		this.cameraStatus = cameraStatus;
	}

	public List<String> getMembers() {
		return members;
	}

	public void setMembers(List<String> members) {
		this.members = members;
	}

	public List<String> getPhotoes() {
		return photoes;
	}

	public void setPhotoes(List<String> photoes) {
		this.photoes = photoes;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getAuthority() {
		return authority;
	}

	public void setAuthority(int authority) {
		this.authority = authority;
	}

	public int getScreenStatus() {
		return screenStatus;
	}

	public void setScreenStatus(int screenStatus) {
		this.screenStatus = screenStatus;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * msg is separate from message; each has its own accessor pair and both appear in toString.
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
	/**
	 * senderDeviceType is separate from deviceType and is left out of toString.
	 */
	public void setSenderDeviceType(int senderDeviceType) {
		this.senderDeviceType = senderDeviceType;
	}

	public int getSenderDeviceType() {
		return senderDeviceType;
	}

    /**
     * The avatar and model strings come in target and source pairs; toString prints both avatars
     * but neither model.
     */
    public String getTargetNemoAvatar() {
        return targetNemoAvatar;
    }

    public void setTargetNemoAvatar(String targetNemoAvatar) {
        this.targetNemoAvatar = targetNemoAvatar;
    }

    public String getSourceNemoAvatar() {
        return sourceNemoAvatar;
    }

    public void setSourceNemoAvatar(String sourceNemoAvatar) {
        this.sourceNemoAvatar = sourceNemoAvatar;
    }

    public String getTargetNemoModel() {
        return targetNemoModel;
    }

    public void setTargetNemoModel(String targetNemoModel) {
        this.targetNemoModel = targetNemoModel;
    }

    public String getSourceNemoModel() {
        return sourceNemoModel;
    }

    public void setSourceNemoModel(String sourceNemoModel) {
        this.sourceNemoModel = sourceNemoModel;
    }

	/**
	 * Notification here resolves to the type in this package, not android.app.Notification,
	 * because nothing imports the latter; the list is kept by reference.
	 */
	public void setActions(List<Notification.ChatBoxButton> actions) {
		this.actions = actions;
	}

	public List<Notification.ChatBoxButton> getActions() {
		return actions;
	}

    /**
     * Concatenates most fields into one line: strings are wrapped in single quotes, numbers,
     * Booleans and lists use their own string form, and a null prints as null. Left out are isEnd,
     * oldAdmin, newAdmin, requestTime, opType, deviceModel, senderDeviceType, targetNemoModel and
     * sourceNemoModel, and the order here differs from the declaration order.
     */
    @Override
    public String toString() {
        return "NotificationContent{" +
                "msgId='" + msgId + '\'' +
                ", type='" + type + '\'' +
                ", id=" + id +
                ", friend='" + friend + '\'' +
                ", friendname='" + friendname + '\'' +
                ", friendphone='" + friendphone + '\'' +
                ", friendpicture='" + friendpicture + '\'' +
                ", requester='" + requester + '\'' +
                ", requestername='" + requestername + '\'' +
                ", requesterpicture='" + requesterpicture + '\'' +
                ", requesterphone='" + requesterphone + '\'' +
                ", message='" + message + '\'' +
                ", owner='" + owner + '\'' +
                ", friendid='" + friendid + '\'' +
                ", displayname='" + displayname + '\'' +
                ", profilepicture='" + profilepicture + '\'' +
                ", deviceId=" + deviceId +
                ", presence='" + presence + '\'' +
                ", time=" + time +
                ", nemoName='" + nemoName + '\'' +
                ", nemoid=" + nemoid +
                ", nemoId=" + nemoId +
                ", config=" + config +
                ", circleid=" + circleid +
                ", fileId=" + fileId +
                ", addedUsers=" + addedUsers +
                ", removedUsers=" + removedUsers +
                ", addedNemos=" + addedNemos +
                ", removedNemos=" + removedNemos +
                ", requesttype='" + requesttype + '\'' +
                ", requesterid=" + requesterid +
                ", targetnemo=" + targetnemo +
                ", sourceCircleName='" + sourceCircleName + '\'' +
                ", sourceNemoNumber='" + sourceNemoNumber + '\'' +
                ", targetCircleName='" + targetCircleName + '\'' +
                ", circleofnemo=" + circleofnemo +
                ", memberType='" + memberType + '\'' +
                ", memberId=" + memberId +
                ", authorityRules=" + authorityRules +
                ", items=" + items +
                ", timestamp=" + timestamp +
                ", channel='" + channel + '\'' +
                ", operator=" + operator +
                ", recordid='" + recordid + '\'' +
                ", count=" + count +
                ", url='" + url + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", displayName='" + displayName + '\'' +
                ", decryptAlgorithm='" + decryptAlgorithm + '\'' +
                ", decryptKey='" + decryptKey + '\'' +
                ", requestTimestamp=" + requestTimestamp +
                ", flowControl='" + flowControl + '\'' +
                ", adviceType=" + adviceType +
                ", adviceId='" + adviceId + '\'' +
                ", createTime=" + createTime +
                ", avatar='" + avatar + '\'' +
                ", sourcenemos=" + sourcenemos +
                ", requestee=" + requestee +
                ", enableOpus=" + enableOpus +
                ", newOpus=" + newOpus +
                ", embedAEC='" + embedAEC + '\'' +
                ", audioSource='" + audioSource + '\'' +
                ", streamType='" + streamType + '\'' +
                ", captureSampleRate='" + captureSampleRate + '\'' +
                ", renderSampleRate='" + renderSampleRate + '\'' +
                ", outDRCGain='" + outDRCGain + '\'' +
                ", config_tag='" + config_tag + '\'' +
                ", productPicture='" + productPicture + '\'' +
                ", productName='" + productName + '\'' +
                ", sku='" + sku + '\'' +
                ", price='" + price + '\'' +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", buyer='" + buyer + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", faceId='" + faceId + '\'' +
                ", cameraStatus=" + cameraStatus +
                ", members=" + members +
                ", photoes=" + photoes +
                ", pic='" + pic + '\'' +
                ", authority=" + authority +
                ", screenStatus=" + screenStatus +
                ", deviceType=" + deviceType +
                ", msg='" + msg + '\'' +
                ", sequence=" + sequence +
                ", targetNemoAvatar='" + targetNemoAvatar + '\'' +
                ", sourceNemoAvatar='" + sourceNemoAvatar + '\'' +
                ", agreername='" + agreername + '\'' +
                ", actions=" + actions +
                '}';
    }

	/**
	 * Fields are declared after all methods; Java lets the accessors above use them regardless of
	 * where they appear.
	 */
	private String msgId;

    private String type;

    private boolean isEnd;

    private long id;

    private String friend;

	private String friendname;

	private String friendphone;

	private String friendpicture;

	private String requester;

	private String requestername;

	private String requesterpicture;

	private String requesterphone;

	private String message;

	private String owner;

	private String friendid;

	private String displayname;

	private String profilepicture;

	private long deviceId;

	private String presence;

	private long time;

	private String nemoName;

    private long nemoid;

    private long nemoId;

	private List<ChangeNemoConfigData.KVConfig> config;

	private long circleid;

	private long fileId;

	private ArrayList<NemoCircleAuthUser> addedUsers;

	private ArrayList<NemoCircleAuthUser> removedUsers;

	private ArrayList<NemoCircleAuthDevice> addedNemos;

	private ArrayList<NemoCircleAuthDevice> removedNemos;

	private String requesttype;

	private long requesterid;

    private long targetnemo;

    private String sourceCircleName;

    private String sourceNemoNumber;

    private String targetCircleName;

    private long circleofnemo;

    private String memberType;

    private long memberId;

	private ArrayList<CommunityRules> authorityRules;

	private ArrayList<AlbumItem> items;

	private long timestamp;

	private String channel;

	private long operator;

	private String recordid;

	private long count;

	private String url;

	private String thumbnail;

	private String displayName;

	private long newAdmin;

	private long oldAdmin;

	private String decryptAlgorithm;

	private String decryptKey;

	private long requestTimestamp;

	private String flowControl;

	private int adviceType;

	private String adviceId;

	private long createTime;

	private String avatar;

	private long requestTime;

	private ArrayList<ReqNemo> sourcenemos;

	private String agreername;

	private List<Notification.ChatBoxButton> actions;

	private int opType;

	/**
	 * Wrappers rather than primitives, so null means never set; setNewOpus only accepts a
	 * primitive, while setEnableOpus takes the wrapper.
	 */
	private Boolean enableOpus;

	private Boolean newOpus;

	private Requestee requestee;

    /**
     * Initialized to empty strings so getAudioConfig yields "" for any audio key whose setter was
     * never called.
     */
    private String embedAEC = "";

    private String audioSource = "";

    private String streamType = "";

    private String captureSampleRate = "";

    private String renderSampleRate = "";

    private String outDRCGain = "";

    /**
     * Public and without accessors, so it is read and written directly; it starts null and is
     * printed in toString.
     */
    public String config_tag;

    private String productPicture;

    private String productName;

    private String sku;

    private String price;

    private String paymentMethod;

    private String buyer;

	private String deviceName;

	private String deviceModel;

	private String faceId;

	private int cameraStatus;

	private List<String> members;

	private List<String> photoes;

    private String pic;

	private int authority;

	private int screenStatus;

	private int deviceType;

	private String msg;

	private int senderDeviceType;

	private String targetNemoAvatar;

    private String sourceNemoAvatar;

    private String targetNemoModel;

    /**
     * sourceNemoModel, like targetNemoModel, is used by no method other than its own accessors.
     */
    private String sourceNemoModel;
}
