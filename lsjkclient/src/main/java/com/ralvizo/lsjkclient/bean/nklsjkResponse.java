/*
 * Holds one call's input and outcome: the method and ciphertext sent, the text returned, and a
 * code and message. NKlsjkClient fills it in, and WSHttpClient reads the method and ciphertext
 * from it to build the request.
 */
package com.ralvizo.lsjkclient.bean;

/**
 * 服务平台的响应：请求的服务方法、发送的密文、返回的数据，以及响应码和响应信息(0为成功)
 */
public class nklsjkResponse {
	private String serviceMethod;
	/**
	 * Base64 DES ciphertext as sent inside <xmlStr>, not the caller's plain data.
	 */
	private String requestData;
	private String responseData;
	/**
	 * 0 after success; negative for missing settings, otherwise the NKLsjkException code, e.g. 101
	 * key error, 404 HTTP status, 408 timeout.
	 */
	private int responseCode;
	private String responseMessage;

	/**
	 * 清空上一次调用的结果
	 */
	public void clear() {
		serviceMethod = null;
		requestData = null;
		responseData = null;
		responseCode = 0;
		responseMessage = null;
	}

	public String getServiceMethod() {
		return serviceMethod;
	}

	public void setServiceMethod(String serviceMethod) {
		this.serviceMethod = serviceMethod;
	}

	public String getRequestData() {
		return requestData;
	}

	public void setRequestData(String requestData) {
		this.requestData = requestData;
	}

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}
}
