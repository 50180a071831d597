/*
 * Reads an input stream to its end into one UTF-8 string and closes the stream.
 */
package com.weldemex.kuozhi.commonlib.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileIOUtils {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readFile(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream and does not return 0 for a 4096-byte
            // buffer, so the loop stops only at the end.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding all bytes at once keeps a multi-byte character whole when it is split
            // across two reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
