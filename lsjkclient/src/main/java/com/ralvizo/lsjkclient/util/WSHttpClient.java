/*
 * Posts one SOAP request to the service platform and returns the text inside the reply's <return>
 * element. The service method names the body element and the ciphertext from nklsjkResponse goes
 * in <xmlStr>; timeouts and the client-id header come from TempConfig. Non-200 replies, timeouts,
 * other failures and close errors become NKLsjkException with the HTTP status, 408, 416 and 500 as
 * codes.
 */
package com.ralvizo.lsjkclient.util;

import com.ralvizo.lsjkclient.bean.nklsjkResponse;
import com.ralvizo.lsjkclient.exception.NKLsjkException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.springframework.web.util.HtmlUtils;

/**
 * HTTP POST方式与Web Service对话
 * 
 */
public class WSHttpClient {
	public static String postData(String urlServ, nklsjkResponse data, boolean isBase64)
	        throws NKLsjkException {
		URL url = null;
		HttpURLConnection http = null;
		DataOutputStream osw = null;
		byte[] b = null;

		// Milliseconds; 30 s to connect and 60 s per read when the config has no value.
		int conntimeout = TempConfig.GetValue("connect_timeout", 30000);
		int readtimeout = TempConfig.GetValue("read_timeout", 60000);

		// The ciphertext is Base64, whose characters include no <, > or &, so it goes into the XML
		// unescaped; the method name is inserted raw as both opening and closing tag.
		String strPost = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:nan=\"http://www.service.example\">"
				+ "<soapenv:Header/>"
				+ "<soapenv:Body><nan:"
				+ data.getServiceMethod()
				+ "><xmlStr>"
				+ data.getRequestData()
				+ "</xmlStr></nan:"
				+ data.getServiceMethod() + ">"
				+ "</soapenv:Body></soapenv:Envelope>";
		try {
			url = new URL(urlServ);
			b = strPost.getBytes("utf-8");
			http = (HttpURLConnection) url.openConnection();
			http.setDoInput(true);
			http.setDoOutput(true);
			http.setUseCaches(false);

			http.setConnectTimeout(conntimeout);// 设置连接主机超时（单位：毫秒）
			http.setReadTimeout(readtimeout);// 设置从主机读取数据超时（单位：毫秒）

			http.setRequestMethod("POST");
			http.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			// The receiving end decrypts with this header's value as the key; base64: yes tells it
			// to Base64-decode the plaintext after decrypting.
			http.setRequestProperty("client-id", TempConfig.GetString("client_id"));
			if (isBase64){
				http.setRequestProperty("base64", "yes");
			}

			http.connect();
			osw = new DataOutputStream(http.getOutputStream());
			osw.write(b);
			osw.flush();
			osw.close();

			// Any status other than 200, e.g. 404 for an unknown path, is thrown with the status
			// itself as the error code.
			if (http.getResponseCode() != HttpURLConnection.HTTP_OK) // 检验HTTP服务响应正确性
			{
				throw new NKLsjkException(http.getResponseCode(),
						"HTTP POST请求服务平台失败，HTTP响应码："+http.getResponseCode(), new Exception("http 连接失败"));
			}

			// 读取HTTP响应内容
			BufferedReader in = new BufferedReader(new InputStreamReader(
					http.getInputStream(), "UTF-8"));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
			String res = buffer.toString();
			// Lines are joined without separators, then entities are unescaped so an escaped
			// payload like &lt;result&gt; becomes real tags before the search for <return>.
			res = HtmlUtils.htmlUnescape(res);
			// Whitespace between tags is dropped so the extracted content carries no indentation
			// from the reply.
			res = res.replaceAll(">\\s*<", "><");
			// 取出<return>元素中的内容
			int s = res.indexOf("<return>");
			int e = res.indexOf("</return>");
			// s + 8 skips the 8 characters of "<return>"; when either tag is missing or out of
			// order the whole unescaped reply is returned. s > 0 holds for any reply that opens
			// with another element.
			if (s > 0 && e > s) {
				res = res.substring(s + 8, e);
			}

			return res;
		} catch (NKLsjkException e) // 保留HTTP响应码
		{
			// Rethrown as is so the HTTP status code set above isn't replaced by 416.
			throw e;
		} catch (SocketTimeoutException e) // 超时
		{
			e.printStackTrace();
			// Connect or read timeout, e.g. a server that accepts the connection but never
			// replies.
			throw new NKLsjkException(408,
					"HTTP POST请求服务平台超时："+e.getMessage(), e);
		} catch (Exception e) {
			e.printStackTrace();
			// Anything else, such as a refused connection or a malformed URL.
			throw new NKLsjkException(416,
					"HTTP POST请求服务平台失败："+e.getMessage(), e);
		} finally {
			try {
				if (osw != null)
					osw.close();
				if (http != null)
					http.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
				throw new NKLsjkException(500,
						"HTTP POST请求服务平台异常："+e.getMessage(), e);
			}
		}
	}
}
