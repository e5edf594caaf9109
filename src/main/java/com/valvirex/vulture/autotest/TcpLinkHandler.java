/*
 * Writes each message's text plus CRLF to the TcpLink socket, then has the link read a reply.
 */
package com.valvirex.vulture.autotest;

import android.os.Handler;
import android.os.Message;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class TcpLinkHandler extends Handler {
    final TcpLink link;

    TcpLinkHandler(TcpLink link) {
        this.link = link;
    }

    public void handleMessage(Message msg) {
        try {
            byte[] bytes = (msg.obj.toString()+ "\r\n").getBytes();

            OutputStream stream = link.clientSocket.getOutputStream();
            DataOutputStream out = new DataOutputStream(stream);
            out.write(bytes);
            link.recvMsg();
        } catch (Exception e) {
            AutoTestThread.LOG.severe("Exception in tcplink handler\n" + e + msg);
            e.printStackTrace();
            // Any write or read failure sets running, and the check below closes the socket
            // whenever running is true at that point, whether it was set here or earlier.
            link.running = true;
        }
        if(link.running) {
            try {
                link.clientSocket.close();
            } catch(IOException ioex) {
            }
        }
    }

}
