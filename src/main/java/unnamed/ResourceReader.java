/*
 * Loads a resource into a StringBuffer, turning each byte into one char through decodeChar.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

public final class ResourceReader {
    // Decodes a Windows-1251 byte; only the Cyrillic letters are mapped.
    private static char decodeChar(byte b) {
        if (b < 0) {
            if (b == -88) {
                return 'Ё';
            }
            if (b == -72) {
                return 'ё';
            }
            // Other high bytes map onto the Unicode Cyrillic block: byte 0xC0 gives (64 - 48) |
            // 0x400 = U+0410.
            char mapped = (char) ((b & 127) - 48);
            return (char) (1024 | mapped);
        }
        // Bytes below 0x80 pass through unchanged as ASCII.
        return (char) b;
    }

    private static StringBuffer readAll(InputStream inputStream) {
        // A missing resource yields null rather than an empty buffer.
        if (inputStream == null) {
            return null;
        }
        DataInputStream dis = new DataInputStream(inputStream);
        StringBuffer sb = new StringBuffer();
        try {
            int value;
            while ((value = dis.read()) != -1) {
                sb.append(decodeChar((byte) value));
            }
        } catch (Exception e) {
            // A read error is printed, and the characters read so far are still returned.
            e.printStackTrace();
        } finally {
            try {
                dis.close();
            } catch (Exception e) {
            }
        }
        return sb;
    }

    public static StringBuffer loadResource(String fileName) {
        return readAll(new Object().getClass().getResourceAsStream(fileName));
    }
}
