/*
 * Snapshot of the total and available bytes of the filesystem that holds a file. fromFile computes
 * both with StatFs as block counts times block size, and toString prints the path, available bytes
 * and total bytes.
 */
package com.tencent.open.log;

import android.os.StatFs;

import java.io.File;

public class DiskSpace {
	private long availableBytes;

	private File file;
	private long totalBytes;

	public static DiskSpace fromFile(File file) {
		DiskSpace diskSpace = new DiskSpace();
		diskSpace.setFile(file);
		StatFs statFs = new StatFs(file.getAbsolutePath());
		// Each block value is widened to long before multiplying, so sizes past the int range stay
		// exact; for example, 4096 × 1,000,000 blocks gives 4,096,000,000 bytes.
		long blockSize = (long) statFs.getBlockSize();
		long blockCount = (long) statFs.getBlockCount();
		long availableBlocks = (long) statFs.getAvailableBlocks();
		diskSpace.setTotalBytes(blockCount * blockSize);
		diskSpace.setAvailableBytes(availableBlocks * blockSize);
		return diskSpace;
	}

	public void setAvailableBytes(long j) {
		this.availableBytes = j;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setTotalBytes(long j) {
		this.totalBytes = j;
	}

	public File getFile() {
		return this.file;
	}

	public long getTotalBytes() {
		return this.totalBytes;
	}

	public long getAvailableBytes() {
		return this.availableBytes;
	}

	@Override
	public String toString() {
		return String.format("[%s : %d / %d]", new Object[] { getFile()
				.getAbsolutePath(), Long.valueOf(getAvailableBytes()),
				Long.valueOf(getTotalBytes()) });
	}
}
