/*
 * Applies the RC4 stream cipher with a built-in key: a key-scheduling loop shuffles a 256-entry
 * state, then the keystream is XORed over the data. Since XOR undoes itself, the same call both
 * encrypts and decrypts. A new state is built on every public call, so each call starts the
 * keystream from its beginning.
 */
package app.util;

public class Rc4Cipher {

	/**
	 * 密钥
	 * */
	private static final String SECRET_KEY = "RC4_KEY_PLACEHOLDER";

	/**
	 * 数据流加密
	 */
	public static byte[] applyKeystream(byte[] data) {

		return cryptWithKey(data, SECRET_KEY);
	}

	private static byte[] cryptWithKey(byte[] data, String key) {
		if (data == null || key == null) {
			return null;
		}

		Rc4State rc4State;

		// Any failure while scheduling the key gives null rather than a partly filled state.
		if (null == (rc4State = createState(key)))
			return null;

		return crypt(data, rc4State);
	}

	private static Rc4State createState(String key) {
		if (key == null)
			return null;

		Rc4State state = new Rc4State();

		for (int i = 0; i < 256; i++)
			state.sbox[i] = i;
		state.indexI = 0;
		state.indexJ = 0;

		if (!fillRc4StateInternal(state, key))
			return null;

		return state;
	}

	private static boolean fillRc4StateInternal(Rc4State inState, String key) {
		if (key == null) {
			return false;
		}

		int i, j, sTmp, cA;
		for (i = 0, j = 0, cA = 0; i < 256; ++i) {
			try {
				// Every term is non-negative, so % 256 keeps j a valid sbox index even for key
				// chars above 255. cA wraps through the key, repeating a short key across all 256
				// rounds.
				j = (key.charAt(cA) + inState.sbox[i] + j) % 256;
				sTmp = inState.sbox[i];
				inState.sbox[i] = inState.sbox[j];
				inState.sbox[j] = sTmp;
				++cA;
				cA %= key.length();
			} catch (Exception e) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Works in place: the input array's bytes are overwritten and that same array is returned.
	 */
	private static byte[] crypt(byte[] data, Rc4State rc4State) {
		if (data == null || rc4State == null) {
			return null;
		}
		int sTmp = 0;
		// 状态向量的索引
		int i = rc4State.indexI;
		// 中间量
		int j = rc4State.indexJ;

		for (int k = 0; k < data.length; ++k) {
			i++;
			i %= 256;
			j = (rc4State.sbox[i] + j) % 256;
			sTmp = rc4State.sbox[i];
			rc4State.sbox[i] = rc4State.sbox[j];
			rc4State.sbox[j] = sTmp;
			sTmp = (rc4State.sbox[i] + rc4State.sbox[j]) % 256;
			// sbox entries are 0..255, so the compound XOR's implicit narrowing to byte keeps each
			// keystream byte whole.
			data[k] ^= rc4State.sbox[sTmp];
		}
		rc4State.indexI = i;
		rc4State.indexJ = j;

		return data;
	}

	private static class Rc4State {
		int[] sbox = new int[256];
		int indexI;
		int indexJ;
	};
}
