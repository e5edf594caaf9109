package com.valvirex.vulture.activity.call.view.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.business.ImageParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds the content package that ContentRxProcessor reads back: a zip holding metadata.txt
 * (type "frames") and the image as the single slice 0.jpg.
 */
final class ContentTxUtils {
	private static final String METADATA_FILE_NAME = "metadata.txt";
	private static final String SLICE_FILE_NAME = "0.jpg";
	/** Longest side of a shared image after scaling. */
	private static final int MAX_SIDE = 1280;

	private ContentTxUtils() {
	}

	static String getContentType() {
		return "application/zip";
	}

	static ContentFrame buildContentFrame(String filename) {
		ContentFrame frame = new ContentFrame();
		frame.setMetadata(new InternalContentFrameMetadata(buildMetadata(-1, filename)));
		HashMap<String, byte[]> data = new HashMap<>();
		try {
			data.put(SLICE_FILE_NAME, readFile(filename));
		} catch (IOException e) {
			e.printStackTrace();
		}
		frame.setData(data);
		return frame;
	}

	static byte[] buildOneImgData(long seq, String filename) throws IOException {
		Metadata metadata = new Metadata("frames", JsonUtil.toJson(buildMetadata(seq, filename)));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry(METADATA_FILE_NAME));
		zip.write(JsonUtil.toJson(metadata).getBytes("UTF-8"));
		zip.closeEntry();
		zip.putNextEntry(new ZipEntry(SLICE_FILE_NAME));
		zip.write(readFile(filename));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}

	/**
	 * Scales the picture down to MAX_SIDE on its longest side, turns it upright and saves it as a
	 * JPEG in the cache folder. Returns the saved file, or null when the picture cannot be read.
	 */
	static List<String> smallJpeg(Context context, ImageParams params) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(params.path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		if (side <= 0) {
			return null;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(params.path, options);
		if (bitmap == null) {
			return null;
		}
		float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postRotate(params.orientation);
		Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		File out = new File(context.getCacheDir(), "content_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream os = new FileOutputStream(out);
		try {
			scaled.compress(Bitmap.CompressFormat.JPEG, 85, os);
		} finally {
			os.close();
		}
		List<String> list = new ArrayList<>();
		list.add(out.getAbsolutePath());
		return list;
	}

	private static ContentFrameMetadata buildMetadata(long seq, String filename) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		ContentFrameMetadata metadata = new ContentFrameMetadata();
		metadata.setSeq(seq);
		metadata.setWidth(options.outWidth);
		metadata.setHeight(options.outHeight);
		metadata.setSliceWidth(options.outWidth);
		metadata.setSliceHeight(options.outHeight);
		ArrayList<ContentSliceInfo> slices = new ArrayList<>();
		ContentSliceInfo slice = new ContentSliceInfo();
		slice.setCellId(0);
		slice.setFileName(SLICE_FILE_NAME);
		slices.add(slice);
		metadata.setSlices(slices);
		return metadata;
	}

	private static byte[] readFile(String filename) throws IOException {
		InputStream in = new FileInputStream(filename);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
