/*
 * Describes update status as six strings on top of Payload: the current and target version, each
 * with a description, plus a message and a state. Every accessor reads or writes its field
 * directly, with no parsing or checks, so unset fields read as null.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.systemupdate;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

public class SystemUpdateStatusPayload extends Payload {
    private String currentVersion;
    private String currentVersionDesc;
    private String message;
    /**
     * Held as free text, so nothing in this class ties it to a fixed set of names or rejects an
     * unknown one.
     */
    private String state;
    private String targetVersion;
    private String targetVersionDesc;

    public String getCurrentVersion() {
        return this.currentVersion;
    }

    public String getCurrentVersionDesc() {
        return this.currentVersionDesc;
    }

    public String getMessage() {
        return this.message;
    }

    public String getState() {
        return this.state;
    }

    public String getTargetVersion() {
        return this.targetVersion;
    }

    public String getTargetVersionDesc() {
        return this.targetVersionDesc;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setCurrentVersionDesc(String currentVersionDesc) {
        this.currentVersionDesc = currentVersionDesc;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public void setTargetVersionDesc(String targetVersionDesc) {
        this.targetVersionDesc = targetVersionDesc;
    }
}
