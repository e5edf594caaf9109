package com.valvirex.vulture.rest.model.resp;

import com.valvirex.vulture.rest.model.entity.VoiceHistoryEntity;

import java.util.List;

/**
 * One page of the device's voice history.
 */
public class VoiceHistoryModuleResp {

    public List<VoiceHistoryEntity> voiceHistory;
}
