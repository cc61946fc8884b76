/*
 * Background-color span that also stores the text it marks.
 */
package co.valmetro.evlera.ui.community.post.base.textstyle.span;

import android.graphics.Color;
import android.os.Parcel;
import android.text.style.BackgroundColorSpan;

/**
 * Span that adds highlight style to text.
 */
public class HighlightSpan extends BackgroundColorSpan {
	public static final int DEFAULT_COLOR = Color.parseColor("#fcf4c9");
	public String text;

	public HighlightSpan(String text) {
		this(text, DEFAULT_COLOR);
	}

	public HighlightSpan(String text, Integer highlightColor) {
		// A null color falls back to DEFAULT_COLOR; the Parcel constructor below restores only the
		// color, leaving text null.
		super(highlightColor == null ? DEFAULT_COLOR : highlightColor);
		this.text = text;
	}

	public HighlightSpan(Parcel src) {
		super(src);
	}

}
