/*
 * Holds a set of server-supplied configuration strings, mostly addresses and page links, plus a
 * long id, with a plain getter and setter for each. Every string field has a public KEY_ constant
 * whose text is the field's own name, so other code can refer to a field by that name. Parceling
 * does not write fields one by one. writeToParcel serializes the whole object with Java
 * serialization and CREATOR reads it back the same way, so the Parcelable and Serializable forms
 * are one byte stream governed by serialVersionUID. toString prints every field.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Implementing both interfaces lets one instance be passed as a Parcelable and also be written
 * with Java object streams, and the Parcelable path itself relies on the Serializable one.
 */
public class ServerConfigResponse implements Parcelable, Serializable {
    /**
     * A fixed id constant. Nothing in this class assigns it, so id takes this value only if a
     * caller passes it to setId.
     */
    public static final long STATIC_ID = 1;
    /**
     * Defaults to 0 until setId is called or a deserialized value replaces it.
     */
    private long id;

    /**
     * 服务器地址
     */
    private String serviceLine;
    /**
     * The key text matches the field name exactly. Renaming a field without its key, or the
     * reverse, breaks that pairing, and the same holds for every KEY_ constant below.
     */
    public static final String KEY_SERVICELINE = "serviceLine";

    /**
     * broker的地址
     */
    private String vodBrokerHost;
    /**
     * The field is vodBrokerHost and this key matches it, while the accessors are named
     * getVodBroker and setVodBroker.
     */
    public static final String KEY_VODBROKEHOST = "vodBrokerHost";

    /**
     * 视频订阅的 broker perfixurl
     */
    private String vodPub;
    public static final String KEY_VODPUB = "vodPub";

    private String vodUpload;
    public static final String KEY_VODUPLOAD = "vodUpload";

    /**
     * log server地址
     */
    private String logServer;
    public static final String KEY_LOGSERVER = "logServer";

    /**
     * 应用下载地址
     */
    private String appDownload;
    public static final String KEY_APPDOWNLOAD = "appDownload";

    /**
     * 官网地址
     */
    private String officialSite;
    public static final String KEY_OFFICIALSITE = "officialSite";

    private String bbs;
    public static final String KEY_BBS = "bbs";

    /**
     * nemo faq 地址
     */
    private String faq;
    public static final String KEY_FAQ = "faq";

    /**
     * 小度faq地址
     */
    private String xiaoduFAQ;
    public static final String KEY_XIAODUFAQ = "xiaoduFAQ";

    /**
     * Field, key and accessors all use the spelling newFetaure, so they agree with each other;
     * changing only one of them would split the key from the field.
     */
    private String newFetaure;
    public static final String KEY_NEW_FEATURE = "newFetaure";

    /**
     * 商城地址
     */
    private String shopping;
    public static final String KEY_SHOPPING = "shopping";

    private String accessServer;
    public static final String KEY_ACCESSSERVER = "accessServer";

    private String ipeiban;
    /**
     * The accessors for this field are getIPeiban and setIPeiban, with capitals, while the key and
     * field are all lowercase.
     */
    public static final String KEY_IPEIBAN = "ipeiban";

    private String opennemos;
    public static final String KEY_OPENNEMOS = "opennemos";

    private String imageUpload;
    public static final String KEY_IMAGEUPLOAD = "imageUpload";

    private String albumServerClearPrefix;
    public static final String KEY_ALBUMSERVERCLEARPREFIX = "albumServerClearPrefix";

    private String nemoConfigPageUrl;
    public static final String KEY_NEMOCONFIGPAGEURL = "nemoConfigPageUrl";

    private String nemoConfigHelpPageUrl;
    public static final String KEY_NEMOCONFIGHELPPAGEURL = "nemoConfigHelpPageUrl";

    private String featurenemo;
    public static final String KEY_FEATURENEMO = "featurenemo";

    /**
     * Kept as one string; this class does not split, parse or check it.
     */
    private String pstnOutNumbers;
    public static final String KEY_PSTNOUTNUMBERS = "pstnOutNumbers";

    private String liveCustomerService;
    public static final String KEY_LIVECUSTOMERSERVICE = "liveCustomerService";

    private String stunserver;
    public static final String KEY_STUNSERVER = "stunserver";

    private String cloudMeetingRoom;
    public static final String KEY_CLOUDMEETINGROOM = "cloudMeetingRoom";

    private String nemoNumberHelpUrl;
    public static final String KEY_NEMONUMBERHELPURL = "nemoNumberHelpUrl";

    /**
     * Starts as the empty string, so a new instance returns "" from getTos rather than null.
     * sharingServerUrl, liveEntryUrl, appManagerUrl and autoRecordConfigHelp below start the same
     * way, while every other string field starts as null.
     */
    private String tos = "";
    public static final String KEY_TOS = "tos";

    //分享服务器地址
    private String sharingServerUrl = "";
    public static final String KEY_SHARINGSERVERURL = "sharingServerUrl";

    private String liveEntryUrl = "";
    public static final String KEY_LIVEENTRYURL = "liveEntryUrl";

    //应用更新服务地址
    private String appManagerUrl = "";
    public static final String KEY_APPMANAGERURL = "appManagerUrl";

    //自动录像设置帮助页面
    private String autoRecordConfigHelp = "";
    public static final String KEY_AUTORECORDCONFIGHELP = "autoRecordConfigHelp";

    /**
     * 小度验权 获取认证码跳转地址
     */
    private String duerRedirectUri;
    public static final String KEY_DUERREDIRECTURI = "duerRedirectUri";

    /**
     * 小度AppDownload
     */
    private String xiaoduAppDownload;
    public static final String KEY_XIAODUAPPDOWNLOAD = "xiaoduAppDownload";

    /**
     * 小度Tos
     */
    private String xiaoduTos;
    public static final String KEY_XIAODUTOS = "xiaoduTos";

    /**
     * 小度OfficialSite
     */
    private String xiaoduOfficialSite;
    public static final String KEY_XIAODUOFFICIALSITE = "xiaoduOfficialSite";

    /**
     * 小鱼技能商店
     */
    private String appXiaoyuSkillShopUrl;
    public static final String KEY_APPXIAOYUSKILLSHOPURL = "appXiaoyuSkillShopUrl";

    /**
     * 小度技能商店
     */
    private String appXiaoduSkillShopUrl;
    public static final String KEY_APPXIAODUSKILLSHOPURL = "appXiaoduSkillShopUrl";

    /**
     * 小度BBS
     */
    private String appXiaoduBBS;
    public static final String KEY_APPXIAODUBBS = "appXiaoduBBS";

    /**
     * Fixes the serialization stream version. Because parceling also goes through Java
     * serialization, changing this value makes bytes written under the old value fail to read with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 52550482602219544L;

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public String getAccessServer() {
        return accessServer;
    }

    public String getAlbumServerClearPrefix() {
        return albumServerClearPrefix;
    }

    public String getAppDownload() {
        return appDownload;
    }

    public String getAppManagerUrl() {
        return appManagerUrl;
    }

    public String getAppXiaoduBBS() {
        return appXiaoduBBS;
    }

    public String getAppXiaoduSkillShopUrl() {
        return appXiaoduSkillShopUrl;
    }

    public String getAppXiaoyuSkillShopUrl() {
        return appXiaoyuSkillShopUrl;
    }

    public String getAutoRecordConfigHelp() {
        return autoRecordConfigHelp;
    }

    public String getBbs() {
        return bbs;
    }

    public String getCloudMeetingRoom() {
        return cloudMeetingRoom;
    }

    public String getDuerRedirectUri() {
        return duerRedirectUri;
    }

    public String getFaq() {
        return faq;
    }

    public String getFeaturenemo() {
        return featurenemo;
    }

    public String getIPeiban() {
        return ipeiban;
    }

    public long getId() {
        return id;
    }

    public String getImageUpload() {
        return imageUpload;
    }

    public String getLiveCustomerService() {
        return liveCustomerService;
    }

    public String getLiveEntryUrl() {
        return liveEntryUrl;
    }

    public String getLogServer() {
        return logServer;
    }

    public String getNemoConfigHelpPageUrl() {
        return nemoConfigHelpPageUrl;
    }

    public String getNemoConfigPageUrl() {
        return nemoConfigPageUrl;
    }

    public String getNemoNumberHelpUrl() {
        return nemoNumberHelpUrl;
    }

    public String getNewFetaure() {
        return newFetaure;
    }

    public String getOfficialSite() {
        return officialSite;
    }

    public String getOpennemos() {
        return opennemos;
    }

    public String getPstnOutNumbers() {
        return pstnOutNumbers;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public String getSharingServerUrl() {
        return sharingServerUrl;
    }

    public String getShopping() {
        return shopping;
    }

    public String getStunserver() {
        return stunserver;
    }

    public String getTos() {
        return tos;
    }

    /**
     * Reads vodBrokerHost; the getter name drops the Host suffix that the field and its key carry.
     */
    public String getVodBroker() {
        return vodBrokerHost;
    }

    public String getVodPub() {
        return vodPub;
    }

    public String getVodUpload() {
        return vodUpload;
    }

    public String getXiaoduAppDownload() {
        return xiaoduAppDownload;
    }

    public String getXiaoduFAQ() {
        return xiaoduFAQ;
    }

    public String getXiaoduOfficialSite() {
        return xiaoduOfficialSite;
    }

    public String getXiaoduTos() {
        return xiaoduTos;
    }

    public void setAccessServer(String accessServer) {
        this.accessServer = accessServer;
    }

    public void setAlbumServerClearPrefix(String albumServerClearPrefix) {
        this.albumServerClearPrefix = albumServerClearPrefix;
    }

    public void setAppDownload(String appDownload) {
        this.appDownload = appDownload;
    }

    public void setAppManagerUrl(String appManagerUrl) {
        this.appManagerUrl = appManagerUrl;
    }

    public void setAppXiaoduBBS(String appXiaoduBBS) {
        this.appXiaoduBBS = appXiaoduBBS;
    }

    public void setAppXiaoduSkillShopUrl(String appXiaoduSkillShopUrl) {
        this.appXiaoduSkillShopUrl = appXiaoduSkillShopUrl;
    }

    public void setAppXiaoyuSkillShopUrl(String appXiaoyuSkillShopUrl) {
        this.appXiaoyuSkillShopUrl = appXiaoyuSkillShopUrl;
    }

    public void setAutoRecordConfigHelp(String autoRecordConfigHelp) {
        this.autoRecordConfigHelp = autoRecordConfigHelp;
    }

    public void setBbs(String bbs) {
        this.bbs = bbs;
    }

    public void setCloudMeetingRoom(String cloudMeetingRoom) {
        this.cloudMeetingRoom = cloudMeetingRoom;
    }

    public void setDuerRedirectUri(String duerRedirectUri) {
        this.duerRedirectUri = duerRedirectUri;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public void setFeaturenemo(String featurenemo) {
        this.featurenemo = featurenemo;
    }

    public void setIPeiban(String ipeiban) {
        this.ipeiban = ipeiban;
    }

    /**
     * Accepts any long, including STATIC_ID; nothing ties id to that constant.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setImageUpload(String imageUpload) {
        this.imageUpload = imageUpload;
    }

    public void setLiveCustomerService(String liveCustomerService) {
        this.liveCustomerService = liveCustomerService;
    }

    public void setLiveEntryUrl(String liveEntryUrl) {
        this.liveEntryUrl = liveEntryUrl;
    }

    public void setLogServer(String logServer) {
        this.logServer = logServer;
    }

    public void setNemoConfigHelpPageUrl(String nemoConfigHelpPageUrl) {
        this.nemoConfigHelpPageUrl = nemoConfigHelpPageUrl;
    }

    public void setNemoConfigPageUrl(String nemoConfigPageUrl) {
        this.nemoConfigPageUrl = nemoConfigPageUrl;
    }

    public void setNemoNumberHelpUrl(String nemoNumberHelpUrl) {
        this.nemoNumberHelpUrl = nemoNumberHelpUrl;
    }

    public void setNewFetaure(String newFetaure) {
        this.newFetaure = newFetaure;
    }

    public void setOfficialSite(String officialSite) {
        this.officialSite = officialSite;
    }

    public void setOpennemos(String opennemos) {
        this.opennemos = opennemos;
    }

    public void setPstnOutNumbers(String pstnOutNumbers) {
        this.pstnOutNumbers = pstnOutNumbers;
    }

    public void setServiceLine(String serviceLine) {
        this.serviceLine = serviceLine;
    }

    public void setSharingServerUrl(String sharingServerUrl) {
        this.sharingServerUrl = sharingServerUrl;
    }

    public void setShopping(String shopping) {
        this.shopping = shopping;
    }

    public void setStunserver(String stunserver) {
        this.stunserver = stunserver;
    }

    /**
     * Passing null replaces the empty-string default, so getTos can then return null.
     */
    public void setTos(String tos) {
        this.tos = tos;
    }

    /**
     * Writes vodBrokerHost, the field named by KEY_VODBROKEHOST.
     */
    public void setVodBroker(String vodBroker) {
        this.vodBrokerHost = vodBroker;
    }

    public void setVodPub(String vodPub) {
        this.vodPub = vodPub;
    }

    public void setVodUpload(String vodUpload) {
        this.vodUpload = vodUpload;
    }

    public void setXiaoduAppDownload(String xiaoduAppDownload) {
        this.xiaoduAppDownload = xiaoduAppDownload;
    }

    public void setXiaoduFAQ(String xiaoduFAQ) {
        this.xiaoduFAQ = xiaoduFAQ;
    }

    public void setXiaoduOfficialSite(String xiaoduOfficialSite) {
        this.xiaoduOfficialSite = xiaoduOfficialSite;
    }

    public void setXiaoduTos(String xiaoduTos) {
        this.xiaoduTos = xiaoduTos;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so null fields print as null. Every instance
        // field appears in declaration order, with string values in single quotes and id unquoted,
        // for example id=0, serviceLine='null' on a fresh instance.
        return "ServerConfigResponse{" +
                "id=" + id +
                ", serviceLine='" + serviceLine + '\'' +
                ", vodBrokerHost='" + vodBrokerHost + '\'' +
                ", vodPub='" + vodPub + '\'' +
                ", vodUpload='" + vodUpload + '\'' +
                ", logServer='" + logServer + '\'' +
                ", appDownload='" + appDownload + '\'' +
                ", officialSite='" + officialSite + '\'' +
                ", bbs='" + bbs + '\'' +
                ", faq='" + faq + '\'' +
                ", xiaoduFAQ='" + xiaoduFAQ + '\'' +
                ", newFetaure='" + newFetaure + '\'' +
                ", shopping='" + shopping + '\'' +
                ", accessServer='" + accessServer + '\'' +
                ", ipeiban='" + ipeiban + '\'' +
                ", opennemos='" + opennemos + '\'' +
                ", imageUpload='" + imageUpload + '\'' +
                ", albumServerClearPrefix='" + albumServerClearPrefix + '\'' +
                ", nemoConfigPageUrl='" + nemoConfigPageUrl + '\'' +
                ", nemoConfigHelpPageUrl='" + nemoConfigHelpPageUrl + '\'' +
                ", featurenemo='" + featurenemo + '\'' +
                ", pstnOutNumbers='" + pstnOutNumbers + '\'' +
                ", liveCustomerService='" + liveCustomerService + '\'' +
                ", stunserver='" + stunserver + '\'' +
                ", cloudMeetingRoom='" + cloudMeetingRoom + '\'' +
                ", nemoNumberHelpUrl='" + nemoNumberHelpUrl + '\'' +
                ", tos='" + tos + '\'' +
                ", sharingServerUrl='" + sharingServerUrl + '\'' +
                ", liveEntryUrl='" + liveEntryUrl + '\'' +
                ", appManagerUrl='" + appManagerUrl + '\'' +
                ", autoRecordConfigHelp='" + autoRecordConfigHelp + '\'' +
                ", duerRedirectUri='" + duerRedirectUri + '\'' +
                ", xiaoduAppDownload='" + xiaoduAppDownload + '\'' +
                ", xiaoduTos='" + xiaoduTos + '\'' +
                ", xiaoduOfficialSite='" + xiaoduOfficialSite + '\'' +
                ", appXiaoyuSkillShopUrl='" + appXiaoyuSkillShopUrl + '\'' +
                ", appXiaoduSkillShopUrl='" + appXiaoduSkillShopUrl + '\'' +
                ", appXiaoduBBS='" + appXiaoduBBS + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object as one serializable value and ignores flags, so every field
        // travels. Any field added later must itself be serializable, or this call fails at
        // runtime.
        dest.writeSerializable(this);
    }

    public static final Creator<ServerConfigResponse> CREATOR = new Creator<ServerConfigResponse>() {
        public ServerConfigResponse createFromParcel(Parcel in) {
            // readSerializable builds a new instance without running this class's field
            // initializers, so tos and the other empty-string defaults come from the stream. A
            // field missing from the stream ends up null rather than "". The cast throws
            // ClassCastException if the parcel holds a different type.
            return (ServerConfigResponse) in.readSerializable();
        }

        public ServerConfigResponse[] newArray(int size) {
            // Only allocates an array of the given size, with every slot null, for the Parcelable
            // framework.
            return new ServerConfigResponse[size];
        }
    };
}
