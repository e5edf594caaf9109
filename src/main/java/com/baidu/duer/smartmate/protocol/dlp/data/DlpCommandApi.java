/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package com.baidu.duer.smartmate.protocol.dlp.data;

public class DlpCommandApi {
}
