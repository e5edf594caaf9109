/*
 * Single callback to send a voice clip from a file URI with a seconds value.
 */
package com.valvirex.vulture.fragment;

public interface VoiceSender {
	void sendVoice(String fileUri, int second);
}
