package com.valvirex.vulture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.utils.FeedbackUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import standin.StandIns;

/** What a bound device heard is listed on its voice history page with its length, plays, and a report sent on it is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class VoiceHistoryActivityTest {
    @Test
    public void heardWordsAreListedPlayedAndTheirReportKept() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            File recording = File.createTempFile("voice", ".wav");
            recording.deleteOnExit();
            AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
            byte[] silence = new byte[2 * 8000 * 2]; // 2 s
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(silence), format, silence.length / 2), AudioFileFormat.Type.WAVE, recording);
            assertTrue(standIns.voice("600123", recording, "What is the weather today")); // the device's part

            Bundle extras = new Bundle();
            extras.putLong(VoiceHistoryActivity.EXTRA_DEVICE_ID, CurrentDeviceHolder.getCurrentDevice().getId());
            host.open(VoiceHistoryActivity.class.getName(), extras);
            NewUser.waitUntil(host, () -> host.describe().contains("#tv_understand \"What is the weather today\"")
                    && host.describe().contains("#voice_time \"2''\""));
            VoiceHistoryActivity page = (VoiceHistoryActivity) host.current();
            host.tap("voice_lyt"); // played: its recording handed to the player as a WAV, a 44-byte header and the PCM (2 s at 8000 Hz, 2 channels of 16 bits)
            File wav = new File(FeedbackUtils.getVoiceFile(page.adapter.getItem(0).id, page));
            MediaPlayer player = ReflectionHelpers.getField(page, "mediaPlayer");
            NewUser.waitUntil(host, () -> DataSource.toDataSource(wav.getPath()).equals(shadowOf(player).getDataSource()));
            assertEquals(44 + 2 * 8000 * 4, wav.length());
            host.tap("tv_head_incorrect"); // heard wrong
            host.type("input_dialog_text", "What is the weather tomorrow");
            host.tap("right_view");
            NewUser.waitUntil(host, () -> host.describe().contains("#tv_head_incorrect_clicked"));

            host.back();
            host.open(VoiceHistoryActivity.class.getName(), extras);
            NewUser.waitUntil(host, () -> host.describe().contains("#tv_head_incorrect_clicked")); // kept on the server
        } finally {
            Host.forgetLogin();
        }
    }
}
