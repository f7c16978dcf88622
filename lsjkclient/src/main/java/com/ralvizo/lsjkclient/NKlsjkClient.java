/*
 * Sends one service call per getResponse: reads server_url and client_id from the config,
 * Base64-encodes the data as UTF-8, DES-encrypts it with the client id as key and posts it through
 * WSHttpClient. When an NKLsjkException is thrown, its code and message are copied into the
 * response the client keeps instead of reaching the caller, and missing settings are reported
 * there the same way.
 */
package com.ralvizo.lsjkclient;

import com.ralvizo.lsjkclient.bean.nklsjkResponse;
import com.ralvizo.lsjkclient.exception.NKLsjkException;
import com.ralvizo.lsjkclient.util.DesCryptBase64;
import com.ralvizo.lsjkclient.util.TempConfig;
import com.ralvizo.lsjkclient.util.WSHttpClient;

import java.io.UnsupportedEncodingException;

import sun.misc.BASE64Encoder;

/**
 * 服务平台客户端访问类
 *
 */
public class NKlsjkClient {
	/**
	 * One object reused by every call on this client: each getResponse clears, refills and returns
	 * it, so a response the caller still holds is overwritten by the next call.
	 */
	private nklsjkResponse m_resp;

	public nklsjkResponse getResponse(String serviceMethod, String postData) {
		String url = TempConfig.GetString("server_url");
		String id = TempConfig.GetString("client_id");
		boolean isb64 = false;
		if (m_resp == null) {
			m_resp = new nklsjkResponse();
		}
		// Resets the code to 0, which stays as the success code when no later step sets another,
		// and drops the previous call's data so a failed call leaves nothing for the next one.
		m_resp.clear();
		m_resp.setServiceMethod(serviceMethod);
		if (url == null || url.length() == 0) {
			m_resp.setResponseCode(-10);
			m_resp.setResponseMessage("未设置服务器地址");
			return m_resp;
		}
		if (id == null || id.length() == 0) {
			m_resp.setResponseCode(-11);
			m_resp.setResponseMessage("未设置客户端ID，没有权限。");
			return m_resp;
		}
		
		try {
			try{
	            // The encoder breaks its output with CRLF every 76 characters; those breaks are
	            // kept and end up inside the ciphertext. isb64 then makes WSHttpClient send the
	            // base64: yes header.
	            postData = new BASE64Encoder().encode(postData.getBytes("UTF-8"));
	            isb64 = true;
	        }catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        }
			// The client id doubles as the DES key, so it must be at least 8 bytes or encrypt
			// fails with code 101; WSHttpClient reads the method and this ciphertext back out of
			// m_resp.
			m_resp.setRequestData(DesCryptBase64.encrypt(postData, id));			
			m_resp.setResponseData(WSHttpClient.postData(url, m_resp, isb64));						
			m_resp.setResponseMessage("获取数据成功");
		} catch (NKLsjkException e) {
			e.printStackTrace();
			m_resp.setResponseCode(e.getErrorCode());
			m_resp.setResponseMessage(e.getErrorMessage());
		}
		return m_resp;
	}	
}
