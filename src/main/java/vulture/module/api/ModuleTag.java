/*
 * Names each module the container can hold; a module's tag is the key that messages are routed by.
 */
package vulture.module.api;

public enum ModuleTag {
  ACTIVITY_PROXY_MODULE,
  /**
   * Web Socket Push功能，与服务器进行连接
   */
  PUSH_MODULE,
  CALL_MODULE,
  NETWORK_MODULE,
  FLOATING_WINDOW_MODULE,
  BUSINESS_MODULE,
  /**
   * 管理各种audio
   */
  AUDIO_MODULE,
  /**
   * 管理camera资源
   */
  CAMERA_MODULE,
  PERIPHERAL_PROXY_MODULE,
  SYSTEM_STATE_MODULE,
  STATS_MODULE,
  NEMO_OPEN_API_MODULE,
  TEST_ENGINE,

  SHARING_MODULE
}
