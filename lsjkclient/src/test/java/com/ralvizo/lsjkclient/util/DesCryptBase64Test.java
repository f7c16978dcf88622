/*
 * Checks that DesCryptBase64 round-trips UTF-8 text through single-line Base64 and that key
 * problems map to their codes: 101 and 102 for a key too short to set up the cipher, 104 when
 * decrypting with a different valid key.
 */
package com.ralvizo.lsjkclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.ralvizo.lsjkclient.exception.NKLsjkException;

public class DesCryptBase64Test {
	private static final String KEY = "lsjk-client-0001";

	private static void assertCode(int code, String cipherText, String key) {
		try {
			DesCryptBase64.decrypt(cipherText, key);
			fail("no error");
		} catch (NKLsjkException e) {
			assertEquals(code, e.getErrorCode());
		}
	}

	@Test
	public void decryptsWhatItEncrypted() throws NKLsjkException {
		String data = "<request><id>42</id><name>张三</name><note>more than one line of Base64 text</note></request>";
		String cipherText = DesCryptBase64.encrypt(data, KEY);
		// The data is long enough for Base64 to break lines, so this checks that encrypt removed
		// them.
		assertEquals(-1, cipherText.indexOf('\n'));
		assertEquals(data, DesCryptBase64.decrypt(cipherText, KEY));
	}

	@Test
	public void keyErrorsGiveTheirCodes() throws NKLsjkException {
		String cipherText = DesCryptBase64.encrypt("id=42", KEY);
		// A different 18-byte key builds a cipher but doFinal fails on this ciphertext, hence 104
		// rather than 102.
		assertCode(104, cipherText, "another-client-key");
		assertCode(102, cipherText, "short");
		try {
			DesCryptBase64.encrypt("id=42", "short");
			fail("no error");
		} catch (NKLsjkException e) {
			assertEquals(101, e.getErrorCode());
		}
	}
}
