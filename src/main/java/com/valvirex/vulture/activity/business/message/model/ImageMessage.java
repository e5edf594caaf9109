/*
 * Models an image message whose resource id, size, key and nemoId are decoded from and encoded to
 * MessageEntity JSON in content. getPath and isLocalImage prefer an existing local file, clearing
 * a stale localPath and otherwise building a server download URI. As a HeaderProvider, the class
 * groups images under a cached header: this week, this month, or year and month.
 */
package com.valvirex.vulture.activity.business.message.model;

import android.text.TextUtils;

import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.adapter.HeaderProvider;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.rest.model.entity.MessageEntity;
import com.valvirex.vulture.utils.ContextUtil;
import com.eldeza.xiaodu.R;

import java.io.File;
import java.util.Calendar;

/**
 * image message
 */
public class ImageMessage extends BaseMessage implements HeaderProvider {
    public long resourceId;
    public long size;
    public String key;
    private String timeHeader;

    public ImageMessage() {
        super();
        // Type 2 is the image code that MessageModel.handleMessageItem maps to this class.
        this.type = 2;
    }

    @Override
    public void decodeMessageContent() {
        try {
            MessageEntity messageEntity = JsonUtil.fromJson(this.content, MessageEntity.class);
            if (messageEntity != null) {
                this.resourceId = messageEntity.resourceId;
                this.key = messageEntity.hexKey;
                this.size = messageEntity.size;
                this.nemoId = messageEntity.nemoId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encodeMessageContent() {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.resourceId = this.resourceId;
        messageEntity.size = this.size;
        messageEntity.hexKey = this.key;
        messageEntity.nemoId = this.nemoId;
        this.content = JsonUtil.toJson(messageEntity);
    }

    public String getPath() {
        if (!TextUtils.isEmpty(localPath)) {
            File fp = new File(localPath);
            if (fp.isFile() && fp.exists()) {
                return localPath;
            } else {
                // Clearing the stale path makes later calls skip the file check and go straight to
                // the server URI.
                localPath = "";
            }
        }

        return ServerUris.imageDownloadUri(resourceId, 0, key).toString();
    }

    /**
     * The media history groups images under their time header, taken against the present time.
     */
    @Override
    public String getHeaderText() {
        return getTimeHeader(Calendar.getInstance());
    }

    public String getTimeHeader(Calendar curTime){
        // The header is cached after the first call, so a later curTime does not change it.
        if(null == timeHeader){
            int curWeek = curTime.get(Calendar.WEEK_OF_YEAR);
            int curYear = curTime.get(Calendar.YEAR);
            int curMonth = curTime.get(Calendar.MONTH);

            Calendar current = Calendar.getInstance();
            current.setTimeInMillis(this.time);
            int week = current.get(Calendar.WEEK_OF_YEAR);
            int year = current.get(Calendar.YEAR);
            int month = current.get(Calendar.MONTH);

            //in current month
            if (curYear == year && month == curMonth) {

                // Weeks are compared only inside the same year and month, so a message from the
                // same week but the previous month gets a year-month header.
                if (week == curWeek) {

                    timeHeader = ContextUtil.getContext().getString(R.string.this_week);
                }else{
                    timeHeader = ContextUtil.getContext().getString(R.string.this_month);
                }
            }else{
                // Month is zero-based, so a July 2020 message reads 2020, year string, 7, month
                // string.
                timeHeader = year + ContextUtil.getContext().getString(R.string.year) + (month + 1) + ContextUtil.getContext().getString(R.string.month);
            }
        }
        return timeHeader;
    }

    public boolean isLocalImage() {
        if (!TextUtils.isEmpty(localPath)) {
            File fp = new File(localPath);
            if (fp.isFile() && fp.exists()) {
                return true;
            } else {
                // A missing file clears localPath, so the image is treated as remote from then on.
                localPath = "";
            }
        }
        return false;
    }
}
