package com.ralvizo.lsjkclient.util;

import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

public class TempConfig {
	private static String m_strSysFile = "nklsjkclient.properties";
	static Properties Reload() {
		Properties p = new Properties();
		try {
			InputStream is1 = TempConfig.class.getClassLoader()
					.getResourceAsStream(m_strSysFile);
			p.load(is1);
			return p;
		} catch (Exception e) {
			p = null;
			e.printStackTrace();
		}
		return p;
	}

	public static String GetString(String key, String defVal) {
		Properties p = Reload();
		if (p != null) {
			return p.getProperty(key, defVal);
		}
		return defVal;
	}

	public static String GetString(String key) {
		return GetString(key, "");
	}

	public static int GetValue(String key, int defVal) {
		String ret = GetString(key, String.valueOf(defVal));
		return Integer.parseInt(ret);
	}

	public static int GetValue(String key) {
		return GetValue(key, 0);
	}

	public static String GetGuid() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

}
