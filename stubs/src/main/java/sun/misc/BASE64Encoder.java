/*
 * Stand-in for the JDK 8 internal class sun.misc.BASE64Encoder, which later JDKs no longer have
 * and no registry serves. Only the member lsjkclient calls; the work is done by java.util.Base64's
 * MIME encoder (lines of 76 characters, ended by CRLF).
 */
package sun.misc;

import java.util.Base64;

public class BASE64Encoder {
	public String encode(byte[] data) {
		return Base64.getMimeEncoder().encodeToString(data);
	}
}
