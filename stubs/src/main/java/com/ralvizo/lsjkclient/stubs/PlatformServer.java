/*
 * Stand-in for the service platform that lsjkclient posts to (the real platform can't be had here).
 * It takes the SOAP POST that WSHttpClient sends on the path it is started with, DES-decrypts the
 * <xmlStr> text with the client-id header as key, Base64-decodes it when the header base64 is yes,
 * and answers with the operation and the request it decoded, echoed in a <result> element inside
 * <return>. Any other path answers 404.
 * Start: java -cp stubs/target/classes com.ralvizo.lsjkclient.stubs.PlatformServer <server_url>
 */
package com.ralvizo.lsjkclient.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PlatformServer {
	private static final Pattern OPERATION = Pattern.compile("<(?:\\w+:)?(\\w+)><xmlStr>([^<]*)</xmlStr>");

	public static HttpServer start(int port, String path) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(path, PlatformServer::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		URL url = new URL(args[0]);
		start(url.getPort(), url.getPath());
		System.out.println("service platform stand-in listening at " + url);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Matcher m = OPERATION.matcher(body);
			if (!m.find()) {
				throw new IllegalArgumentException("no operation with <xmlStr> in the request");
			}
			String request = decrypt(m.group(2), exchange.getRequestHeaders().getFirst("client-id"));
			if ("yes".equals(exchange.getRequestHeaders().getFirst("base64"))) {
				request = new String(Base64.getMimeDecoder().decode(request), StandardCharsets.UTF_8);
			}
			String result = "<result><operation>" + m.group(1) + "</operation><request>" + escape(request)
					+ "</request></result>";
			answer = "<ns:" + m.group(1) + "Response xmlns:ns=\"http://www.service.example\"><return>"
					+ escape(result) + "</return></ns:" + m.group(1) + "Response>";
		} catch (Exception e) {
			status = 500;
			answer = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring></soapenv:Fault>";
		}
		byte[] reply = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ answer + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(reply);
		}
	}

	private static String decrypt(String cipherText, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)));
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
