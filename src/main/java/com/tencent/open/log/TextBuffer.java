/*
 * Collects appended strings in a concurrent queue together with a running character count, so
 * producers can append and the count can be read without a lock. writeTo copies the queued strings
 * through a caller-supplied char array into a Writer in chunks, and clear empties both the queue
 * and the count.
 */
package com.tencent.open.log;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TextBuffer implements Iterable<String> {
	private ConcurrentLinkedQueue<String> lines = null;
	private AtomicInteger length = null;

	public TextBuffer() {
		this.lines = new ConcurrentLinkedQueue();
		this.length = new AtomicInteger(0);
	}

	/**
	 * Example: capacity 4 with the strings "abc" and "de" fills "abcd" and writes it, then writes
	 * the leftover "e" after the loop and flushes. A null writer or an empty array writes nothing.
	 */
	public void writeTo(Writer writer, char[] charBuffer) throws IOException {
		if (writer != null && charBuffer != null && charBuffer.length != 0) {
			int capacity = charBuffer.length;
			int remaining = capacity;
			int bufferIndex = 0;
			Iterator it = iterator();
			while (it.hasNext()) {
				String line = ((String) it.next());
				int lineLength = line.length();
				char[] chars = charBuffer;
				int lineOffset = 0;
				while (lineLength > 0) {
					// A string longer than the remaining space is split across as many full chunks
					// as it needs.
					int copyLen = remaining > lineLength ? lineLength : remaining;
					line.getChars(lineOffset, lineOffset + copyLen, chars, bufferIndex);
					remaining -= copyLen;
					bufferIndex += copyLen;
					lineLength -= copyLen;
					lineOffset += copyLen;
					if (remaining == 0) {
						writer.write(chars, 0, capacity);
						bufferIndex = 0;
						remaining = capacity;
					}
				}
			}
			if (bufferIndex > 0) {
				writer.write(charBuffer, 0, bufferIndex);
			}
			writer.flush();
		}
	}

	public int getLength() {
		return this.length.get();
	}

	public int append(String str) {
		int length = str.length();
		this.lines.add(str);
		// Returns the new total length, which is what AsyncFileTracer compares against the buffer
		// size.
		return this.length.addAndGet(length);
	}

	public void clear() {
		this.lines.clear();
		this.length.set(0);
	}

	@Override
	public Iterator<String> iterator() {
		return this.lines.iterator();
	}
}
