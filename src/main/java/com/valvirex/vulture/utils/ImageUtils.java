/*
 * Prepares images for sending by writing copies into an image cache directory and shrinking large
 * ones. smallJpeg handles each ImageParams in order. Images above MAX_RESO pixels are decoded at a
 * coarse sample size, rotated and scaled to a target size, and saved as JPEG. Smaller GIF or WebP
 * inputs are decoded and re-encoded as JPEG, and other small images are copied unchanged. Only
 * outputs written with nonzero length are returned, in input order, so the list can be shorter
 * than the input. saveMyBitmap separately writes a single bitmap as PNG.
 */
package com.valvirex.vulture.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.log.L;
import android.util.Log;
import android.utils.FileUtils;

import com.valvirex.vulture.activity.business.message.model.MessageModel;
import com.valvirex.vulture.business.ImageParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
	/**
	 * Writes the bitmap as PNG, which is lossless, so the quality value 0 is ignored. Returns the
	 * result of compress, or false when the file cannot be opened.
	 */
	public static boolean saveMyBitmap(String bitName, Bitmap mBitmap) {
		File f = new File(bitName);
		try {
			// A failure here is only logged; opening the stream below decides the result.
			f.createNewFile();
		} catch (IOException e) {
			Log.e("MessageAdapter jdoe", "在保存图片时出错：" + e.toString());
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		boolean rtn = mBitmap.compress(Bitmap.CompressFormat.PNG, 0, fOut);
		try {
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rtn;
	}

	/**
	 * 1,024,000 pixels; images with a larger area are scaled down.
	 */
	private static final int MAX_RESO = 1024 * 1000;

	public static List<String> smallJpeg(Context cxt, ImageParams... input) {
		List<String> names = new ArrayList<String>(input.length);
		// Falls back to the external cache when the message model gives no directory.
		File cacheDir = MessageModel.getImageCacheDir();
		if (cacheDir == null) {
			cacheDir = cxt.getExternalCacheDir();
		}
		long ctime;
		// One 16 KB decode buffer is reused for every input through inTempStorage.
		byte[] mTempStorage = new byte[16 * 1024];
		float dst_width;
		float dst_height;

		// 压缩后宽度/高度的组合情况
		for (ImageParams s : input) {
			File d;
			boolean fail = false;

			ctime = System.currentTimeMillis();
			// Names come from the current millisecond and the count of files kept so far, so the
			// inputs of one call handled within the same millisecond map to files of their own.
			d = new File(cacheDir, ctime + "_" + names.size() + "_s");
			// For example, 4000x3000 = 12,000,000 exceeds the limit and is scaled, while 1000x1000
			// = 1,000,000 is copied or re-encoded.
			if (s.w * s.h > MAX_RESO) {
				/**
				 * 将原始图片等比例压缩到分辨率不超过1M左右
				 * 
				 */
		
				int w, h;
				boolean isWidthGreaterHeight;
				// w becomes the long side and h the short side, so the ratio below is at most
				// 10000. A square image goes to the else branch with equal sides.
				if (s.w > s.h) {
					w = s.w;
					h = s.h;
					isWidthGreaterHeight = true;
				} else {
					w = s.h;
					h = s.w;
					isWidthGreaterHeight = false;
				}

				// 尽量取相应的宽高比
				switch (h * 10000 / w) {
				case 5625: // 9:16
				{
					if (isWidthGreaterHeight) {
						dst_width = 1280;
						dst_height = 720;
					} else {
						dst_width = 720;
						dst_height = 1280;
					}
				}
					break;
				case 6250: // 5:8
				{
					if (isWidthGreaterHeight) {
						dst_width = 1280;
						dst_height = 800;
					} else {
						dst_width = 800;
						dst_height = 1280;
					}
				}
					break;
				case 7500: // 3:4
				{
					if (isWidthGreaterHeight) {
						dst_width = 1024;
						dst_height = 768;
					} else {
						dst_width = 768;
						dst_height = 1024;
					}
				}
					break;
				default: {
					// Keeps the aspect ratio and aims at about 1,024,000 pixels. For 4000x2000:
					// sqrt(1,024,000/8,000,000) ≈ 0.3578, so zoom ≈ 357.8 and the target is about
					// 1431x716. Because the size comes from s.w and s.h, it keeps the original
					// orientation.
					float zoom = (float) Math
							.sqrt(1000.0f * 1000.0f * 1024000.0f / (w * h));
					dst_width = zoom * s.w / 1000.0f;
					dst_height = zoom * s.h / 1000.0f;
					break;
				}
				}

				// 先初步压缩，避免oom
				BitmapFactory.Options options = new BitmapFactory.Options();

				// 返回的图片一定要是ARGB_8888格式
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inTempStorage = mTempStorage;

				// 先进行大致的缩小比例
				if (w > 1280) {
					// This is only a rough cut to limit memory, for example 4000/1280 = 3; the
					// decoder may round it down to a power of two. The exact size comes from the
					// matrix below.
					options.inSampleSize = w / 1280;
				}

				Bitmap mBitmap = BitmapFactory.decodeFile(s.path, options);
				if (mBitmap == null) {
					// A file that cannot be decoded is skipped and adds no name.
					continue;
				}
				int src_width = mBitmap.getWidth();
				int src_height = mBitmap.getHeight();

				// 计算缩放比例
				Matrix m = new Matrix();

				if (s.orientation != 0) {
					m.postRotate(s.orientation);
				}

				// The factors map the decoded size onto the target; for example, decoded 2000x1500
				// to 1024x768 gives 0.512 on each axis.
				m.postScale(dst_width / (float) src_width,
						dst_height / (float) src_height);

				Bitmap rawImage = Bitmap.createBitmap(mBitmap, 0, 0, src_width,
						src_height, m, true);

				FileOutputStream outStream = null;

				try {
					outStream = new FileOutputStream(d);
					rawImage.compress(Bitmap.CompressFormat.JPEG, 100,
							outStream);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (outStream != null) {
						try {
							outStream.close();
						} catch (IOException e) {
							// ignored
						}
					}
				}

				// d.length() reports 0 here if the JPEG could not be written.
				String message = String.format(
						"compress image width=%.0f, height=%.0f, size=%d "
								+ "from width=%d, height=%d, size=%d",
						dst_width, dst_height, d.length(),
						s.w, s.h, new File(s.path).length());
				L.i(message);

				mBitmap.recycle();
				rawImage.recycle();

			} else {
				// Small images other than GIF or WebP are copied byte for byte, keeping their
				// format.
				if (!("image/gif".equals(s.type)||"image/webp".equals(s.type))) {
					FileUtils.copyFile(new File(s.path), d);
					L.i(String.format("copy image width=%d, height=%d, size=%d",
							s.w, s.h, d.length()));
				} else {
					
					BitmapFactory.Options options = new BitmapFactory.Options();

					// 返回的图片一定要是ARGB_8888格式
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options.inTempStorage = mTempStorage;
					Bitmap mBitmap = BitmapFactory.decodeFile(s.path, options);
					FileOutputStream outStream = null;
					try {
						outStream = new FileOutputStream(d);
						// outStream is always set once this line is reached, so fail marks a file
						// that could not be decoded. That input is dropped even though an empty
						// output file was created.
						if (mBitmap != null && outStream != null) {
							mBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									outStream);
						} else {
							fail = true;
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (outStream != null) {
							try {
								outStream.close();
							} catch (IOException e) {
							}
						}
					}
					String message = String.format(
							"compress image width=％d, height=%d, size=%d "
									+ "from width=%d, height=%d, size=%d",
							s.w, s.h, d.length(), s.w, s.h,
							new File(s.path).length());
					L.i(message);
					
					if (mBitmap != null) {
						mBitmap.recycle();
					}
				} 
			}
			// A failed copy or write leaves the file empty or absent, and length() gives 0 for an
			// absent file, so such outputs are left out.
			if (!fail && d.length() != 0) {
				names.add(d.getAbsolutePath());
			}

		}
		return names;
	}

}
