/*
 * Collects update settings through setters and turns them into an UpdateController. It is also the
 * per-check record RegistryCallback works on. The registry returns a builder, its progress value
 * is compared with the installed version code, and its strategy slot receives the download hub.
 * Then build().show() opens the dialog. Nothing is validated here, so null values pass straight
 * into the controller.
 */
package com.baidu.cn.vm.update;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.cn.vm.service.AppState;
import com.baidu.cn.vm.service.DownloadManager;

/**
 * 可以通过建造者模式构建一个UpdateController
 */
public class UpdateDialogBuilder {
  private Activity activity;
  private boolean force;
  private boolean silent;
  private boolean cancelable;
  private String title;
  private String content;
  private String url;
  private String apkName;
  private int progress;
  private int type;
  private String versionName;
  private int notifyId;
  private AppState updateInfo;
  private UpdateStrategy strategy;
  private ResultListener listener;
  private DialogInterface.OnShowListener onShowListener;

  /**
   * updateInfo starts as the DownloadManager singleton's controller, so setUpdateInfo is only
   * needed to override it.
   */
  public UpdateDialogBuilder(Activity activity) {
    this.activity = activity;
    this.updateInfo = DownloadManager.getInstance().getController();
  }

  public void setCancelable(boolean value) {
    this.cancelable = value;
  }

  public void setListener(ResultListener listener) {
    this.listener = listener;
  }

  public void setUpdateInfo(AppState updateInfo) {
    this.updateInfo = updateInfo;
  }

  /**
   * RegistryCallback fills this with a new hub only while it is null, so a preset strategy
   * replaces that default.
   */
  public void setStrategy(UpdateStrategy strategy) {
    this.strategy = strategy;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setContent(String content) {  this.content = content;}

  /**
   * Each call creates a new controller and a new VersionInfo from the current field values, so
   * later setter calls do not affect controllers already built.
   */
  public UpdateController build() {
    return new UpdateController(
        activity,
        new VersionInfo(progress, versionName, title, content, url, apkName, force, cancelable, silent),
        type,
        onShowListener,
        updateInfo,
        strategy,
        listener);
  }

  /**
   * RegistryCallback uses this as a version code: an update is offered only when the installed
   * versionCode is lower than this value.
   */
  public void setProgress(int progress) {this.progress = progress;}

  public boolean isCancelable() {return cancelable;}

  public int getType() {return type;}

  public String getTitle() {return title;}

  public UpdateStrategy getStrategy() {return strategy;}

  public Activity getActivity() {return activity;}

  public void setType(int type) {this.type = type;}

  public boolean isForce() {return force;}

  public String getContent() {return content;}

  public boolean isSilent() {return silent;}

  public int getProgress() {return progress;}

  public void setVersionName(String v) {this.versionName = v;}

  public String getUrl() {return url;}

  public String getApkName() {return apkName;}

  public int getNotifyId() {return notifyId;}

  public void setForce(boolean state) {this.force = state;}

  public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {this.onShowListener = onShowListener;}

  public void setUrl(String v) {this.url = v;}

  public void setNotifyId(int notifyId) {this.notifyId = notifyId;}

  public DialogInterface.OnShowListener getOnShowListener() {return onShowListener;}

  public AppState getUpdateInfo() {return updateInfo;}

  public ResultListener getListener() {return listener;}

  public String getVersionName() {return versionName;}

  public void setApkName(String v) {this.apkName = v;}

  public void setSilent(boolean state) {this.silent = state;}
}
