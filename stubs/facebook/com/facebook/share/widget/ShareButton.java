// Stand-in for Facebook's ShareButton, part of its sign-in service, which can't run here: a plain button keeping its content.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.share.model.ShareLinkContent;

public class ShareButton extends Button {
	public ShareLinkContent shareContent;

	public ShareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShareContent(ShareLinkContent shareContent) {
		this.shareContent = shareContent;
	}
}
