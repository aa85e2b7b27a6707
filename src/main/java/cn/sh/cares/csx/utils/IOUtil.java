/*
 * Small stream helpers: read a text stream into one string, close any Closeable quietly, and read
 * a stream fully into bytes.
 */
package cn.sh.cares.csx.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtil {
    /**
     * Decodes with the platform default charset. A read error is swallowed and the text read so
     * far is returned, so an empty stream or an early failure gives an empty string.
     */
    public static String convertStreamToString(InputStream is) {
        // Reads line by line; line separators are dropped
        String response = "";
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        response = sb.toString();
        return response;
    }

    /**
     * Accepts null and ignores close failures.
     */
    public static void closeStream(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }
    /**
     * Reads one byte at a time until read returns -1. Unlike convertStreamToString, it leaves the
     * input open and lets IOException propagate.
     */
    public static  byte[] InputStreamToByte(InputStream inStream) throws  IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();

        int ch;
        while ((ch = inStream.read()) != -1) {
            bytestream.write(ch);

        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();

        return  imgdata;

    }
}
