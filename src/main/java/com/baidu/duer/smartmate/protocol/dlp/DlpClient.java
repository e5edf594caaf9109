/*
 * Groups references to a local client, a remote client and a message listener, each null when an
 * instance is created.
 */
package com.baidu.duer.smartmate.protocol.dlp;

import com.baidu.duer.smartmate.protocol.dlp.localDlp.LocalDlpClient;
import com.baidu.duer.smartmate.protocol.dlp.remoteDlp.RemoteDlpClient;
import com.baidu.duer.smartmate.proxy.IMessageListener;

public class DlpClient {
    private LocalDlpClient localClient = null;
    private RemoteDlpClient remoteClient = null;
    private IMessageListener messageListener = null;
}
