/*
 * Builds analytics event payloads and sends them as JSON through the REST accessor. Each public
 * method fills one report object. All of them except reportShareEvent then call reportEvent, which
 * adds the shared device and version fields through fillBasicInformation, wraps the report in a
 * CollectionReport under a collection name, logs the JSON and sends it. reportShareEvent sets its
 * own basic fields from Build and builds the wrapper itself. The manager keeps no report state
 * between calls; the context serves only to read the app version code.
 */
package com.valvirex.vulture.business;

import android.content.Context;
import android.log.L;
import android.os.Build;
import android.utils.DeviceInfoCollector;
import android.utils.DeviceInfo;
import android.utils.VersionUtil;

import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.business.po.report.AppStatusReport;
import com.valvirex.vulture.business.po.report.BaseContent;
import com.valvirex.vulture.business.po.report.CmrShareReport;
import com.valvirex.vulture.business.po.report.CollectionReport;
import com.valvirex.vulture.business.po.report.OperationActivityReport;
import com.valvirex.vulture.business.po.report.PromotionReport;
import com.valvirex.vulture.business.po.report.ShareReport;
import com.valvirex.vulture.business.po.report.UpgradeReport;
import com.valvirex.vulture.business.po.report.VerficationCodeReport;
import com.valvirex.vulture.business.rest.RestApiAccessor;

public class EventReportManager {
    private RestApiAccessor mRestApiAccessor;

    private Context mContext;

    public EventReportManager(RestApiAccessor restApiAccessor, Context context) {
        this.mRestApiAccessor = restApiAccessor;
        this.mContext = context;
    }

    /**
     * Changes the given content in place. The timestamp is wall-clock milliseconds at send time.
     * The resolution joins width and height with "*", so 1080 and 1920 give "1080*1920".
     */
    private void fillBasicInformation(BaseContent baseContent){
        DeviceInfo deviceInfo = DeviceInfoCollector.getDeviceInfo();

        // 填充基础数据
        baseContent.setVersion("1.0");
        baseContent.setTimestamp(System.currentTimeMillis());
        baseContent.setClient_version_code(VersionUtil.getVersionCode(mContext));

        // 填充手机基本设备信息
        baseContent.setMf(deviceInfo.getManufacturer());
        baseContent.setModel(deviceInfo.getModel());
        baseContent.setOsversion(deviceInfo.getRelease());
        baseContent.setOsapi(deviceInfo.getSdkInt());
        baseContent.setImei(deviceInfo.getDeviceId());
        baseContent.setRl(deviceInfo.getWidth()+"*"+deviceInfo.getHeight());
        baseContent.setSn(deviceInfo.getSimSerial());
    }

    /**
     * The basic fields are filled before serialization so that they appear in the JSON. Because
     * the caller's content object is changed, a report reused after this call still carries those
     * fields. Everything runs on the caller's thread up to the accessor call.
     */
    private void reportEvent(String collection, BaseContent content) {
        fillBasicInformation(content);
        CollectionReport report = new CollectionReport();
        report.setCollection(collection);
        report.setContent(content);
        String json = JsonUtil.toJson(report);
        L.d(json);
        mRestApiAccessor.reportEvent(json);
    }

    public void reportAppStatus(String status, long deviceId, long uid) {
        AppStatusReport report = new AppStatusReport();
        report.setStatus(status);
        report.setDeviceid(deviceId);
        report.setUserid(uid);

        reportEvent("app_status_statistics", report);
    }

    public void reportCmrShare(String channel, String cmrNumber, long deviceId, long uid) {
        CmrShareReport report = new CmrShareReport(channel,cmrNumber,deviceId,uid);

        reportEvent("app_cloud_meeting_room_sharing", report);
    }

    /**
     * The type argument goes into biztype and the event argument into type. This method uses the
     * same collection name as reportPromotion, so only the content fields tell the two apart.
     */
    public void reportOperationActivity(String type, String event, long deviceId, long uid, String msgId) {
        OperationActivityReport report = new OperationActivityReport();
        report.setBiztype(type);
        report.setType(event);
        report.setDeviceid(deviceId);
        report.setUserid(uid);
        report.setMsgid(msgId);

        reportEvent("system_notice_statistics", report);
    }

    public void reportPromotion(String event, long deviceId, long uid, String msgId) {
        PromotionReport report = new PromotionReport();
        report.setType(event);
        report.setDeviceid(deviceId);
        report.setUserid(uid);
        report.setMsgid(msgId);

        reportEvent("system_notice_statistics", report);
    }

    /**
     * Unlike the other reports, this one uses version "1" rather than "1.0" and takes its device
     * fields from Build. It sets no os api, imei, resolution or sim serial. The cmrNum argument is
     * stored as share_url.
     */
    public void reportShareEvent(String channel, long deviceId, long uid, String cmrNum) {
        ShareReport.Detail detail = new ShareReport.Detail();
        detail.setShare_type(channel);
        detail.setShare_url(cmrNum);

        ShareReport report = new ShareReport();
        report.setDetail(detail);
        report.setDeviceid(deviceId);
        report.setUid(uid);
        report.setVersion("1");
        report.setTimestamp(System.currentTimeMillis());
        report.setClient_version_code(VersionUtil.getVersionCode(mContext));
        report.setMf(Build.MANUFACTURER);
        report.setModel(Build.MODEL);
        report.setOsversion(Build.VERSION.RELEASE);

        CollectionReport collectionReport = new CollectionReport();
        collectionReport.setCollection("share_activity");
        collectionReport.setContent(report);

        String json = JsonUtil.toJson(collectionReport);
        L.d(json);
        mRestApiAccessor.reportEvent(json);
    }

    public void reportUpgradeEvent(String type, long deviceId, long uid) {
        UpgradeReport report = new UpgradeReport();
        report.setType(type);
        report.setDeviceid(deviceId);
        report.setUserid(uid);
        reportEvent("system_upgrade_statistics", report);
    }
    /**
     * The code argument is stored as promotedway. No device id or user id is set on this report.
     */
    public void reportVerificationCodeEvent(String type, String code,String event,String phoneNumber){
        VerficationCodeReport report = new VerficationCodeReport();
        report.setBiztype(type);
        report.setAction(event);
        report.setPhonenumber(phoneNumber);
        report.setPromotedway(code);
        reportEvent("verification_code_statistics", report);
    }
}
