package cn.com.broadlink.base;

/**   
 * 文件名称 ：LoginCallback.java <br>
 * 描述 :登录回调 <br>
 */
public interface LoginCallback {
    void onLoginResult(BLLoginResult result);
}
