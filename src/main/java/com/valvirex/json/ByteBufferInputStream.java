/*
 * Exposes a ByteBuffer's remaining bytes as an InputStream; reads advance the buffer's own
 * position, so the caller's buffer is consumed.
 */
package com.valvirex.json;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferInputStream extends InputStream {
  private ByteBuffer buffer;
  public ByteBufferInputStream(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public int available() throws IOException {
    return buffer.remaining();
  }

  @Override
  public void close() throws IOException {
    buffer.clear();
  }

  @Override
  public int read() throws IOException {
    if (!buffer.hasRemaining()) {
      return -1;
    }
    // Masking gives 0 to 255, keeping a byte such as 0xFF apart from the -1 end marker.
    return buffer.get() & 0xFF;
  }

  @Override
  public int read(byte[] bytes, int off, int len)throws IOException  {
    if (!buffer.hasRemaining()) {
      return -1;
    }
    // Copies no more than what remains, so a short read is normal.
    len = Math.min(buffer.remaining(), len);
    buffer.get(bytes, off, len);
    return len;
  }
}
