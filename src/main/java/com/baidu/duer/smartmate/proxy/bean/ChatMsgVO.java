/*
 * ORMLite entity for the tb_chat_message table, storing a message's id, content and device id; the
 * column names are public constants so queries can refer to them by name.
 */
package com.baidu.duer.smartmate.proxy.bean;

import com.baidu.duer.libcore.module.db.IEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_chat_message")
public class ChatMsgVO implements IEntity {

    public static final String COLUMN_MESSAGEID = "messageId";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DEVICEID = "deviceId";

    /**
     * generatedId makes ORMLite assign id on insert, so a freshly built object holds 0 until it is
     * saved.
     */
    @DatabaseField(generatedId=true)
    private int id;
    @DatabaseField(columnName = COLUMN_MESSAGEID)
    private String messageId;
    @DatabaseField(columnName = COLUMN_CONTENT)
    private String content;
    @DatabaseField(columnName = COLUMN_DEVICEID)
    private String deviceId;

    public String getContent() {
        return content;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceId(String deviceId) {
        // Null is stored as an empty string, so messages without a device hold "" rather than NULL
        // in this column.
        if(deviceId == null){
            deviceId = "";
        }
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

}
