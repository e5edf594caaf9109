/*
 * Keeps feedback voice recordings in a cache subfolder and wraps raw PCM data in a WAV header.
 * getVoiceFile builds a path under the folder from getVoiceDir, named after the given number.
 * startPcmToWav reads the PCM file twice: first to count its bytes for the header sizes, then to
 * copy those bytes after the 44-byte header. Failures are only printed, and the callback runs
 * afterwards in either case.
 */
package com.valvirex.vulture.utils;

import android.content.Context;
import android.os.Environment;

import com.valvirex.json.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.logging.Logger;

public class FeedbackUtils {
    private static Logger mLogger = Logger.getLogger(FeedbackUtils.class.getSimpleName());

	public static String getVoiceDir(Context cxt){
		File cacheDir = null;
		// The external cache is used only while external storage is mounted; otherwise the app's
		// internal cache is used.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			cacheDir = cxt.getExternalCacheDir();
		}else{
			cacheDir = cxt.getCacheDir();
		}
		File voiceDir = new File(cacheDir, "feedbackvoice");
		if(!voiceDir.exists())
			voiceDir.mkdir();
		return voiceDir.getAbsolutePath();
	}
	
	public static String getVoiceFile(long rtn, Context cxt){
		String voiceDir = getVoiceDir(cxt);
		// For example, rtn 42 gives "<voiceDir>/42", with no file extension.
		return voiceDir +"/" + rtn;
	}
	/**
	 * 开始pcm转wav
	 * 
	 * @param pcmPath
	 * @param audioPath
	 */
	public static void startPcmToWav(final String pcmPath,
			final String audioPath, CallBack callBack) {
	    long time =  System.currentTimeMillis();
	    mLogger.info("startPcmToWav call 1 " + time);
		File file = new File(pcmPath);
		int length = 0;
		FileInputStream in = null;
		FileOutputStream out = null;
		FileInputStream fin = null;
		try {
			in = new FileInputStream(file);
			byte[] b = new byte[1024 * 100];
			int len = in.read(b);
			// This first pass only counts bytes; the data is read again below for copying.
			while (len != -1) {
				length += len;
				len = in.read(b);
			}
			// 读取PCM文件结束
			in.close(); // 关闭输入流
			/**
			 * 自定义一个WaveHeader类（专门用来定义、修改和保存Wave_Header数据）
			 */
			WaveHeader waveHeader = new WaveHeader();
			// The RIFF size counts the 36 header bytes that follow the first 8, plus the data. For
			// example, 16000 PCM bytes give 16036.
			waveHeader.fileLength = length + 36;
			/**
			 * 用来定义WAVE FORMAT TAG块（本例子中给出的是PCM格式数据）
			 */
			waveHeader.FmtHdrLeth = 16;
			waveHeader.BitsPerSample = 16;
			waveHeader.Channels = 2;
			waveHeader.FormatTag = 0x0001;
			waveHeader.SamplesPerSec = 8000;
			// With 2 channels of 16 bits, BlockAlign is 2*16/8 = 4 bytes per frame, and
			// AvgBytesPerSec is 4*8000 = 32000.
			waveHeader.BlockAlign = (short) (waveHeader.Channels * waveHeader.BitsPerSample / 8);
			waveHeader.AvgBytesPerSec = waveHeader.BlockAlign
					* waveHeader.SamplesPerSec;
			waveHeader.DataHdrLeth = length;

			byte[] h = waveHeader.getHeader();
			// Java assertions run only when they are enabled, so this check is usually skipped at
			// runtime.
			assert h.length == 44; // WAV标准，头部应该是44字节的
			// 进行WAVE头部的转换并保存在“更改头部之后”文件中
			File waveFile = new File(audioPath);
			if (!waveFile.exists())
				waveFile.createNewFile();
			out = new FileOutputStream(waveFile);

			fin = new FileInputStream(file);

			byte buffer[] = new byte[1024 * 100];
			int n = fin.read(buffer);
			// The header goes out first, ahead of the chunk that was already read into buffer.
			out.write(h, 0, h.length);
			while (n != -1) {
				out.write(buffer, 0, n);
				n = fin.read(buffer);
			}
			fin.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This closes whatever stayed open when an exception cut the try block short.
			IoUtil.closeQuietly(in, fin, out);
		}

        mLogger.info("startPcmToWav call done " + (System.currentTimeMillis()-time));
		// The callback must not be null, because it is called unconditionally even after a failed
		// conversion.
		callBack.complete();

	}
	public interface CallBack{
		void complete();
	}


}
