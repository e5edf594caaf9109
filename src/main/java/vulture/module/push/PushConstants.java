package vulture.module.push;

/**
 * Bundle key that ModuleMessageHandler reads for what codes 4008 and 4003.
 */
public interface PushConstants {
  /**
   * 消息数据中唯一标识的键
   */
  String UNIQUE_KEY = "common.def.unique.key";
}
