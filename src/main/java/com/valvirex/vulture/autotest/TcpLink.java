package com.valvirex.vulture.autotest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

class TcpLink implements Runnable {
	private ServerSocket serverSocket;
	Socket clientSocket;
	private Handler recvHandler;
	final AutoTestThread owner;
	private static final int PORT = 8778;
	Boolean running;

	public TcpLink(AutoTestThread parent) {
		owner = parent;
		serverSocket = null;
		clientSocket = null;
		running = false;
	}

	// Sends the prompt, reads one line from the client and dispatches it as a command.
	final void recvMsg() throws IOException {
		String prompt = new String("vulture>");
		byte[] recvBytes = null;
		byte[] sendBytes = prompt.getBytes();
		String command = null;
		OutputStream outs = clientSocket.getOutputStream();
		DataOutputStream outData = new DataOutputStream(outs);
		outData.write(sendBytes);
		DataInputStream inData = new DataInputStream(clientSocket.getInputStream());
		recvBytes = inData.readLine().replace("\r", "").replace("\n", "").replace("\b", "").getBytes();
		command = new String(recvBytes, 0, recvBytes.length);
                AutoTestThread.LOG.info("msg recv: <" + command + ">");
                owner.dispatchCommand(MessageCodes.MSG_TCP_RECV, command);
	}

	public void stop() {
		if (recvHandler != null) {
			recvHandler.getLooper().quit();
		}
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
			}
		}
	}

	public void sendMsg(Message m) {
		if ((recvHandler != null) && (owner.isAlive() == true)) {
			recvHandler.sendMessage(m);
		} else {
			AutoTestThread.LOG.info("AutoTest, tcpService is not ready");
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		try {
			serverSocket = new ServerSocket();
			serverSocket.bind(new InetSocketAddress(PORT));
			clientSocket = serverSocket.accept();
		} catch (IOException e) {
			AutoTestThread.LOG.severe("Exception when preparing socket\n" + e);
			e.printStackTrace();
		}
		recvHandler = new TcpLinkHandler(this);
		try {
			recvMsg();
		} catch (Exception e) {
			AutoTestThread.LOG.severe("Exeption in TcpLink recvMsg...\n" + e);
			e.printStackTrace();
		}
		Looper.loop();
	}
}
