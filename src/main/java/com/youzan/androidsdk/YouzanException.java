package com.youzan.androidsdk;

/**
 * SDK 异常
 *
 */
public class YouzanException extends Exception {

    /**
     * 异常代码
     */
    private int mCode = 0;

    /**
     * 实例化
     *
     * @param code 代码
     * @param message 提示消息
     */
    public YouzanException(int code, String message) {
        // The code given here is returned by getCode; the other constructors start at 0 unless
        // they copy it from a cause.
        super(message);
        this.mCode = code;
    }

    /**
     * 实例化
     *
     * @param message 提示消息
     */
    public YouzanException(String message) {
        super(message);
    }

    /**
     * 实例化
     *
     * @param cause 异常
     */
    public YouzanException(Throwable cause) {
        super(cause);
        // Wrapping a YouzanException keeps its code; any other cause leaves the code at 0.
        if (cause instanceof YouzanException) {
            mCode = ((YouzanException) cause).getCode();
        }
    }

    /**
     * 获取代码
     *
     * @return 代码
     */
    public int getCode() {
        return mCode;
    }

    /**
     * 获取消息
     *
     * @return 消息
     */
    public String getMsg() {
        return getMessage();
    }
}
