package com.valvirex.vulture.autotest;

import android.aidl.INemoCallService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valvirex.vulture.autotest.args.DeviceArgs;
import com.valvirex.vulture.autotest.args.ServerArgs;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoTestThread extends Thread {

	final static Logger LOG = Logger
			.getLogger(AutoTestThread.class.getName());

	TcpLink tcpLink = null;

	WeakReference<INemoCallService> serviceRef = null;

	private Handler commandHandler = null;
	Handler responseHandler = null;
	boolean monitoring = false;
	private boolean startTcp = false;
	Context context;
	private Handler wsHandler = null;

	public AutoTestThread(Context context, INemoCallService service,
			boolean enableTcp) throws IOException {
		super("AutoTestThread");
		LOG.info("Autotest, AutoTestThread constructed");
		startTcp = enableTcp;
		serviceRef = new WeakReference<INemoCallService>(service);
		this.context = context;
	}


	public AutoTestThread(Handler h)  throws IOException {
		super("AutoTestThread");
	}

	final String parseRequest(String input) {
		String command = new String("");
		String id;
		try {
			JSONObject jsonObject = new JSONObject(input);
			JSONArray jsonArray = jsonObject.getJSONArray("request");
			jsonObject = jsonArray.getJSONObject(0);
			command = jsonObject.getString("command");
			if (command.equals("placecall")) {
				id = jsonObject.getString("deviceid");
				command += " deviceid=" + id;
			}
		} catch (JSONException e) {
			LOG.info("fail to parse the request: " + e);
			e.printStackTrace();
		}
		LOG.info("request parsed is: " + command);
		return command;
	}

	final ArrayList<String> parseResponse(String res) {
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		ArrayList<String> resList = new ArrayList<String>(0);
		try {
			jsonObject = new JSONObject(res);
			jsonArray = jsonObject.getJSONArray("response");
			jsonObject = jsonArray.getJSONObject(0);
			String command = jsonObject.getString("command");
			if (command.equals("startrun")) {
				String command1 = jsonObject.getString("result");
				resList.add(command);
				resList.add(command1);
			}
		} catch (JSONException e) {
			LOG.info("fail to parse the response: " + e);
			e.printStackTrace();
		}
		LOG.info("response parsed is: " + resList.toString());
		return resList;
	}

	// Maps a text command to a message for the command handler; "exit" only stops the TCP link.
	final void dispatchCommand(int what, String input) {
		Message msg = new Message();
		String cmdStr = input;
		String[] cmdArray = cmdStr.split(" ");
		msg.arg1 = what;
		msg.obj = null;
		if (cmdArray[0].equals("placecall")) {
			DeviceArgs args = new DeviceArgs(cmdArray);
			msg.what = AutoTestCommand.PLACE_CALL.hashCode();
			msg.obj = args;
		} else if (cmdArray[0].equals("hangup")) {
			msg.what = AutoTestCommand.HANGUP.hashCode();
		} else if (cmdArray[0].equals("upgrade")) {
			msg.what = AutoTestCommand.UPGRADE.hashCode();
		} else if (cmdArray[0].equals("startrecord")) {
			msg.what = AutoTestCommand.STARTRECORD.hashCode();
		} else if (cmdArray[0].equals("stoprecord")) {
			msg.what = AutoTestCommand.STOPRECORD.hashCode();
		} else if (cmdArray[0].equals("checkstate")) {
			msg.what = AutoTestCommand.CHECKSTATE.hashCode();
		} else if (cmdArray[0].equals("signin")) {
			ServerArgs args = new ServerArgs(cmdArray);
			msg.what = AutoTestCommand.SIGNIN.hashCode();
			msg.obj = args;
		} else if (cmdArray[0].equals("signout")) {
			msg.what = AutoTestCommand.SIGNOUT.hashCode();
		} else if (cmdArray[0].equals("autoanswer")) {
			msg.what = AutoTestCommand.AUTO_ANS.hashCode();
		} else if (cmdArray[0].equals("clearlog")) {
			msg.what = AutoTestCommand.CLEARLOG.hashCode();
		} else if (cmdArray[0].equals("uploadlog")) {
			msg.what = AutoTestCommand.UPLOADLOG.hashCode();
		} else if (cmdArray[0].equals("geterrors")) {
			msg.what = AutoTestCommand.GETERRORS.hashCode();
		} else if (cmdArray[0].equals("getalarms")) {
			msg.what = AutoTestCommand.GETALARMS.hashCode();
		} else if(cmdArray[0].equals("getstatistics")){
		        msg.what = AutoTestCommand.GET_STATISTICS.hashCode();
		}else if (cmdArray[0].equals("exit")) {
			stopTcpLink();
		} else {
			LOG.warning("<AutoTestThread>unknown command: " + cmdArray[0]);
			msg = null;
		}
		if ((msg != null) && (commandHandler != null) && (isAlive() == true)) {
			commandHandler.sendMessage(msg);
		}
	}

	final String buildResponse(String input) {
		String response = new String("");
		String[] cmdArray = input.split(" ");
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		JSONObject responseObject = new JSONObject();
		try {
			responseObject.put("result", cmdArray[1]);
			responseObject.put("command", cmdArray[0]);
			jsonArray.put(responseObject);
			jsonObject.put("response", jsonArray);
			response = jsonObject.toString();
		} catch (JSONException e) {
			LOG.info("fail to create json response: " + e);
			e.printStackTrace();
		}
		if (response == null) {
			response = "";
			LOG.info("fail to create response by toString exception.");
		}
		LOG.info("response json created: " + response);
		return response;
	}

	private void startTcpLink() {
		if (tcpLink != null) {
			stopTcpLink();
		}
		tcpLink = new TcpLink(this);
		new Thread(tcpLink).start();
	}

	private void stopTcpLink() {
		if (tcpLink != null) {
			tcpLink.stop();
		}
	}

	public void setMonitoring(boolean monitor) {
		monitoring = monitor;
		LOG.info("AutoTest thread, disable monitering");
	}

	public void stopMonitoring() {
		LOG.info("AutoTest thread, stop monitering");
		setMonitoring(false);
		stopTcpLink();
		commandHandler.getLooper().quit();
	}

	public void sendToWs(Message m) {
		Message msg = null;
		if ((wsHandler != null) && (isAlive() == true)) {
			msg = Message.obtain(m);
			wsHandler.sendMessage(msg);
		} else {
			LOG.info("AutoTest, sendtoWS is not ready");
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		LOG.info("Autotest thread, looper.prepare.");
		commandHandler = new CommandDispatchHandler(this);
		responseHandler = new ResponseHandler(this);
		wsHandler = new RequestHandler(this);

		LOG.info("start tcplink service if permitted: "+String.valueOf(startTcp));
		if (startTcp == true) {
			startTcpLink();
		}
		LOG.info("AutoTest thread, looper.loop.");
		Looper.loop();
	}
}
