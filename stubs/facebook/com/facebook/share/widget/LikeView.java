// Stand-in for Facebook's LikeView, part of its sign-in service, which can't run here: it only keeps what it is given.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeView extends FrameLayout {
	public enum Style { STANDARD }

	public enum AuxiliaryViewPosition { INLINE }

	public enum ObjectType { OPEN_GRAPH }

	public Style style;
	public AuxiliaryViewPosition auxiliaryViewPosition;
	public String objectId;
	public ObjectType objectType;

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLikeViewStyle(Style style) {
		this.style = style;
	}

	public void setAuxiliaryViewPosition(AuxiliaryViewPosition position) {
		auxiliaryViewPosition = position;
	}

	public void setObjectIdAndType(String objectId, ObjectType objectType) {
		this.objectId = objectId;
		this.objectType = objectType;
	}
}
