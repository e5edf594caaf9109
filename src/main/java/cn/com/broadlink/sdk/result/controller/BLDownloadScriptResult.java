package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLDownloadScriptResult extends BLBaseResult {
    private String savePath;

    public String getSavePath() { return savePath; }
    public void setSavePath(String savePath) { this.savePath = savePath; }
}
