package vulture.module.api;

import android.os.Message;

/**
 * ModuleContainer 接口
 * {@link vulture.module.ModuleManager}
 */
public interface ModuleContainer {

  /**
   * 发送一个异步消息到模块
   *
   * @param from 消息来源
   * @param to 模块目的地
   * @param message 消息
   */
  void sendMessage(ModuleTag from, ModuleTag to, Message message);

  /**
   * 通过Tag获取相应的模块
   *
   * @param target Module Tag标记
   * @return Module
   */
  Module getModule(ModuleTag target);

  /**
   * broadcastMessage to all modules
   * @param from 消息来源
   * @param message 消息
   */
  void broadcastMessage(ModuleTag from, Message message);

}
