package com.aligames.channel.sdk.resource.fallback;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.channel.ChannelContext;
import app.channel.Result;

/**
 * Stand-in for the aligames channel SDK's last reader (not served): "key=value" lines of the
 * APK entry META-INF/channel; a result without values where there is none.
 */
public class DefaultChannelReader {

    public Result handle(String apkPath, ChannelContext context) {
        try (ZipFile apk = new ZipFile(apkPath)) {
            ZipEntry entry = apk.getEntry("META-INF/channel");
            Result result = new Result();
            if (entry != null) {
                try (InputStream in = apk.getInputStream(entry)) {
                    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    result.getChannelResult().setValues(
                            com.aligames.channel.sdk.resource.ResourceChannelReader.parse(text));
                }
            }
            context.getLog().append("fallback:").append(entry != null);
            return result;
        } catch (IOException e) {
            return Result.fileAccessError(apkPath, e);
        }
    }
}
