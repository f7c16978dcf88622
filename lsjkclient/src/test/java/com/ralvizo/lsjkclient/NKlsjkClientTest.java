/*
 * Runs NKlsjkClient end to end against PlatformServer on a free local port, switching settings
 * between calls by rewriting the properties file that TempConfig rereads on each lookup. Each test
 * reuses one client across calls, checking that successful calls echo the method and data back and
 * that config, key and transport failures each come back as a distinct code.
 */
package com.ralvizo.lsjkclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralvizo.lsjkclient.bean.nklsjkResponse;
import com.ralvizo.lsjkclient.stubs.PlatformServer;
import com.sun.net.httpserver.HttpServer;

public class NKlsjkClientTest {
	// over 57 bytes, so that the Base64 of the data spans more than one line
	private static final String TEXT = "患者张三，男，四十二岁，主诉头痛三天，伴有恶心呕吐，请查询其既往就诊记录。";
	/**
	 * 16 bytes, so it passes DES's 8-byte minimum when used as both client id and key.
	 */
	private static final String ID = "lsjk-client-0001";
	private static HttpServer platform;
	private static String url;

	/** Rewrites the settings file that TempConfig reads, the copy under target/test-classes. */
	public static void settings(String text) throws IOException {
		// TempConfig reads this file from the class path on every lookup, so a write here takes
		// effect at the next client call.
		Files.write(Paths.get("target/test-classes/nklsjkclient.properties"), text.getBytes(StandardCharsets.UTF_8));
	}

	private static void settings(String serverUrl, String clientId) throws IOException {
		// A read_timeout of 500 ms keeps the silent-server case short.
		settings("server_url=" + serverUrl + "\nclient_id=" + clientId + "\nread_timeout=500\n");
	}

	@BeforeClass
	public static void startPlatform() throws IOException {
		// Port 0 lets the system pick a free port, which is read back to build url.
		platform = PlatformServer.start(0, "/lsjkservice");
		url = "http://localhost:" + platform.getAddress().getPort() + "/lsjkservice";
	}

	@AfterClass
	public static void stopPlatform() {
		platform.stop(0);
	}

	private static void assertCalled(nklsjkResponse resp, String method, String data) {
		// The message is passed as the assertion text so a failed call shows why it failed.
		assertEquals(resp.getResponseMessage(), 0, resp.getResponseCode());
		assertEquals("获取数据成功", resp.getResponseMessage());
		assertEquals("<result><operation>" + method + "</operation><request>" + data + "</request></result>",
				resp.getResponseData());
		assertNotNull(resp.getRequestData());
	}

	@Test
	public void callsServiceAgainAndAgain() throws IOException {
		settings(url, ID);
		NKlsjkClient client = new NKlsjkClient();
		assertCalled(client.getResponse("queryPatient", TEXT), "queryPatient", TEXT);
		assertCalled(client.getResponse("queryRecord", "id=42"), "queryRecord", "id=42");
	}

	@Test
	public void settingsMistakesComeBackInResponse() throws IOException {
		NKlsjkClient client = new NKlsjkClient();
		settings("", ID);
		assertEquals(-10, client.getResponse("queryPatient", TEXT).getResponseCode());
		settings(url, "");
		assertEquals(-11, client.getResponse("queryPatient", TEXT).getResponseCode());
		settings(url, "short");
		// A 5-byte client id fails DES key setup, giving 101 before any HTTP request is made.
		assertEquals(101, client.getResponse("queryPatient", TEXT).getResponseCode());
		// a failed call leaves nothing behind for the next one
		settings(url, ID);
		assertCalled(client.getResponse("queryPatient", TEXT), "queryPatient", TEXT);
	}

	@Test
	public void platformFailuresComeBackInResponse() throws IOException {
		NKlsjkClient client = new NKlsjkClient();
		settings(url.replace("/lsjkservice", "/elsewhere"), ID);
		// The server answers 404 for a path outside its context, and WSHttpClient passes that
		// status through as the code.
		assertEquals(404, client.getResponse("queryPatient", TEXT).getResponseCode());
		try (ServerSocket silent = new ServerSocket(0)) {
			settings("http://localhost:" + silent.getLocalPort() + "/lsjkservice", ID);
			// The socket accepts connections into its backlog but never answers, so the 500 ms
			// read timeout fires and gives 408.
			assertEquals(408, client.getResponse("queryPatient", TEXT).getResponseCode());
		}
		int closedPort;
		// Closing the socket leaves a port nothing listens on, so the connection is refused and
		// the generic failure code 416 comes back.
		try (ServerSocket gone = new ServerSocket(0)) {
			closedPort = gone.getLocalPort();
		}
		settings("http://localhost:" + closedPort + "/lsjkservice", ID);
		assertEquals(416, client.getResponse("queryPatient", TEXT).getResponseCode());
	}
}
