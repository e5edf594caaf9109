package android.utils;

import android.text.TextUtils;

/**
 * System properties reflection class
 *
 */
public class SystemProperties {

	private SystemProperties() {
	}

	/**
	 * Get property
	 *
	 * @param key
	 *            property key
	 * @return property value
	 */
	public static String get(String key) {
		// Stays null if the class or method lookup fails, since every exception is swallowed.
		String value = null;
		try {
			@SuppressWarnings("rawtypes")
			Class c = SystemProperties.class.getClassLoader().loadClass(
							"android.os.SystemProperties");
			// Reflection reaches android.os.SystemProperties, which this class cannot call
			// directly.
			Object obj = c.getMethod("get", new Class[] { String.class })
							.invoke(null, new Object[] { key });
			value = obj == null ? null : obj.toString();
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Get property
	 *
	 * @param key
	 *            property key
	 * @param defaultValue
	 *            default value if no such property
	 * @return property value
	 */
	public static int getInt(String key, int defaultValue) {
		String t = get(key);
		// Missing or empty values give the default; a non-numeric value throws
		// NumberFormatException.
		return TextUtils.isEmpty(t) ? defaultValue : Integer.parseInt(t);
	}

	/**
	 * Get property
	 *
	 * @param key
	 *            property key
	 * @param defaultValue
	 *            default value if no such property
	 * @return property value
	 */
	public static String getString(String key, String defaultValue) {
		String t = get(key);
		return TextUtils.isEmpty(t) ? defaultValue : t;
	}

}
