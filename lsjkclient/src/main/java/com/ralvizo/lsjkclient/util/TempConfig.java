/*
 * Reads values from nklsjkclient.properties on the class path, reloading the file on every lookup
 * so edits made while the program runs show up at the next call. String lookups fall back to a
 * default, integer lookups parse the string form, and GetGuid gives a random 32-character hex id.
 */
package com.ralvizo.lsjkclient.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.UUID;

/**
 * 临时性的获取配置文件中的值
 * 
 * 
 */
public class TempConfig {
	private static String m_strSysFile = "nklsjkclient.properties";

	static Properties Reload()  {
		Properties p = new Properties();
		try {
			// Only is1, from this class's loader, is parsed, as UTF-8; is2 is just closed. If the
			// file is absent or unreadable, the catch sets p to null and every lookup returns its
			// default.
			InputStream is1 = TempConfig.class.getClassLoader().getResourceAsStream(m_strSysFile); 
			InputStream is2 = Thread.currentThread().getContextClassLoader().getResourceAsStream(m_strSysFile); 
			InputStreamReader ir = new InputStreamReader(is1, "UTF-8"); 
			BufferedReader bf = new BufferedReader(ir);
			p.load(bf); 
			bf.close(); 
			if (is2 != null) is2.close(); 
		} catch (Exception e) {
			p = null; 
			e.printStackTrace(); 
		} 
		return p;
	}

	/**
	 * 获取配置文件中的值
	 * 
	 * @param key
	 *            键
	 * @param defVal
	 *            默认值
	 * @return 有则返回对应新值，没有则返回默认值
	 */
	public static String GetString(String key, String defVal) {
		Properties p = Reload();
		if (p != null)
			return p.getProperty(key, defVal);
		return defVal;
	}

	/**
	 * 获取配置文件中的值
	 * 
	 * @param key
	 *            键
	 * @return 有则返回对应新值，没有则返回空白
	 */
	public static String GetString(String key) {
		return GetString(key, "");
	}

	/**
	 * 获取配置文件中的整型值
	 * 
	 * @param key
	 *            键
	 * @param defVal
	 *            默认值
	 * @return 有则进行转换，没有则使用默认值
	 */
	public static int GetValue(String key, int defVal) {
		String ret = GetString(key, String.valueOf(defVal));
		// A value that isn't a decimal integer, including an empty one, throws
		// NumberFormatException to the caller; e.g. with connect_timeout absent, the default 30000
		// becomes "30000" and parses back to 30000.
		return Integer.parseInt(ret);
	}

	/**
	 * 获取配置文件中的整型值
	 * 
	 * @param key
	 *            键
	 * @return 有则进行转换，没有则使用0
	 */
	public static int GetValue(String key) {
		return GetValue(key, 0);
	}

	/**
	 * 获取GUID字符串，去除短杠
	 * 
	 * @return 生成的GUID字符串
	 */
	public static String GetGuid() {
		// The UUID's five hex groups lose their four dashes, leaving 32 hex characters.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

}
