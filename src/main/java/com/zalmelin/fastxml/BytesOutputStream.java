package com.zalmelin.fastxml;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Output stream that keeps every byte written in memory, so that they can be counted and then
 * copied to another stream.
 */
public class BytesOutputStream extends OutputStream {
	private byte[] buffer = new byte[1024];
	private int count;

	/** Creates an empty stream. */
	public BytesOutputStream() {
	}

	@Override
	public void write(final int b) {
		ensureCapacity(count + 1);
		buffer[count++] = (byte) b;
	}

	@Override
	public void write(final byte[] b, final int off, final int len) {
		ensureCapacity(count + len);
		// ensureCapacity has already made room, so only the bytes of b need copying.
		System.arraycopy(b, off, buffer, count, len);
		count += len;
	}

	/** Returns the number of bytes written so far. */
	public int length() {
		return count;
	}

	/** Copies the bytes written so far to out. */
	public void writeTo(final OutputStream out) throws IOException {
		// Only the first count bytes are written; the spare capacity is never sent.
		out.write(buffer, 0, count);
	}

	private void ensureCapacity(final int size) {
		if (size > buffer.length) {
			// At least doubles, so many small writes cost amortized linear copying. Example: with
			// 1024 bytes held, a 5000-byte write grows the buffer to max(6024, 2048) = 6024.
			buffer = Arrays.copyOf(buffer, Math.max(size, 2 * buffer.length));
		}
	}
}
