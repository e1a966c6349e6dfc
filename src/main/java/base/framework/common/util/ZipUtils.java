/*
 * Copies entries from ZIP files, such as APKs, to disk and hashes an APK's signature block.
 * extractDirectory and extractFromApk both copy through extractEntry, which reports failure as
 * false. extractDirectory turns that false into an IOException and stops at the first failed
 * entry.
 */
package base.framework.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    /** Extracts every entry under dir/ into destDir, keeping the paths below dir. */
    public static void extractDirectory(ZipFile zip, String dir, String destDir) throws IOException {
        // Normalizes dir to end in "/" so that "lib" cannot match "libs/x".
        String prefix = dir.endsWith("/") ? dir : dir + "/";
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // Directory entries are skipped because extractEntry makes the parents, and names
            // containing ".." are skipped as well. With dir "lib/arm64-v8a", the entry
            // "lib/arm64-v8a/libx.so" is written to destDir/libx.so.
            if (!entry.isDirectory() && name.startsWith(prefix) && !name.contains("..")) {
                if (!extractEntry(zip, entry, new File(destDir, name.substring(prefix.length())))) {
                    throw new IOException("Could not extract " + name);
                }
            }
        }
    }

    public static boolean extractEntry(ZipFile zip, ZipEntry entry, File dest) {
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Opening the output replaces any existing file at dest, and both streams close on every
        // path.
        try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean extractFromApk(String apkPath, String entryName, File dest) {
        try (ZipFile zip = new ZipFile(apkPath)) {
            ZipEntry entry = zip.getEntry(entryName);
            // False when the entry is missing, the APK can't be opened, or copying fails.
            return entry != null && extractEntry(zip, entry, dest);
        } catch (IOException e) {
            return false;
        }
    }

    /** MD5 (hex) of the APK's signature block, META-INF/*.RSA, .DSA or .EC; null when unsigned. */
    public static String getApkSignature(File apk) throws Exception {
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Upper-casing makes the match ignore case; only the first matching entry in the
                // ZIP's order is hashed.
                String name = entry.getName().toUpperCase();
                if (name.startsWith("META-INF/") && (name.endsWith(".RSA") || name.endsWith(".DSA") || name.endsWith(".EC"))) {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    try (InputStream in = zip.getInputStream(entry)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            md5.update(buffer, 0, n);
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : md5.digest()) {
                        // Two lowercase hex digits per byte give 32 characters for MD5's 16-byte
                        // digest.
                        sb.append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        }
        return null;
    }
}
