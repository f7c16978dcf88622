/*
 * Checked exception carrying a numeric code next to its message; the crypto and HTTP helpers throw
 * it and NKlsjkClient copies both into the response.
 */
package com.ralvizo.lsjkclient.exception;

/**
 * 服务平台访问异常，带错误码和错误信息
 */
public class NKLsjkException extends Exception {
	private static final long serialVersionUID = 1L;

	private int errorCode;
	private String errorMessage;

	public NKLsjkException(int code, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = code;
		this.errorMessage = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
