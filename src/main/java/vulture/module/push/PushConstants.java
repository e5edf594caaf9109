package vulture.module.push;

/**
 * Bundle key that ModuleMessageHandler reads for what codes BS_WS_ACK and BS_WS_REGISTER.
 */
public interface PushConstants {
  /**
   * 消息数据中唯一标识的键
   */
  String UNIQUE_KEY = "common.def.unique.key";
}
