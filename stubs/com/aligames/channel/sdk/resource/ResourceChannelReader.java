package com.aligames.channel.sdk.resource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import app.channel.Result;

/**
 * Stand-in for the aligames channel SDK's reader (not served). It reads "key=value" lines
 * from the APK: v1 from the ZIP comment, v2 from the signing-block pair with id 0x71777777.
 * An APK that carries none answers a result without values.
 */
public class ResourceChannelReader {

    private static final int V2_CHANNEL_ID = 0x71777777;

    private final Resource resource;

    private ResourceChannelReader(Resource resource) {
        this.resource = resource;
    }

    public static ResourceChannelReader of(Resource resource) {
        return new ResourceChannelReader(resource);
    }

    public Result read(String apkPath) {
        try (RandomAccessFile apk = new RandomAccessFile(new File(apkPath), "r")) {
            String text = resource == Resource.v1 ? readComment(apk) : readSigningBlockValue(apk);
            Result result = new Result();
            result.getChannelResult().setValues(parse(text));
            result.getChannelResult().setValid(text != null);
            return result;
        } catch (FileNotFoundException e) {
            return Result.fileNotFoundError(apkPath, e);
        } catch (IOException e) {
            return Result.fileAccessError(apkPath, e);
        }
    }

    public static Map<String, String> parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return values.isEmpty() ? null : values;
    }

    /** The end-of-central-directory record: its offset, or -1. */
    private static long findEocd(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        for (long pos = length - 22; pos >= 0 && pos >= length - 22 - 0xffff; pos--) {
            apk.seek(pos);
            if (Integer.reverseBytes(apk.readInt()) == 0x06054b50) {
                return pos;
            }
        }
        return -1;
    }

    private static String readComment(RandomAccessFile apk) throws IOException {
        long eocd = findEocd(apk);
        if (eocd < 0) {
            return null;
        }
        apk.seek(eocd + 20);
        int commentLength = Short.reverseBytes(apk.readShort()) & 0xffff;
        byte[] comment = new byte[commentLength];
        apk.readFully(comment);
        return new String(comment, StandardCharsets.UTF_8);
    }

    private static String readSigningBlockValue(RandomAccessFile apk) throws IOException {
        long eocd = findEocd(apk);
        if (eocd < 0) {
            return null;
        }
        apk.seek(eocd + 16);
        long centralDirOffset = Integer.reverseBytes(apk.readInt()) & 0xffffffffL;
        if (centralDirOffset < 32) {
            return null;
        }
        // The block ends with its size (8 bytes) and the magic "APK Sig Block 42" (16 bytes).
        byte[] footer = new byte[24];
        apk.seek(centralDirOffset - 24);
        apk.readFully(footer);
        ByteBuffer buf = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
        long blockSize = buf.getLong();
        if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))
                || blockSize < 24 || blockSize > centralDirOffset) {
            return null;
        }
        byte[] pairs = new byte[(int) (blockSize - 24)];
        apk.seek(centralDirOffset - blockSize);
        apk.readFully(pairs);
        ByteBuffer pb = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
        while (pb.remaining() >= 12) {
            long pairLength = pb.getLong();
            int id = pb.getInt();
            int valueLength = (int) pairLength - 4;
            if (valueLength < 0 || valueLength > pb.remaining()) {
                return null;
            }
            if (id == V2_CHANNEL_ID) {
                return new String(pairs, pb.position(), valueLength, StandardCharsets.UTF_8);
            }
            pb.position(pb.position() + valueLength);
        }
        return null;
    }
}
