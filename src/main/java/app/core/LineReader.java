package app.core;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Utility class for reading lines from an InputStream. Buffers data efficiently
 * for clients that require access to contents a line at a time.
 */
class LineReader implements Closeable {

    private final InputStream stream;
    private final Charset charset;
    private byte[] buffer;

    private int pos;

    private int end;

    /**
     * The default buffer capacity is 8192 bytes.
     */
    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only US-ASCII is accepted, so each byte is one character and '\r' and '\n' can be
        // matched byte by byte.
        if (!(charset.equals(Charsets.US_ASCII))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    /**
     * Closes this reader. This implementation closes the buffered source stream and
     * releases the buffer. Nothing is done if this reader has already been closed.
     */
    @Override
    public void close() throws IOException {
        // Locks on the stream, as readLine does. A null buffer marks the reader as closed, so a
        // second close does nothing.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws java.io.IOException for underlying system errors.
     * @throws EOFException if the end of the input is reached while reading the line.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fillBuffer()}
            // throw again if that happens; thus we need to handle end == -1 as well as end == pos.
            if (pos >= end) {
                // At end of stream this throws EOFException and pos and end are left unchanged.
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // Drops a '\r' only when it sits just before the '\n' in the same buffered
                    // span; e.g. "ab\r\n" gives "ab".
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // Trims a '\r' that a refill separated from its '\n'.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    }
                    catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                // Saves the partial line before the refill overwrites the buffer.
                out.write(buffer, pos, end - pos);
                // Mark unread bytes as 'to be ignored'.
                end = -1;
                // At end of stream the partial line is lost and EOFException propagates. end stays
                // -1, so isEndOfStream becomes true.
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        // A '\n' at the start of the buffer leaves nothing new to append.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Reads new input data into the buffer. Call only with pos == end or end == -1,
     * depending on the desired outcome if the function throws.
     */
    private void fillBuffer() throws IOException {
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        // pos and end are reset only after a successful read, so a throw keeps the values the
        // caller set.
        pos = 0;
        end = result;
    }

    /** Returns true iff the end of the source stream has been reached. */
    public boolean isEndOfStream() {
        // end becomes -1 only when a refill fails inside the long-line loop.
        return end == -1;
    }
}
