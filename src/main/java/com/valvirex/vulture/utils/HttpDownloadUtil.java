/*
 * Downloads URLs over HTTP, either into a file or into a string, printing errors instead of
 * throwing them. downFile with a save path skips targets that already exist. Otherwise it opens
 * the stream with getInputStreamFormUrl and passes it to writeToSDfromInput, then maps the outcome
 * to 0, 1 or -1.
 */
package com.valvirex.vulture.utils;

import com.valvirex.json.IoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloadUtil {

	/*
	 * 下载单个文件,返回 0 成功， 1 文件已存在， -1 下载异常（网络异常，URL异常，IO等异常
	 */
	public static int downFile(String downUrl, String saveUrl) {
		// An existing file returns 1 without contacting the network or checking the file's
		// content.
		if (isFileExist(saveUrl))
			return 1;
		InputStream is = getInputStreamFormUrl(downUrl);
		if (is == null)
			return -1;
		File file = writeToSDfromInput(saveUrl, is);
		if (file == null) {
			return -1;
		} else {
			return 0;
		}
	}

	// 从URL获取网络字符串资源
	public static String downFile(String downUrl) {
		BufferedReader in = null; 
		StringBuffer html = new StringBuffer();
		try { 
			URL url = new URL(downUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();  
			in = new BufferedReader(new InputStreamReader(urlConnection
					.getInputStream()));
			String tempIn;
			// readLine strips line breaks, so lines are joined with nothing between them: "a\nb"
			// becomes "ab".
			while ((tempIn = in.readLine()) != null) {   
				html.append(tempIn);
			}
		} catch (MalformedURLException e) {   
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  finally {
			if (in != null)
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
		// On failure this returns whatever was read so far, possibly an empty string, and never
		// null.
		return html.toString();
	}

	public static InputStream getInputStreamFormUrl(String urlStr) {
		InputStream is = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();

			is = urlConnection.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns null when the URL is malformed or connecting fails; otherwise the caller owns
		// the stream and must close it.
		return is;
	}

	public static boolean isFileExist(String filename) {
		return (new File(filename)).exists();
	}

	/**
	 * Returns null and removes the partial file when opening or writing failed. The input stream is
	 * always closed.
	 */
	public static File writeToSDfromInput(String filename, InputStream input) {
		OutputStream output = null;
		File file = new File(filename);
		boolean ok = false;
		try {
			// Opening a FileOutputStream truncates any existing file at this path.
			output = new FileOutputStream(file);
			byte buffer[] = new byte[1024];
			int temp = 0;
			while ((temp = input.read(buffer)) != -1) {

				output.write(buffer, 0, temp);
			}

			output.flush();
			// Reached only after every write and the flush succeeded, so any exception leaves ok
			// false.
			ok = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			IoUtil.closeQuietly(input);
		}
		if (!ok) {
			file.delete();
			return null;
		}
		return file;
	}
}
