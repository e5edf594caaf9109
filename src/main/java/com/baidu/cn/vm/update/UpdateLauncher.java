/*
 * Starts an update check: fetches url and hands the response to RegistryCallback for builder
 * lookup.
 */
package com.baidu.cn.vm.update;

import com.baidu.cn.vm.util.UpdateClient;

public class UpdateLauncher {
  public static void checkUpdate(String url, BuilderRegistry registry) {
    UpdateClient.getInstance().execute(url, new RegistryCallback(registry));
  }
}
