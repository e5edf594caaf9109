/*
 * Owns a named handler thread whose messages SharingCallback processes, plus a WebSocketClient
 * built on the same handler. Callers, the socket and the callback therefore meet on one thread.
 * The package-private fields are state that SharingCallback reads and changes.
 */
package com.valvirex.vulture.constants;

import android.content.Context;
import android.os.Message;
import android.utils.ThreadedHandler;

import vulture.module.api.ModuleContainer;

public class SharingWorker
{
	private static final String            threadName = "white board handler thread";

	static final String TAG = SharingWorker.class.getSimpleName();
	private Context context;
	private ThreadedHandler   handler;
	final ModuleContainer   container;
	/**
	 * Set by CA_START_WHITE_BOARD; cleared when the board is opened.
	 */
	boolean openOnStart = false;
	
	/**
	 * Null until BS_UPDATE_MY_INFO arrives.
	 */
	String    deviceUrl;
	WebSocketClient  connection;
	
	public SharingWorker(Context context, ModuleContainer container)
	{
		this.container = container;
		this.context = context;
		this.handler   = ThreadedHandler.create(threadName, 
		                                        10, 
		                                        new SharingCallback(this));
		this.connection  = new WebSocketClient(this.handler);
	}

	public void dispatch(Message msg)
	{
			this.handler.sendMessage(msg);
	}
	
	public void release()
	{
		if (handler != null) 
			handler.stop();
		
		// After release the handler is null, so no further message can be queued.
		handler = null;
	}
	
	public void sendText(String text)
	{
		Message msg = Message.obtain();
		// handled as "send raw text" by SharingCallback
		msg.what = 101;
		msg.obj = text;
		this.handler.sendMessage(msg);
	}
}
