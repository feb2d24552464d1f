// Stand-in for Facebook's ShareLinkContent, part of its sign-in service, which can't run here: it holds the link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
	public Uri contentUrl;

	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentUrl(Uri contentUrl) {
			content.contentUrl = contentUrl;
			return this;
		}

		public ShareLinkContent build() {
			return content;
		}
	}
}
