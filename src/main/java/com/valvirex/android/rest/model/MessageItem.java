/*
 * Stores one chat message as an ORMLite row keyed by msgId, with public fields that callers read
 * and write directly. The static strings name columns for building queries. They equal the field
 * names because ORMLite uses the field name as the column name when none is given. Parcels carry
 * the whole object through Java serialization.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class MessageItem implements Serializable,Parcelable {

    /**
     * Each constant must stay equal to the field it names; renaming a field without its constant
     * makes queries built from it address a column that does not exist.
     */
    public static String MSGID_FIELD = "msgId";
	public static String SESSION_ID_FIELD = "sessionId";
	public static String TYPE_FIELD = "type";
    public static String SERVER_MSGID = "serverMsgId";
	public static String TIME = "time";
	public static String SEND_STATE = "sendState";
	public static String SEQ_FIELD = "seq";
	public static String CONTENT_FIELD = "content";
	public static String LOCALPATH_FIELD = "localPath";
	public static String ISREAD_FIELD = "isRead";
	public static String  ISDELETE_FIELD= "isDelete";
	public static String IS_AUTHORFIELD = "isAuthor";
	
	/**
	 * Local key assigned by the caller, not generated; the server's own id for the message is kept
	 * in serverMsgId.
	 */
	@DatabaseField(id = true)
	public int msgId;
	@DatabaseField
	public int seq;
	@DatabaseField
	public String localPath;
	@DatabaseField
	public long serverMsgId;
	@DatabaseField
	public boolean isAuthor;
	@DatabaseField
	public String sessionId;
	@DatabaseField
	public String senderId;
	/**
	 * Destination and source are each stored as an id plus a separate int type code.
	 */
	@DatabaseField
	public long toId;
	@DatabaseField
	public int toType;
	@DatabaseField
	public long fromId;
	@DatabaseField
	public int fromType;
	@DatabaseField
	public long time;
	@DatabaseField
	public String content;
	@DatabaseField
	public int type;
	@DatabaseField
	public int sendState;
	@DatabaseField
	public boolean isRead;
	@DatabaseField
	public boolean isAudioRead;
	@DatabaseField
	public boolean isDelete;
	@DatabaseField
	public int imageId;

	@DatabaseField
	public long deviceID;
	@DatabaseField
	public String pushContent;

	public MessageItem(){

	}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the whole object with Java serialization, and CREATOR reads it back with a cast to
     * MessageItem.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
       dest.writeSerializable(this);
    }

    public static final Creator<MessageItem> CREATOR = new Creator<MessageItem>() {
        @Override
        public MessageItem createFromParcel(Parcel source) {
            return (MessageItem) source.readSerializable();
        }

        @Override
        public MessageItem[] newArray(int size) {
            return new MessageItem[size];
        }
    };

    @Override
    public String toString() {
        return "MessageItem{" +
                "msgId=" + msgId +
                ", seq=" + seq +
                ", localPath='" + localPath + '\'' +
                ", serverMsgId=" + serverMsgId +
                ", isAuthor=" + isAuthor +
                ", sessionId='" + sessionId + '\'' +
                ", senderId='" + senderId + '\'' +
                ", toId=" + toId +
                ", toType=" + toType +
                ", fromId=" + fromId +
                ", fromType=" + fromType +
                ", time=" + time +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", sendState=" + sendState +
                ", isRead=" + isRead +
                ", isAudioRead=" + isAudioRead +
                ", isDelete=" + isDelete +
                ", imageId=" + imageId +
                ", deviceID=" + deviceID +
                ", pushContent='" + pushContent + '\'' +
                '}';
    }

}
