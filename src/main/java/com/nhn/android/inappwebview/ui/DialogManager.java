/*
 * Builds Android alert dialogs from static tables of string and icon resource ids, and keeps one
 * shared instance that holds at most one loading indicator at a time. The static factory methods
 * pick a DialogResource and copy each id that is not -1 onto an AlertDialog.Builder. They return
 * the builder without showing it, so the caller decides when to show it. The instance methods
 * showIndicater and showSimpleIndicater each dismiss and drop the other kind of indicator before
 * showing their own, and hideIndecator or hideSimpleIndicator clear both. All four share
 * mActivity, which records the activity of the indicator created last.
 */
package com.nhn.android.inappwebview.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.nhn.android.webviewcore.R;

public class DialogManager {
	
	/**
	 * Each table maps the parts of one dialog to resource ids, with -1 meaning that part is left
	 * out; the static block fills every table once, when the class loads.
	 */
	static DialogResource mNetworkErrorDlgRes = null;
	static DialogResource mServerErrorDlgRes = null;
	static DialogResource mNoUrlErrorDlgRes = null;
	static DialogResource mAuthErrorDlgRes = null;
	static DialogResource mGenericErrorDlgRes = null;
	static DialogResource mNetworkErrorSimpleNotifyDlgRes = null;
	static DialogResource mLocAgreementDlgRes = null;
	static DialogResource mTelephoneyErrorDlgRes = null;
	
	
	/**
	 * Activity the held indicator was created for; it is set when either indicator is created and
	 * cleared whenever either one is dropped.
	 */
	private Activity mActivity;
	/**
	 * Indicator created by showIndicater; it is kept across calls for the same activity so it can
	 * be shown again instead of rebuilt.
	 */
	private ProgressDialog mDialog;
	/**
	 * Full-screen spinner dialog created by showSimpleIndicater.
	 */
	private Dialog mSimpleDialog;
    
    static {
    	mNetworkErrorDlgRes = new DialogResource();
    	mNetworkErrorDlgRes.title = R.string.networkErrorTitle;
    	mNetworkErrorDlgRes.icon = -1;
    	mNetworkErrorDlgRes.message = R.string.networkErrorMessage;
    	mNetworkErrorDlgRes.positiveButton = R.string.networkErrorPositiveButton;
    	mNetworkErrorDlgRes.negativeButton = R.string.negativeButton;
    	
    	mServerErrorDlgRes = new DialogResource();
    	mServerErrorDlgRes.title = R.string.serverErrorTitle;
    	mServerErrorDlgRes.icon = -1;
    	mServerErrorDlgRes.message = R.string.serverErrorMessage;
    	mServerErrorDlgRes.positiveButton = R.string.positiveButton;
    	mServerErrorDlgRes.negativeButton = R.string.negativeButton;
    	
    	mNoUrlErrorDlgRes = new DialogResource();
    	mNoUrlErrorDlgRes.title = R.string.noUrlErrorTitle;
    	mNoUrlErrorDlgRes.icon = -1;
    	mNoUrlErrorDlgRes.message = R.string.noUrlErrorMessage;
    	mNoUrlErrorDlgRes.positiveButton = R.string.positiveButton;
    	mNoUrlErrorDlgRes.negativeButton = R.string.negativeButton;
    	
    	mAuthErrorDlgRes = new DialogResource();
    	mAuthErrorDlgRes.title = R.string.authErrorTitle;
    	mAuthErrorDlgRes.icon = -1;
    	mAuthErrorDlgRes.message = R.string.authErrorMessage;
    	mAuthErrorDlgRes.positiveButton = R.string.positiveButton;
    	mAuthErrorDlgRes.negativeButton = R.string.negativeButton;
    	
    	mGenericErrorDlgRes = new DialogResource();
    	mGenericErrorDlgRes.title = R.string.genericErrorTitle;
    	mGenericErrorDlgRes.icon = -1;
    	mGenericErrorDlgRes.message = R.string.genericErrorMessage;
    	mGenericErrorDlgRes.positiveButton = R.string.positiveButton;
    	mGenericErrorDlgRes.negativeButton = R.string.negativeButton;
    	
    	// No title or negative button is assigned here, so both stay at -1.
    	mNetworkErrorSimpleNotifyDlgRes = new DialogResource();
    	mNetworkErrorSimpleNotifyDlgRes.icon = -1;
    	mNetworkErrorSimpleNotifyDlgRes.message = R.string.networkErrorSimpleNotifyMessage;
    	mNetworkErrorSimpleNotifyDlgRes.positiveButton = R.string.positiveButton;
    	
    	mLocAgreementDlgRes = new DialogResource();
    	mLocAgreementDlgRes.title = R.string.locationAgreementTitle;
    	mLocAgreementDlgRes.icon = android.R.drawable.ic_dialog_alert;
    	mLocAgreementDlgRes.message = R.string.locationAgreementMessage;
    	mLocAgreementDlgRes.positiveButton = R.string.locationAgreementPositiveButton;
    	mLocAgreementDlgRes.negativeButton = R.string.negativeButton;
    	
    	mTelephoneyErrorDlgRes = new DialogResource();
    	mTelephoneyErrorDlgRes.title = R.string.telephonyErrorTitle;
    	mTelephoneyErrorDlgRes.icon = android.R.drawable.ic_dialog_info;
    	mTelephoneyErrorDlgRes.message = R.string.telephonyErrorMessage;
    	mTelephoneyErrorDlgRes.positiveButton = R.string.positiveButton;
    	// -1 leaves this dialog with only the positive button.
    	mTelephoneyErrorDlgRes.negativeButton = -1;
    }
    
    /**
     * Consumes the search key by returning true, so it does nothing while the dialog is up; every
     * other key returns false and gets the dialog's default handling.
     */
    public static class SearchKeyIgnoreListener implements DialogInterface.OnKeyListener {

        protected static SearchKeyIgnoreListener mInstance = null;
        /**
         * Lazily creates one shared listener; it holds no state, so every dialog can reuse the
         * same object.
         */
        public static SearchKeyIgnoreListener getInstnace() {
            if(mInstance == null) {
                mInstance =  new SearchKeyIgnoreListener();
            }
            return mInstance;
        }
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
        {
            if(keyCode == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            return false;
        }      
    }
    /**
     * Resource ids for one dialog; -1 in any field tells the builders to skip that part.
     */
    public static class DialogResource {
        public int title = -1;
        public int icon = -1;
        public int message = -1;
        public int positiveButton = -1;
        public int negativeButton = -1; 
        
    };
	/**
	 * Created on the first call to getInstance; the indicator fields live on this one object.
	 */
	static DialogManager mInstance = null;
	public static DialogManager getInstance(){
		if(mInstance == null){
			mInstance = new DialogManager();
		}
		
		return mInstance;
	}
	/**
	 * 공통 다이얼로그
	 * @param context
	 * @param dialogres
	 * @return
	 */
	public static AlertDialog.Builder createAlertDialog(Context context, DialogResource dialogres,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener){
		AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(context);
		
		// Only ids other than -1 are applied; for example, the telephony table yields an info
		// icon, a title, a message and a single positive button.
		if (dialogres.title != -1)
			alertDlgBuilder.setTitle(dialogres.title);
		
		if (dialogres.icon != -1)
			alertDlgBuilder.setIcon(dialogres.icon);
		
		if (dialogres.message != -1)
			alertDlgBuilder.setMessage(dialogres.message);
		
		if (dialogres.positiveButton != -1)
			alertDlgBuilder.setPositiveButton(dialogres.positiveButton, positiveListener);
		
		if (dialogres.negativeButton != -1)
			alertDlgBuilder.setNegativeButton(dialogres.negativeButton, negativeListener);

		// Every builder from this factory ignores the search key.
		alertDlgBuilder.setOnKeyListener(SearchKeyIgnoreListener.getInstnace());		
		return alertDlgBuilder;
	}

	/**
	 * 위치정보 이용약관 팝업을 생성한다.
	 * @param context
	 * @param message
	 * @return
	 */
	public static AlertDialog.Builder createLocationAgreeDialog(Context context, String message)
	{
		return createLocationAgreeDialog(context, message, null, null);
	}
	
	/**
	 * 위치정보 이용약관 팝업을 생성한다.
	 * @param context
	 * @param message
	 * @return
	 */
	public static AlertDialog.Builder createLocationAgreeDialog(Context context, String message,
			DialogInterface.OnClickListener positiveListener, 
			DialogInterface.OnClickListener negativeListener)
	{
		// Returns null for a null context, so callers must check the result before using it.
		if (context == null)
			return null;
		
		AlertDialog.Builder alertDlgBuilder = createAlertDialog(context, mLocAgreementDlgRes, positiveListener, negativeListener);
		
		// Replaces the table's message with the same string after its format specifiers are filled
		// with message.
		alertDlgBuilder.setMessage(String.format(context.getResources().getString(R.string.locationAgreementMessage), message));
		return alertDlgBuilder;
	}
	
	public static AlertDialog.Builder createTelephonyError(Context context)
	{
		return createAlertDialog(context, mTelephoneyErrorDlgRes, null, null);
	}

	/**
	 * 네트워크 에러 Dialog
	 * @param activity 
	 * @return
	 */
	public static AlertDialog.Builder createNetworkErrorDialog(Activity activity, DialogInterface.OnClickListener positiveListener,
			int code, String failingUrl, String description) {
		
		try{
			// Returns null when the activity is finishing, and also when any exception is thrown
			// below, so the caller must check the result.
			if (activity.isFinishing())
				return null;
			
			// Any code not listed in the switch keeps this generic table.
			DialogResource dialogRes = mGenericErrorDlgRes;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			
			// For example, ERROR_TIMEOUT selects the network table, whose positive button has its
			// own label, while ERROR_IO selects the server table.
			switch (code) {
			case WebViewClient.ERROR_CONNECT:
			case WebViewClient.ERROR_TIMEOUT:
			case WebViewClient.ERROR_HOST_LOOKUP:
				dialogRes = mNetworkErrorDlgRes;
				break;
				
			case WebViewClient.ERROR_FILE_NOT_FOUND:
			case WebViewClient.ERROR_FILE:
			case WebViewClient.ERROR_IO:
				dialogRes = mServerErrorDlgRes;
				break;
				
			case WebViewClient.ERROR_BAD_URL:
			case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
			case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
				dialogRes = mNoUrlErrorDlgRes;
				break;
			case WebViewClient.ERROR_AUTHENTICATION:
			case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
			case WebViewClient.ERROR_PROXY_AUTHENTICATION:
				dialogRes = mAuthErrorDlgRes;
				break;
			}
			
			if (dialogRes.title != -1)
				builder.setTitle(dialogRes.title);
			
			// The alert icon is set for every code, whatever the table's icon field holds.
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			
			if (dialogRes.message != -1)
				builder.setMessage(dialogRes.message);
			
			if (dialogRes.positiveButton != -1)
				builder.setPositiveButton(dialogRes.positiveButton, positiveListener);
			
			// The negative button gets no listener, so pressing it only closes the dialog; unlike
			// createAlertDialog, no search key listener is set here.
			if (dialogRes.negativeButton != -1)
				builder.setNegativeButton(dialogRes.negativeButton, null);		

			return builder;
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 네트워크 에러 간단 알림 팝업
	 * @param activity
	 * @return
	 */
	public static AlertDialog.Builder createNetworkErrorSimpleNotifyDialog(Activity activity) {
		try{
			if (activity.isFinishing()) return null;
			
			DialogResource dialogRes = mNetworkErrorSimpleNotifyDlgRes;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			
			// Set without -1 checks because this table holds both ids.
			builder.setMessage(dialogRes.message);
			// A null listener means the button only dismisses the dialog.
			builder.setPositiveButton(dialogRes.positiveButton, null);

			return builder;
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public static void showDownloadCompleteToast(Context activity)
	{
	}
	public static void showDownloadFailureToast(Context activity)
	{
	}
 
	/**
	 * 로딩중 표시 띄워주기
	 * @param activity
	 */
	public void showIndicater(Activity activity, int progress, String message){
		// A held simple indicator is dropped first. It is dismissed only when its activity is not
		// finishing, but both references are cleared either way.
		if(mSimpleDialog != null){
			if( mActivity != null && 
					!mActivity.isFinishing()){
				mSimpleDialog.dismiss();
			}
			mActivity = null;
			mSimpleDialog = null;
		}
		// A null or finishing activity does nothing, and any held mDialog stays as it was.
		if(activity != null && !activity.isFinishing()){
			// A dialog built for a different activity is dismissed if it is still showing, then
			// discarded, so a new one is built for this activity.
			if(mDialog != null && mActivity != activity){
				if( mActivity != null && 
					!mActivity.isFinishing() && 
					mDialog.isShowing()){
					mDialog.dismiss();
				}
				mDialog = null;
			}
			// An existing dialog of the same activity is shown again as it is. The message applies
			// only when the dialog is first created.
			if(mDialog == null){
				mActivity = activity;
				mDialog = new ProgressDialog(mActivity);
				mDialog.setMessage(message);

				// Indeterminate, so the spinner shows no progress value.
				mDialog.setIndeterminate(true);
				// The back key cancels it; the shared listener consumes the search key.
				mDialog.setCancelable(true);				
				mDialog.setOnKeyListener(SearchKeyIgnoreListener.getInstnace());
				
			}				
			// Runs on every call, so a dialog already held for this activity is shown again.
			mDialog.show();
		}
	}
	public static Dialog showProgressDialog(Context context, CharSequence title, CharSequence message,
            boolean indeterminate,
            boolean cancelable,
            DialogInterface.OnCancelListener cancelListener)
	{
		// The dialog uses a translucent theme without a title bar, with a bare ProgressBar as its
		// whole content.
		ProgressBar pg = new ProgressBar(context);
		Dialog progressDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		progressDialog.setTitle(title);
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.setContentView(pg);
		// Shown before it is returned; the caller is responsible for dismissing it.
		progressDialog.show();
		return progressDialog;
				
	}

	public Dialog showSimpleIndicater(Activity activity){
		// Drops any mDialog first, dismissing it only if it is showing and its activity is not
		// finishing.
		if(mDialog != null){
			if( mActivity != null && 
					!mActivity.isFinishing()){
				if(mDialog.isShowing()){
					mDialog.dismiss();
				}
			}
			mActivity = null;
			mDialog = null;
		}
		
		// A simple indicator that is already held is returned as is. A finishing activity gets
		// null when none is held.
		if(!activity.isFinishing() && mSimpleDialog == null){
			mActivity = activity;
			mSimpleDialog = showProgressDialog(mActivity, null, null, true, true, null);
		}
		return mSimpleDialog;
	}

	/**
	 * 로딩중 표시 숨기기
	 */
	public void hideSimpleIndicator(){
		// Clears mDialog, then mSimpleDialog; afterwards, both references and mActivity are null.
		if(mDialog != null){
			if( mActivity != null && 
				!mActivity.isFinishing() && 
				mDialog.isShowing()){
				mDialog.dismiss();
			}
			mActivity = null;
			mDialog = null;
		}

		if(mSimpleDialog != null){
			if( mActivity != null && 
					!mActivity.isFinishing() ){
				mSimpleDialog.dismiss();
			}
			mActivity = null;
			mSimpleDialog = null;
		}
	}
	
	/**
	 * Same effect as hideSimpleIndicator, but mSimpleDialog is dropped first.
	 */
	public void hideIndecator(){
		if(mSimpleDialog != null){
			if( mActivity != null && 
					!mActivity.isFinishing() ){
				mSimpleDialog.dismiss();
			}
			mActivity = null;
			mSimpleDialog = null;
		}

		if(mDialog != null){
			if( mActivity != null && 
				!mActivity.isFinishing() && 
				mDialog.isShowing()){
				mDialog.dismiss();
			}
			mActivity = null;
			mDialog = null;
		}
	}

	/**
	 * Checks only the indicator from showIndicater; a simple indicator never makes this true.
	 */
	public boolean isIndecatorLoading(){
		if(mDialog != null && mDialog.isShowing()){
			return true;
		}else{
			return false;
		}
	}

}
