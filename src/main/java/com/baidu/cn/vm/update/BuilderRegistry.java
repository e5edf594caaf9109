package com.baidu.cn.vm.update;

/**
 * 构建者注册中心
 */
public interface BuilderRegistry {
  /**
   * 通过builderId 获取Builder
   */
  UpdateDialogBuilder findBuilder(String builderId);
}
