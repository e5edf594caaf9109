package vulture.module.api;

import android.os.Message;

/**
 * ModuleManager calls setContainer before storing a module. Until then the container is not
 * available to it.
 */
public interface Module {
  /**
   * 获取当前模块的TAG标记
   *
   * @return 模块TAG
   */
  ModuleTag getModuleTag();

  /**
   * 收到消息回调
   *
   * @param sender sender
   * @param message 消息
   */
  void onMessage(ModuleTag sender, Message message);

  /**
   * 设置当前vulture.module的宿主
   *
   * @param container vulture.module宿主
   */
  void setContainer(ModuleContainer container);

  /**
   * 销毁模块
   */
  void destroy();
}
