package com.belrodex.consumer;

public class Utils {
	/**
	 * The push advertisement service; the system property of the same name overrides this
	 * machine's stand-in.
	 */
	public static String wcfUrlPushAdvertisement = System.getProperty("wcfUrlPushAdvertisement", "http://localhost:8090/GetPushNotification");
}
