/*
 * Holds one eagerly created instance, reached through getInstance(); the private constructor
 * prevents any other instance.
 */
package com.teldavia.wam.networking;

import com.facebook.AccessToken;

public class FacebookHelper {
	private static FacebookHelper ourInstance = new FacebookHelper();

	public static FacebookHelper getInstance() {
		return ourInstance;
	}

	private FacebookHelper() {
	}
	


	public void getFacebookData(AccessToken access, getFacebookUserDataListener listener){
	}
}
