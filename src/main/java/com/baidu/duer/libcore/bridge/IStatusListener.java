/*
 * Serializable callback receiving an integer status code with a message.
 */
package com.baidu.duer.libcore.bridge;

import java.io.Serializable;

public interface IStatusListener extends Serializable {
    void onStatus(int status, String msg);
}
