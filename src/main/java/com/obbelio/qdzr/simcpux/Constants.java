/*
 * Holds the app ID, merchant ID and API key as shared string constants.
 */
package com.obbelio.qdzr.simcpux;

public class Constants {

	public static final String APP_ID = "YOUR_APP_ID";
	public static final String MCH_ID = "YOUR_MCH_ID";
	public static final String API_KEY = "YOUR_API_KEY";
}
