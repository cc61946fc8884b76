/*
 * Builds a white full-screen RelativeLayout around a web view, filling a head strip, a tail strip,
 * a body, two corner buttons and two overlays from a ViewAdapter. The body is anchored between the
 * head and tail frames through their fixed IDs. Either the adapter supplies the whole body frame,
 * or a default frame is created and the web view is placed in it. Children are added body first,
 * then the buttons, head and tail, then the overlays, so later ones draw on top. The head, tail
 * and body frames stay in fields for callers after createView returns.
 */
package com.nhn.android.inappwebview.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nhn.webkit.ExtendedWebView;

import util.DensityUtil;

public class DefaultLayoutCreater {
	/**
	 * The body's BELOW and ABOVE rules name the head and tail by these IDs, so the values must
	 * stay distinct within the layout.
	 */
	public static final int ID_HEAD_VIEW = -1879113727;
	public static final int ID_TAIL_VIEW = -1879113726;
	public static final int ID_BODY_VIEW = -1879113725;
	
	public FrameLayout headView = null;
	public FrameLayout tailView = null;
	public FrameLayout bodyView = null;
	
	/**
	 * Fixed pixel height for the default body frame; zero or less keeps MATCH_PARENT, and the
	 * value is ignored when the adapter supplies the body.
	 */
	public int bodyHeight = 0;
	
	public DefaultLayoutCreater() {
		
	}
	
	public View createView(Context context, ExtendedWebView webView, ViewAdapter adapter) {
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(lp);
		layout.setBackgroundColor(Color.WHITE);
		
		headView = new FrameLayout(context);
		tailView = new FrameLayout(context);
		
		// The adapter receives the empty frame as parent and returns the content to put in it;
		// null hides that frame with GONE.
		View headViewHolder = adapter.getHeadView(headView);
		View tailViewHolder = adapter.getTailView(tailView);
		View overayHeadView = adapter.getOverayHeadView();
		View overayTailView = adapter.getOverayTailView();
		
		
		if (headViewHolder != null) {
			headView.addView(headViewHolder, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			headView.setVisibility(View.VISIBLE);
		} else {
			headView.setVisibility(View.GONE);
		}
		
		if (tailViewHolder != null ) {
			tailView.addView(tailViewHolder, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tailView.setVisibility(View.VISIBLE);
		} else {
			tailView.setVisibility(View.GONE);
		}
		
		RelativeLayout.LayoutParams bodyLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		bodyLayoutParam.addRule(RelativeLayout.BELOW, ID_HEAD_VIEW);
		bodyLayoutParam.addRule(RelativeLayout.ABOVE, ID_TAIL_VIEW);
		
		headView.setId(ID_HEAD_VIEW);
		tailView.setId(ID_TAIL_VIEW);
		
		 // The adapter's body view is cast, so it must be a FrameLayout or null; a supplied body
		 // holds the web view only if the adapter put it there.
		 bodyView = (FrameLayout)adapter.getBodyView(layout,webView);
		 if(bodyView != null){
			 bodyView.setId(ID_BODY_VIEW);
			 bodyView.setBackgroundColor(Color.WHITE);
			 layout.addView(bodyView,bodyLayoutParam);
		 }else{
			 bodyView = new FrameLayout(context);
			 bodyView.setId(ID_BODY_VIEW);
			 bodyView.setBackgroundColor(Color.WHITE);
			 if(bodyHeight > 0){
				 bodyLayoutParam.height = bodyHeight;
			 }
			 layout.addView(bodyView,bodyLayoutParam);
			// The web view is added only to the default body frame, after that frame is attached
			// to the layout.
			bodyView.addView(webView.getThis());
		 }
		 
		 
		View leftButtonViewHolder = adapter.getLeftButton();
		if (leftButtonViewHolder != null) {
			ViewGroup.LayoutParams params = leftButtonViewHolder.getLayoutParams();
			// A button that already carries layout params is added with them unchanged; otherwise
			// the left button sits at the bottom-left with no margin.
			if (params == null) {
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layout.addView(leftButtonViewHolder, lp2);
			}else{
				layout.addView(leftButtonViewHolder);
			}
		}
		
		View rightButtonViewHolder = adapter.getRightButton();
		if (rightButtonViewHolder != null) {
			ViewGroup.LayoutParams params = rightButtonViewHolder.getLayoutParams();
			if(params == null)
			{
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				// The right button's default position is bottom-right, with a 10 dp margin on the
				// bottom and right converted to pixels by DensityUtil.
				lp2.bottomMargin = DensityUtil.dpToPx(10.0F);
				lp2.rightMargin = DensityUtil.dpToPx(10.0F);
				lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layout.addView(rightButtonViewHolder, lp2);
			}else {
				layout.addView(rightButtonViewHolder);
			}
		}
		
		// Head and tail are added after the body and buttons, so they draw above them; the head is
		// pinned to the top and the tail to the bottom, each at its content height.
		RelativeLayout.LayoutParams headDecorViewParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		headDecorViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		layout.addView(headView,headDecorViewParam);
		
		RelativeLayout.LayoutParams bodyDecorViewParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		bodyDecorViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE );
		layout.addView(tailView,bodyDecorViewParam);
		
		
		// Overlays are pinned top or bottom like the head and tail, but no view is positioned
		// relative to them; as the last children they draw over everything, the body included.
		if(overayHeadView != null){
			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			param2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			overayHeadView.setLayoutParams(param2);
			layout.addView(overayHeadView);
		}
		
		if(overayTailView != null){
			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			overayTailView.setLayoutParams(param2);
			layout.addView(overayTailView);
		}
		
		return layout;
	}
		
		
		/**
		 * Each getter may return null to leave its slot empty; getBodyView must return a
		 * FrameLayout when it returns anything.
		 */
		public interface ViewAdapter {
			public View getHeadView(View parent);
			public View getTailView(View parent);
			public View getBodyView(View parent,ExtendedWebView webView);
			public View getLeftButton();
			public View getRightButton();
			public View getOverayHeadView();
			public View getOverayTailView();
	}

}
