package com.baidu.duer.smartmate.protocol.dlp.bean.debug;

/**
 * SetBot 指令: the bot the device should debug.
 */
public class BotIdPayload {

    private String botId;

    public BotIdPayload() {
    }

    public BotIdPayload(String botId) {
        this.botId = botId;
    }

    public String getBotId() {
        return botId;
    }

    public void setBotId(String botId) {
        this.botId = botId;
    }
}
