/*
 * Shows page loading progress as a thin horizontal bar inside a vertical LinearLayout. The bar
 * runs from 0 to 100 and hides itself once progress reaches 100.
 */
package com.nhn.android.inappwebview.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import util.DensityUtil;

/**
 * 웹뷰 로딩 진행 표시 바
 *
 */
public class InAppWebViewProgressTitleBar extends LinearLayout
{
	private ProgressBar mProgressBar = null;
	public InAppWebViewProgressTitleBar(Context context)
	{
		super(context, null);
		setOrientation(VERTICAL);
		mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		// The bar fills the width and is 2 dp tall, converted to pixels for the screen density.
		addView(mProgressBar, LayoutParams.FILL_PARENT, DensityUtil.dpToPx(2.0f));
	}
	
	public void setProgress(int value)
	{
		mProgressBar.setProgress(value);
		// Only exactly 100 hides the bar; INVISIBLE keeps its 2 dp of space so the layout does not
		// shift, and any other value shows it again.
		if (value == 100) {
			mProgressBar.setVisibility(View.INVISIBLE);
		} else {
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}
	
	public void setProgressDrawable(Resources res, int drawableID)
	{
		Drawable progressDrawable = res.getDrawable(drawableID); 
		// A null drawable leaves the current one in place.
		if (progressDrawable != null) {
			mProgressBar.setProgressDrawable(progressDrawable);
		}
	}

}
