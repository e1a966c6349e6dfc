/*
 * Computes MD5 digests as hex text, either for a string's UTF-8 bytes or for a file's contents,
 * and returns "" when hashing fails. The string form is written in lower-case hex. The file form
 * goes through toHexString, which writes upper case, so the two differ in case for the same bytes.
 */
package com.gallafen.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5 计算工具类
 */

public class Md5Utils {

    /**
     * 生成 字符串md5
     *
     * @param data the data
     * @return the string
     */
    public static String md5(String data) {
        byte[] hash;

        try {
            String s = data;
            hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // A byte below 0x10 gets a leading zero, so 0x0A becomes "0a"; each byte takes two
            // characters, 32 in all.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }

        return hex.toString();
    }

    /**
     * 计算文件的md5值
     *
     * @param file 文件
     * @return 生成错误时， 返回空字符串
     */
    public static String fileMd5(File file) {
        if (file == null || !file.exists()) {
            return "";
        }

        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            // The file is fed to the digest in 8 KB chunks, so the file size does not bound memory
            // use; a missing file or any exception gives "".
            byte[] buffer = new byte[1024 * 8];

            int len;
            while ((len = fis.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }

            byte[] digest = md.digest();
            return toHexString(digest);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }

        }

        return "";
    }

    /**
     * 字节数组转16进制
     *
     * @param bytes byte[]
     * @return 字符串
     */
    private static String toHexString(byte[] bytes) {
        char[] str = new char[bytes.length << 1];
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        int k = 0;
        for (int i = 0; i < bytes.length; i++) {
            byte temp = bytes[i];
            // The byte is sign-extended to int before >>>, and masking with 0xf keeps only its
            // high nibble, so 0xAB gives 'A' here and 'B' on the next line.
            str[k++] = hexDigits[temp >>> 4 & 0xf];
            str[k++] = hexDigits[temp & 0xf];
        }

        return new String(str);
    }
}
