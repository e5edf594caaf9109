/*
 * Holds a call notification as a subType together with a Callcontent payload. That payload lists
 * online users as Onlineusers entries, each with an id and a call mode, plus arrays of nemo and
 * user ids. Every member is a plain getter or setter with no validation, and arrays are kept as
 * the caller passed them rather than copied.
 */
package com.valvirex.android.rest.model;

public class CallNotificationContent {
	private Callcontent content ;
	private int subType;
	public Callcontent getContent() {
		return content;
	}
	public int getSubType() {
		return subType;
	}
	
	public void setContent(Callcontent content) {
		this.content = content;
	}
	public void setSubType(int subType) {
		this.subType = subType;
	}


	/**
	 * An inner, non-static class, so creating it with new requires an enclosing
	 * CallNotificationContent instance.
	 */
	public class Callcontent{
		/**
		 * Set to 0 explicitly; the other fields take the Java defaults of 0, false or null.
		 */
		private long nemoDeviceId = 0;
		private long callTime;
		private Onlineusers[] onlineUsers;
		private long[] onlineNemos;
		private long[] userIds;
		private long deviceId;
		/**
		 * Read through isEnd() and written through setEnd(boolean).
		 */
		private boolean isEnd ;
		
		public long getCallTime() {
			return callTime;
		}
		
		public long getDeviceId() {
			return deviceId;
		}
		public long getNemoDeviceId() {
			return nemoDeviceId;
		}
		
		public long[] getOnlineNemos() {
			return onlineNemos;
		}

		public Onlineusers[] getOnlineUsers() {
			return onlineUsers;
		}
		
		public long[] getUserIds() {
			return userIds;
		}
		
		public boolean isEnd() {
			return isEnd;
		}
		
		public void setCallTime(long callTime) {
			this.callTime = callTime;
		}
		
		
		public void setDeviceId(long deviceId) {
			this.deviceId = deviceId;
		}
		
		public void setEnd(boolean isEnd) {
			this.isEnd = isEnd;
		}
		
		public void setNemoDeviceId(long nemoDeviceId) {
			this.nemoDeviceId = nemoDeviceId;
		}


		public void setOnlineNemos(long[] onlineNemos) {
			this.onlineNemos = onlineNemos;
		}
		
		public void setOnlineUsers(Onlineusers[] onlineUsers) {
			this.onlineUsers = onlineUsers;
		}
		
		public void setUserIds(long[] userIds) {
			this.userIds = userIds;
		}
		
	}
	
	/**
	 * Also non-static, so it is tied to an enclosing CallNotificationContent instance in the same
	 * way as Callcontent.
	 */
	public class Onlineusers{
		private int callMode;
		private long id;
		public int getCallMode() {
			return callMode;
		}
		
		public long getId() {
			return id;
		}
		
		public void setCallMode(int callMode) {
			this.callMode = callMode;
		}
		
		public void setId(long id) {
			this.id = id;
		}
	}
	
}
