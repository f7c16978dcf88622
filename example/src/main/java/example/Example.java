/*
 * Command-line caller: passes args[0] as the service method and args[1] as the data to the client,
 * then prints the response code, message and data it gets back.
 */
package example;

import com.ralvizo.lsjkclient.NKlsjkClient;
import com.ralvizo.lsjkclient.bean.nklsjkResponse;

/**
 * 调用方示例：调用服务平台的一个服务方法并打印结果
 * 用法：Example 服务方法 数据
 */
public class Example {
	public static void main(String[] args) {
		nklsjkResponse resp = new NKlsjkClient().getResponse(args[0], args[1]);
		System.out.println("code: " + resp.getResponseCode());
		System.out.println("message: " + resp.getResponseMessage());
		System.out.println("data: " + resp.getResponseData());
	}
}
