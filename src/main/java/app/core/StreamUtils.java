/*
 * Stream helpers. copy moves every byte from one stream to another through a 4096-byte buffer and
 * returns the count. readFully reads until len bytes have arrived or the stream ends and returns
 * how many it got. Neither method closes either stream.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {

    public static long copy(InputStream from, OutputStream to)
            throws IOException {
        NullChecks.checkNotNull(from);
        NullChecks.checkNotNull(to);
        byte[] buf = new byte[4096];
        long total = 0;
        while (true) {
            int r = from.read(buf);
            if (r == -1) {
                break;
            }
            to.write(buf, 0, r);
            // The total is a long, so counts beyond Integer.MAX_VALUE bytes are kept.
            total += r;
        }
        return total;
    }

    public static int readFully(InputStream in, byte[] b, int off, int len) throws IOException
    {
        NullChecks.checkNotNull(in);
        NullChecks.checkNotNull(b);
        if (len < 0) {
            throw new IndexOutOfBoundsException("len is negative");
        }
        int total = 0;
        while (total < len) {
            // Reads can return fewer bytes than asked for, so the loop repeats. At end of stream
            // the result is short: asking for 10 bytes with 6 left returns 6.
            int result = in.read(b, off + total, len - total);
            if (result == -1) {
                break;
            }
            total += result;
        }
        return total;
    }
}
