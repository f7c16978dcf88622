/*
 * Stand-in for the JDK 8 internal class sun.misc.BASE64Decoder, which later JDKs no longer have
 * and no registry serves. Only the member lsjkclient calls; the work is done by java.util.Base64's
 * MIME decoder, which passes over line breaks.
 */
package sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
	public byte[] decodeBuffer(String data) throws IOException {
		return Base64.getMimeDecoder().decode(data);
	}
}
