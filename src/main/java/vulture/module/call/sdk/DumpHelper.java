/*
 * Keeps one shared dump bit mask and pushes the whole mask to the call SDK through setDumpMask
 * each time it changes. The static open and close methods act on the single instance created by
 * init, which CallSdkWrapImpl's constructor calls, so they need a wrapper to exist first. Each
 * constant selects one dump point by bit.
 */
package vulture.module.call.sdk;

public class DumpHelper {

	private static final int DUMP_NONE = 0x0000;

	private static final int DUMP_VIDEO_ENCODER_INPUT = 0x0002;
	private static final int DUMP_VIDEO_ENCODER_OUTPUT = 0x0004;
	private static final int DUMP_VIDEO_DECODER_INPUT = 0x0008;
	private static final int DUMP_VIDEO_DECODER_OUTPUT = 0x0010;

	private static final int DUMP_RTP_INPUT = 0x0020;
	private static final int DUMP_RTP_OUTPUT = 0x0040;
	private static final int DUMP_RTCP_INPUT = 0x0080;
	private static final int DUMP_RTCP_OUTPUT = 0x0100;
	private static final int DUMP_AUDIO_MICROPHONE = 0x0200;
	private static final int DUMP_AUDIO_SPEAKER = 0x0400;
	private static final int DUMP_AUDIO_AE_OUTPUT = 0x0800;
	private static final int DUMP_AUDIO_DECODER_OUTPUT = 0x1000;
	private static final int DUMP_AUDIO_RTP_INPUT = 0x2000;
	private static final int DUMP_AUDIO_RTP_OUTPUT = 0x4000;
	private static final int DUMP_RAW_RTP_INPUT = 0x8000;
	private static final int DUMP_RAW_RTP_OUTPUT = 0x10000;
	private static final int DUMP_JITTER_OUT = 0x20000;
	private static final int DUMP_NET_STATUS = 0x40000;

	/**
	 * All 32 bits set, so OR-ing it turns on every flag, named or not.
	 */
	private static final int DUMP_ALL = 0xFFFFFFFF;
	/**
	 * One bit above the highest named flag, DUMP_NET_STATUS.
	 */
	private static final int DUMP_TYPE_COUNT = 0x80000;

	private static boolean autoDumpAudio = false;
	private static boolean autoAudio = false;

	/**
	 * Covers AE output, decoder output, microphone and speaker; the audio RTP flags are not
	 * included.
	 */
	private static final int MASK_AUDIO = DUMP_AUDIO_AE_OUTPUT | DUMP_AUDIO_DECODER_OUTPUT 
	| DUMP_AUDIO_MICROPHONE | DUMP_AUDIO_SPEAKER;

	private static DumpHelper helper;
	private int dumpMask = DUMP_NONE;
	private ICallSdkWrap innerCall;

	private DumpHelper(ICallSdkWrap sdk) {
		innerCall = sdk;
	}

	private void maskOR(int value) {
		dumpMask |= value;
		innerCall.setDumpMask(dumpMask);
		int maskVal = dumpMask& MASK_AUDIO;
	}

	private void maskAnd(int value) {
		dumpMask &= value;
		innerCall.setDumpMask(dumpMask);
		int maskVal = dumpMask& MASK_AUDIO;
	}

	public static void openAudioDump() {
		helper.maskOR(MASK_AUDIO);
		autoDumpAudio = true;


	}

	public static void closeAudioDump() {
		// AND with the complement clears only the four audio bits and keeps the rest. Example:
		// mask 0x1E20 becomes 0x0020.
		helper.maskAnd(~MASK_AUDIO);
		autoDumpAudio = false;

	}

	public static void openAllDump() {
		helper.maskOR(DUMP_ALL);
		autoAudio = true;
	}
	
	public static void closeAllDump() {
		// AND with zero clears every bit.
		helper.maskAnd(DUMP_NONE);
		autoAudio = false;
	}

	static void init(ICallSdkWrap api) {
		helper = new DumpHelper(api);
	}
}
