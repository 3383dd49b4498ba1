/*
 * Holds int codes that tell GET requests (0) from POST requests (1).
 */
package com.mireto.corelibrary.net.domain;

public class NetConstants {
	public static final int HTTPGET = 0;
	public static final int HTTPPOST = 1;

}
