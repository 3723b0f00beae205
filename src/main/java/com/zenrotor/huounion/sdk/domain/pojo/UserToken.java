/*
 * Gson fills these fields by their exact names from the login reply's data, and authInfo stays
 * null when that part is absent.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * The union server's login answer.
 */
public class UserToken {
	public String cp_user_token;
	public String cp_mem_id;
	public AuthInfo authInfo;

	public static class AuthInfo {
		public boolean isAuthentication;
		public String realname;
		public String idNumber;
	}
}
