/*
 * Keeps one static string that other screens set and read; WebViewActivity loads it as a URL and
 * uses it as an analytics label.
 */
package com.belrodex.consumer.acticty;

public class BelrodexGlobal {
	public static String selectedWebTag;

	public static String getWebTag() {
		return selectedWebTag;
	}

	public static void setWebTag(String aWebTag) {
		selectedWebTag = aWebTag;
	}
}
