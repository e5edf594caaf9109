/*
 * Callbacks through which a message list reports resend requests and image clicks by row index, a
 * message's updated local path, and audio message clicks.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.vulture.activity.business.message.model.AudioMessage;
import com.valvirex.vulture.activity.business.message.model.BaseMessage;

public interface MessageAdapterDelegate {
    
    void messageAdapterDidResendMessageAtIndex(int index);
    
    void messageAdapterDidClickImageAtIndex(int i,View view);

    void messageAdapterDidUpdateMessageLocalPath(BaseMessage message);

    void messageAdapterDidClickAudioMessage(AudioMessage message);
    
}
