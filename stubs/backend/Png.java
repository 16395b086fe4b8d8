/*
 * Part of the small working replacement of the app's backend, for local runs and tests (the real
 * backend cannot be had). This file makes the plain placeholder images the server hands out: a PNG
 * of one solid colour per image name, written byte by byte (no AWT needed).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    private Png() {
    }

    /** A solid-colour PNG for the name: banners are wide, everything else is square. */
    static byte[] placeholder(String name) {
        int width = name.startsWith("banner") ? 750 : 240;
        int height = name.startsWith("banner") ? 300 : 240;
        int hash = name.hashCode() * 0x9E3779B1;
        int red = 90 + ((hash >>> 16) & 0x7F);
        int green = 90 + ((hash >>> 8) & 0x7F);
        int blue = 90 + (hash & 0x7F);
        return solid(width, height, red, green, blue);
    }

    static byte[] solid(int width, int height, int red, int green, int blue) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) red;
                row[2 + x * 3] = (byte) green;
                row[3 + x * 3] = (byte) blue;
            }
            for (int y = 0; y < height; y++) {
                deflater.write(row);
            }
            deflater.close();

            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(new byte[] {8, 2, 0, 0, 0}); // 8 bits per channel, RGB, no interlace

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
