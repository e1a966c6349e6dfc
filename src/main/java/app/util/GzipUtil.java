/*
 * Gzip-compresses and decompresses whole byte arrays in memory with java.util.zip streams. Both
 * methods print any exception and return null instead of throwing. They close each stream they
 * opened in finally blocks.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

	/**
	 * 
	 * 方法用途和描述: 对字节数据进行gzip压缩算法， 如果数据本身就为 null 或者 <br>
	 * 0 长度的字节数组，不进行压缩，直接返回本身 <br>
	 * 
	 * @param unzipBytes
	 *            要压缩的字节数组 <br>
	 * @return 返回压缩过的数据，如果失败了则返回null <br>
	 */
	public static byte[] compress(byte[] unzipBytes) {

		if (unzipBytes == null || unzipBytes.length == 0) {
			return unzipBytes;
		}

		ByteArrayOutputStream bos = null;
		GZIPOutputStream gzip = null;
		byte[] ret = null;
		try {
			bos = new ByteArrayOutputStream();
			// gzip 缓冲区大小取要压缩数据的长度
			gzip = new GZIPOutputStream(bos, unzipBytes.length);
			gzip.write(unzipBytes);
			// finish() writes the gzip trailer before the bytes are copied out; reading the buffer
			// before it would give a truncated stream.
			gzip.finish();
			ret = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (gzip != null) {
				try {
					gzip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return ret;
	}

	/**
	 * 字节数据解压 <br>
	 * 
	 * @param bytes
	 *            压缩后的数据 <br>
	 * @return 返回解压后的数据,如果失败，则返回 null <br>
	 */
	public static byte[] decompress(byte[] bytes) {
		ByteArrayInputStream bais = null;
		GZIPInputStream gzip = null;
		ByteArrayOutputStream baos = null;
		byte[] ret = null;

		try {

			// A null input makes this constructor throw, which is caught, so decompress(null)
			// returns null. An empty array fails in the GZIPInputStream constructor, so decompress
			// on empty returns null, while compress returns null or empty input unchanged.
			bais = new ByteArrayInputStream(bytes);
			gzip = new GZIPInputStream(bais);
			byte[] buf = new byte[1024];
			int len;
			baos = new ByteArrayOutputStream();
			// Reads in chunks of up to 1024 bytes until -1; for example, 2500 decompressed bytes
			// take at least three reads before the end.
			while ((len = gzip.read(buf, 0, buf.length)) != -1) {
				baos.write(buf, 0, len);
			}
			baos.flush();
			ret = baos.toByteArray();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (gzip != null) {
				try {
					gzip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bais != null) {
				try {
					bais.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return ret;

	}
}
