/*
 * File helpers that report failure through return values: I/O errors are logged and become an
 * empty result or false, and only readRange's precondition throws. Copies between files go through
 * FileChannel transfers, and copyChannel closes the channels it is given.
 */
package com.valvirex.json;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileUtil {
  private final static Logger logger = Logger.getLogger(FileUtil.class.getName());

  public static byte[] readRange(File src, int offset, int limit) {
    // A null or unreadable file throws IllegalArgumentException instead of returning an empty
    // array.
    Preconditions.require(src != null && src.canRead(), "cannot find src: " + src);
    RandomAccessFile file = null;
    try {
      file = new RandomAccessFile(src, "r");
      // Reads at most limit bytes and never past the end: a 100-byte file with offset 90 and limit
      // 50 gives 10 bytes, and an offset beyond the end gives 0.
      int len = Math.min(limit, (int) Math.max(0, file.length() - offset));
      byte[] bytes = new byte[len];
      file.seek(offset);
      file.readFully(bytes, 0, len);
      return bytes;
    } catch (IOException e) {
      logger.log(Level.SEVERE, "readRange:", e);
    } finally {
      IoUtil.closeQuietly(file);
    }

    // Reached only after an I/O error was logged.
    return new byte[0];
  }

  public static String readToString(File src) {
    if (src == null || !src.isFile() || !src.canRead() || src.length() <= 0) {
      // Missing, unreadable or empty files yield an empty string rather than null.
      return "";
    }

    StringBuilder sb = new StringBuilder();
    BufferedReader reader = null;
    try {
      // Decodes with the platform default charset.
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(src)));
      String line;
      while ((line = reader.readLine()) != null) {
        // readLine strips terminators, so lines are joined with no separator; "a\nb" becomes "ab".
        sb.append(line);
      }
    } catch (IOException e) {
      logger.log(Level.SEVERE, "read file to String failed", e);
    } finally {
      IoUtil.closeQuietly(reader);
    }

    // After an I/O error the text read so far is still returned.
    return sb.toString();
  }

  public static boolean copyStreams(FileInputStream src, FileOutputStream dst) {
    return copyChannel(src.getChannel(), dst.getChannel());
  }

  public static boolean copyFileToStream(String filePath, OutputStream os) {
    try (FileInputStream in = new FileInputStream(filePath)) {
      int count;
      byte[] buffer = new byte[1024];
      // os is written but neither flushed nor closed; the caller owns it.
      while ((count = in.read(buffer)) > 0) {
        os.write(buffer, 0, count);
      }
      return true;
    } catch (FileNotFoundException e) {
      logger.log(Level.SEVERE, "cannot find file", e);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "failed", e);
    } catch (SecurityException e) {
      logger.log(Level.SEVERE, "fail to open file", e);
    }
    return false;
  }

  public static boolean copyChannel(FileChannel input, FileChannel output) {
    try {
      long size = input.size();
      long pos = 0;
      do {
        // transferTo may move fewer bytes than asked, so the loop resumes from pos until size
        // bytes are copied.
        pos += input.transferTo(pos, size - pos, output);
      } while (pos < size);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "copy file stream failed", e);
      return false;
    } finally {
      // Both channels are closed whether or not the copy succeeded.
      IoUtil.closeQuietly(input, output);
    }

    return true;
  }

  public static boolean writeBytes(byte[] bytes, String dir, String fileName) {
    File dirFile = new File(dir);
    // A path that exists as a plain file cannot become the directory.
    if (dirFile.exists() && !dirFile.isDirectory()) return false;

    boolean isSuccess = dirFile.isDirectory() || dirFile.mkdirs();
    if (!isSuccess) {
      logger.log(Level.SEVERE, "fail to create dir: " + dir);
      return false;
    }

    // Any existing file of that name is overwritten.
    try (FileOutputStream fos = new FileOutputStream(new File(dirFile, fileName))) {
      fos.write(bytes);
      fos.flush();
      return true;
    } catch (FileNotFoundException e) {
      logger.log(Level.SEVERE, "cannot find file", e);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "fail to write file", e);
    } catch (SecurityException e) {
      logger.log(Level.SEVERE, "fail to open file", e);
    }
    return false;
  }

  public static boolean copyFileToFile(File src, File dst) {
    FileInputStream fis = null;
    FileOutputStream fos = null;
    boolean isSuccess = false;
    try {
      fis = new FileInputStream(src);
      fos = new FileOutputStream(dst);
      isSuccess = copyStreams(fis, fos);
    } catch (FileNotFoundException e) {
      logger.severe(e.getMessage());
    } finally {
      // closeQuietly skips nulls, so this also works when opening src failed before fos existed.
      IoUtil.closeQuietly(fis, fos);
    }
    return isSuccess;
  }


  public static void writeBuffer(ByteBuffer buffer, OutputStream os) throws IOException {
    // Writes from the buffer's position up to its limit and leaves os open.
    WritableByteChannel src = Channels.newChannel(os);
    src.write(buffer);
  }
}
