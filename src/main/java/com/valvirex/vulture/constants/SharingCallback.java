/*
 * Handles the sharing worker's background-thread messages, one branch per msg.what. Connection
 * events drive the WebSocketClient. Whiteboard state changes start or stop the socket. Incoming
 * socket text is sorted by its JSON "type" and forwarded to the activity proxy module through the
 * worker's container. The worker's openOnStart flag records a pending "open white board" request.
 * Either a ready connection or a connect call that returns false consumes that flag. deviceUrl
 * must come from BS_UPDATE_MY_INFO before a start, because it is appended to the socket URL.
 */
package com.valvirex.vulture.constants;

import android.log.L;
import android.os.Handler;
import android.os.Message;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.Msg;
import com.valvirex.shared.call.RemoteUri;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import vulture.module.api.ModuleTag;
import vulture.sharing.message.BaseMessage;
import vulture.sharing.message.GetLinesMessage;
import vulture.sharing.message.PageListMessage;
import vulture.sharing.message.WhiteBoardOpMessage;
import vulture.sharing.types.ResourcecShareStartData;

class SharingCallback implements Handler.Callback
{
	final SharingWorker owner;
	
	SharingCallback(SharingWorker owner)
	{
		this.owner = owner;
	}
	
	private void clearSession()
	{
		this.owner.connection.handleKeepAliveTimeout();
	}
	
	private void requestAllLines()
	{
		L.i(SharingWorker.TAG, "getAllLines() called");
		
		GetLinesMessage msg = new GetLinesMessage();
		this.owner.connection.sendText(JsonUtil.toJson(msg));	
	}
	
	private void updateDeviceUrl(Message msg)
	{
		LoginResponse loginResponse = (LoginResponse) msg.obj;
		// Builds this device's URI from the logged-in profile id with DeviceType.SOFT; handleStart
		// sends it as the uid query value.
		this.owner.deviceUrl = RemoteUri.generateUri(String.valueOf(loginResponse.getUserProfile().getId()),
		                                             DeviceType.SOFT);
		L.i(SharingWorker.TAG, "my device url is set to " + this.owner.deviceUrl);
	}
	
	/**
	 * Parses the text twice: first as BaseMessage to read its type, then as the specific message
	 * class where a type needs its fields.
	 */
	private void handleTextArrival(Message msg)
	{
		String text = (String) msg.obj;
		BaseMessage base = null;
		
		try {
			base = JsonUtil.fromJson(text, BaseMessage.class);
			
			if (base == null)
				return;
			
			// The forwarded message carries the raw JSON string, not the parsed object.
			Message arrival = Message.obtain();
			arrival.obj = text;
			
			switch (base.getType())
			{
			case 0:
			{
				WhiteBoardOpMessage baordOp = JsonUtil.fromJson(text, 
						WhiteBoardOpMessage.class);
				
				if (baordOp != null && baordOp.getUrl() != null)
				{
					requestAllLines();
				}
				// falls through: the text is forwarded like types 1 and 2
			}
			
			case 1:
			case 2:
			{
				arrival.what = Msg.SharingModule.RESOURCE_SHARING_WHITEBOARD_MESSAGE;
				break;
			}
			
			// Lines are requested only when index c points inside list p: with three pages, c of 2
			// qualifies but 3 or -1 does not.
			case 7:
			{
				arrival.what = Msg.SharingModule.RESOURCE_SHARING_WHITEBOARD_MESSAGE;

				PageListMessage pages = JsonUtil.fromJson(text, PageListMessage.class);
				if (pages != null && pages.getP() != null 
						&& ! pages.getP().isEmpty() 
						&& pages.getC() >= 0 && pages.getC() < pages.getP().size())
				{
					requestAllLines();
				}
				break;
			}
			
			default:
			{
				L.i(SharingWorker.TAG, "handleTextArrival ingore" + text);
				// Unknown types are logged and nothing is forwarded.
				arrival = null;
			}
			}
			
			if (arrival != null)
			{
				this.owner.container.sendMessage(ModuleTag.SHARING_MODULE, 
				                                ModuleTag.ACTIVITY_PROXY_MODULE, 
				                                arrival);
			}	
		}
		catch (Exception e)
		{
			// A parse failure drops the text after logging it.
			L.i(SharingWorker.TAG, "fail to parse text " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	private void disconnectOnCallOut()
	{
		L.i(SharingWorker.TAG, "disconnect on call out");
		this.owner.connection.abortConnect();
	}
	
	/**
	 * Case 5: tells the connection it is up, then opens the board once if a start was requested;
	 * the flag is cleared first so a later ready event does not reopen it.
	 */
	private void handleWhiteBoardReady()
	{
		this.owner.connection.onConnected();
		
		if (this.owner.openOnStart)
		{
			L.i(SharingWorker.TAG, "open white board");
			this.owner.openOnStart = false;
			openWhiteBoard2();
		}
	}
		
	private void handleStateQuery(Message msg)
	{
		// The message itself is not read; the query only triggers the connection's disconnect
		// handling.
		this.owner.connection.handleDisconnected();
	}
	

	private void sendErrorReason(String errReason) 
	{
		Message message = Message.obtain();
		message.what = Msg.SharingModule.RESOURCE_SHARING_WHITEBOARD_ERROR;
		message.obj = errReason;
		owner.container.sendMessage(ModuleTag.SHARING_MODULE, 
				ModuleTag.ACTIVITY_PROXY_MODULE,
				message);
	}
	
	/**
	 * A null or empty URL is ignored entirely and sends no START notice. Otherwise the socket URL
	 * is the given URL plus "&uid=" and deviceUrl. START is sent even if the URI cannot be built.
	 */
	private void handleStart(ResourcecShareStartData shareData)
	{
		if (shareData.getUrl() != null 
				&& ! shareData.getUrl().isEmpty())
		{
			StringBuilder connectingTo = new StringBuilder();
			connectingTo.append(shareData.getUrl());
			connectingTo.append("&uid=").append(owner.deviceUrl);
			try
			{
				L.i("onWhiteboardStateChanged ws url " + connectingTo.toString());
				URI uri = new URI(connectingTo.toString());
				// When connect returns false and an open is pending, the board is opened right
				// away instead of waiting for case 5.
				if (! owner.connection.connect(uri) 
						&& this.owner.openOnStart)
				{
					L.i("open white board");
					this.owner.openOnStart = false;
					openWhiteBoard2();
				}						
			}
			catch (URISyntaxException e)
			{
				L.w("fail to constuct uri for " + connectingTo.toString());
			}

			Message message = Message.obtain();
			message.what = Msg.SharingModule.RESOURCE_SHARING_WHITEBOARD_START;
			this.owner.container.sendMessage(ModuleTag.SHARING_MODULE, 
					ModuleTag.ACTIVITY_PROXY_MODULE,
					message);
		}
	}
	
	private void handleStop(ResourcecShareStartData shareData)
	{
		L.i("onWhiteBoardStop");
		this.owner.connection.abortConnect();
		
		Message message = Message.obtain();
		message.what = Msg.SharingModule.RESOURCE_SHARING_WHITEBOARD_STOP;
		this.owner.container.sendMessage(ModuleTag.SHARING_MODULE, 
				ModuleTag.ACTIVITY_PROXY_MODULE,
				message);
	}
	
	private void handleWhiteboardState(Message msg) 
	{
		String data = msg.getData().getString("whiteboardData");
		String reason = msg.getData().getString("whiteboardReason");
		
		ResourcecShareStartData shareData = JsonUtil.fromJson(data, ResourcecShareStartData.class);

		// A non-null reason other than STATUS_OK (any letter case) is reported as an error and the
		// action is ignored; a null reason counts as success.
		if (reason != null && ! reason.equalsIgnoreCase("STATUS_OK"))
		{
			sendErrorReason(reason);
		}
		else if (shareData != null && shareData.getAction() != null)
		{
			// Actions other than "start" and "stop" are ignored.
			if (shareData.getAction().equals("start"))
			{
				handleStart(shareData);
			}
			else if (shareData.getAction().equals("stop"))
			{
				handleStop(shareData);
			}
		}
	}
	
	private void openWhiteBoard2()
	{
		L.i(SharingWorker.TAG, "openWhiteBoard() called");
		// Board id, mode and resolution are fixed values.
		WhiteBoardOpMessage msg = new WhiteBoardOpMessage("wb/0",  1,  "1280x720");
		this.owner.connection.sendText(msg.toJson());
	}
		
	/**
	 * Case 4 delegates to the connection's reconnect check; case 1 sends a heartbeat.
	 */
	private void pauseSession()
	{
		this.owner.connection.reconnectIfNeeded();
	}
	
	private void resumeSession()
	{
		this.owner.connection.sendHeartbeat();
	}
	
	private void sendRawText(Message msg)
	{
		this.owner.connection.sendText((String)msg.obj);
	}
	
	/**
	 * Always returns false. Unlisted codes are ignored, and an exception is logged without
	 * propagating.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		try {
			L.i(SharingWorker.TAG, String.format(Locale.US, "handleMessage, msg.what:%d", msg.what));
			
			switch (msg.what)
			{
			case 1:
				resumeSession();
				break;
				
			case 2:
				clearSession();
				break;
				
			case 3:
				handleStateQuery(msg);
				break;
				
			case 4:
				pauseSession();
				break;
				
			case 5:
				handleWhiteBoardReady();
				break;
				
			case 6:
				handleTextArrival(msg);
				break;
				
			// Posted by SharingWorker.sendText to push caller text onto the socket from this
			// thread.
			case 101:
				sendRawText(msg);
				break;
			
			case Msg.Call.CA_WHITE_BOARD_STATE_CHANGED:
				handleWhiteboardState(msg);
				break;
				
			case Msg.Call.CA_OUT_CALL:
				disconnectOnCallOut();
				break;
				
			case Msg.Call.CA_START_WHITE_BOARD:
				// open the white board as soon as the connection is ready
				this.owner.openOnStart = true;
				
				break;
				
			case Msg.Business.BS_UPDATE_MY_INFO:
				updateDeviceUrl(msg); 
				break;
			}
		}
		catch (Exception e)
		{
			L.w(SharingWorker.TAG, "fail to handle message " + msg + " for " + e.getMessage());
		}
		return false;
	}
}
