/*
 * Declares an empty class with no fields, methods or configuration values.
 */
package com.baidu.duer.smartmate.protocol.dlp.remoteDlp;

public class RemoteDlpConfig {
}
