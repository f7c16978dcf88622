/*
 * Checks that TempConfig decodes the properties file as UTF-8, applies defaults for missing keys,
 * rereads the file after it is rewritten, and gives 32 lowercase hex characters per GUID,
 * different on each call.
 */
package com.ralvizo.lsjkclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.ralvizo.lsjkclient.NKlsjkClientTest;

public class TempConfigTest {
	@Test
	public void readsSettingsAsUtf8OnEveryCallAndMakesGuids() throws IOException {
		NKlsjkClientTest.settings("name=服务平台\nread_timeout=500\n");
		assertEquals("服务平台", TempConfig.GetString("name"));
		assertEquals(500, TempConfig.GetValue("read_timeout"));
		// client_id is absent from the rewritten file, so the one-argument form gives the empty
		// string.
		assertEquals("", TempConfig.GetString("client_id"));
		assertEquals(30000, TempConfig.GetValue("connect_timeout", 30000));
		NKlsjkClientTest.settings("name=changed\n");
		assertEquals("changed", TempConfig.GetString("name"));

		String guid = TempConfig.GetGuid();
		assertTrue(guid, guid.matches("[0-9a-f]{32}"));
		assertNotEquals(guid, TempConfig.GetGuid());
	}
}
