/*
 * Both directions share one helper, which runs AES in ECB mode with PKCS5 padding and rethrows any
 * cipher failure as IllegalStateException.
 */
package app.ralvitix.crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 16-byte key, for the stat records kept on disk.
 */
public class AcCrypto {

  public static byte[] encrypt(byte[] data, String key16) {
    return run(Cipher.ENCRYPT_MODE, data, key16);
  }

  public static byte[] decrypt(byte[] data, String key16) {
    return run(Cipher.DECRYPT_MODE, data, key16);
  }

  private static byte[] run(int mode, byte[] data, String key16) {
    try {
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      // The key string's UTF-8 bytes must number 16, 24 or 32 for AES, or init fails.
      cipher.init(mode, new SecretKeySpec(key16.getBytes(StandardCharsets.UTF_8), "AES"));
      return cipher.doFinal(data);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
