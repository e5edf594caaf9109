/*
 * Mutable holder for one update's parameters, read by UpdateController and DownloadFlowListener.
 * force, wifiOnly and autoDownload decide which dialog opens, whether progress is reported and
 * whether the APK is installed. The no-argument constructor leaves strings null and flags false.
 */
package com.baidu.cn.vm.update;

public class VersionInfo {

  private int versionCode;
  /**
   * Passed to DownloadManager.checkPackage; when that reports true, UpdateController shows the
   * install-confirm dialog instead of the optional one.
   */
  private String packageName;
  /**
   * The download is registered with DownloadManager only when this and apkName are both non-null.
   */
  private String apkUrl;
  private String apkName;
  private String changelog;
  private String description;
  /**
   * When true, UpdateController shows the forced dialog regardless of the other flags, and
   * DownloadFlowListener always forwards progress and installs on success.
   */
  private boolean force;
  private boolean wifiOnly;
  private boolean autoDownload;

  public VersionInfo() {
  }

  public VersionInfo(int versionCode,
                     String packageName,
                     String apkUrl,
                     String apkName,
                     String changelog,
                     String description,
                     boolean force,
                     boolean wifiOnly,
                     boolean autoDownload) {
    this.versionCode = versionCode;
    this.packageName = packageName;
    this.apkUrl = apkUrl;
    this.apkName = apkName;
    this.changelog = changelog;
    this.description = description;
    this.force = force;
    this.wifiOnly = wifiOnly;
    this.autoDownload = autoDownload;
  }

  public void setWifiOnly(boolean state) {
    this.wifiOnly = state;
  }

  public boolean isWifiOnly() {
    return wifiOnly;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public boolean isForce() {
    return force;
  }

  public void setForce(boolean force) {
    this.force = force;
  }

  public String getApkUrl() {
    return apkUrl;
  }

  public void setApkUrl(String apkUrl) {
    this.apkUrl = apkUrl;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String v) {
    this.packageName = v;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public String getChangelog() {
    return changelog;
  }

  public void setChangelog(String changelog) {
    this.changelog = changelog;
  }

  public String getApkName() {
    return apkName;
  }

  public void setApkName(String apkName) {
    this.apkName = apkName;
  }

  public boolean isAutoDownload() {
    return autoDownload;
  }

  public void setAutoDownload(boolean autoDownload) {
    this.autoDownload = autoDownload;
  }
}
