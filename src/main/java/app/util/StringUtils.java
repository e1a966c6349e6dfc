/*
 * Provides null-tolerant string helpers: emptiness and blankness checks, a fallback for blank
 * input, and object-to-text conversion where null becomes an empty string. It also flattens a
 * string map into a comma-separated key=value list.
 */
package app.util;

import java.util.Map;
import java.util.Set;

public class StringUtils {

    /**
     * Only length is checked, so "  " is not empty here, while isBlank treats it as blank.
     */
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }

        if (str.length() <= 0) {
            return true;
        }

        return false;
    }

    /**
     * This is the negation of isBlank, so whitespace-only input returns false.
     */
    public static boolean isNotEmpty(CharSequence cs) {
        return !isBlank(cs);
    }

    public static boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Blankness decides here, not isEmpty: defaultIfEmpty(" ", "x") returns "x".
     */
    public static String defaultIfEmpty(String str, String defaultStr) {
        return isBlank(str) ? defaultStr : str;
    }
    
    public static String toStringSafe(Object obj) {
		if (obj == null) {
			return "";
		}
		
		if (obj instanceof String) {
			return ((String)obj).toString();
		} else if (obj instanceof Integer) {
			return "" + (Integer)obj;
		} else if (obj instanceof Long) {
			return "" + (Long)obj;
		} else if (obj instanceof Double) {
			return "" + (Double)obj;
		} else if (obj instanceof Float) {
			return "" + (Float)obj;
		} else if (obj instanceof Short) {
			return "" + (Short)obj;
		} else if (obj instanceof Byte) {
			return "" + (Byte)obj;
		} else if (obj instanceof Boolean) {
			return ((Boolean)obj).toString();
		} else if (obj instanceof Character) {
			return ((Character)obj).toString();
		}
		
		// Each wrapper branch above gives the same text that obj.toString() gives, so null is the
		// only case handled differently.
		return obj.toString();
	}
    
	/**
	 * Entries with a null key or value are skipped, and a value equal to "--invalid--" emits the
	 * bare key. Output follows the map's key iteration order; {a=1, b=--invalid--} in that order
	 * gives "a=1,b". A null map returns null and an empty map returns an empty string.
	 */
	public static String joinMap(Map<String, String> msgInfo) {
		if (msgInfo != null) {
			boolean isFirstAppend = true;
			StringBuffer buf = new StringBuffer();
			Set<String> keys = msgInfo.keySet();
			for (String key : keys) {
				String val = msgInfo.get(key);
				if ((val != null) && key != null) {
					// The flag places commas only between emitted entries, so a skipped first
					// entry leaves no leading comma.
					if (isFirstAppend) {
						if (!"--invalid--".equals(val))
							buf.append(key + "=" + val);
						else
							buf.append(key);
						isFirstAppend = false;
					} else {
						if (!"--invalid--".equals(val)) {
							buf.append(",");
							buf.append(key + "=" + val);
						} else {
							buf.append(",");
							buf.append(key);
						}
					}
				}
			}
			return buf.toString();
		} else {
			return null;
		}
	}
}
