/*
 * Asks the user whether a page's origin may use the device resources listed in a WebView
 * PermissionRequest, naming them from string resources. Allow grants every requested resource;
 * Deny or cancelling the dialog denies the request. Construct it with the request, then call
 * showDialog; the listeners act on the stored request.
 */
package com.nhn.android.inappwebview.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.webkit.PermissionRequest;

import com.nhn.android.webviewcore.R;

@SuppressLint("NewApi")
public class DevicePermissionDialog {
	Context mContext;
	PermissionRequest mRequest;
	
	// grant 주어져야 할 feature (카메라 마이크등)
	// PermissionRequest.RESOURCE_VIDEO_CAPTURE 등
	
	String[] DEFAULT_PERMISSIONS = {
		"android.webkit.resource.AUDIO_CAPTURE",
		"android.webkit.resource.PROTECTED_MEDIA_ID",
		"android.webkit.resource.VIDEO_CAPTURE",
	};
	
   
	
	String[] DEFAULT_PERMISSIONS_L23 = {			
			"android.webkit.resource.MIDI_SYSEX"
	};
	
	
	/**
	 * Parallel to DEFAULT_PERMISSIONS: index i names resource i, so both arrays must keep the same
	 * order and length.
	 */
	int[] DEFAULT_PERMISSIONS_NAME_RES_ID = {
			R.string.permissionAudioCapture,
			R.string.permissionProtectedMedia,
			R.string.permissionVideoCapture,
	};
	
     /**
      * Parallel to DEFAULT_PERMISSIONS_L23 in the same way.
      */
     int[] DEFAULT_PERMISSIONS_NAME_RES_ID_L23 = {
    		 R.string.permissionMidiSysex
    		 
    };
	/**
	 * Searches P in order for an exact match and returns the localized name at the same index in
	 * PS, or null when there is no match.
	 */
	private String getMatchedMediaName(String target_permission, String[] P, int[] PS) {
		for (int i = 0; i<P.length; i++) {
			String per = P[i];
			if (per.equals(target_permission)) {
				return mContext.getResources().getString(PS[i]);
			}
		}
		return null;
	}
	
	public DevicePermissionDialog(Context c, 
			PermissionRequest per) {
		mRequest = per;
		mContext = c;
	}
	
	public void cancel() {
		if (mRequest != null ) {
			mRequest.deny();
		}
	}
	
	/**
	 * Backing out of the dialog denies the request, the same as Deny.
	 */
	OnCancelListener mOnCancelListener = new OnCancelListener() {
		
		@Override
		public void onCancel(DialogInterface dialog) {
			cancel();
		}
	};
	
	OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Grants every resource the request asked for, not only the ones named in the message.
			mRequest.grant(mRequest.getResources());
		}
	};
	
	OnClickListener mOnDenyListener = new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			cancel();
		}
	};
	
	/**
	 * Joins the names with a comma and no space, skipping resources found in neither table. For
	 * VIDEO_CAPTURE then AUDIO_CAPTURE it yields the video name, a comma, then the audio name; if
	 * nothing matches it returns an empty string.
	 */
	public String getRequestMediaName() {
		String media_name = "";
		
		String[] S = mRequest.getResources();
		
		for (String target : S) {
			String matched = getMatchedMediaName(target, DEFAULT_PERMISSIONS, DEFAULT_PERMISSIONS_NAME_RES_ID);
			
			if (matched == null) {
				matched = getMatchedMediaName(target, DEFAULT_PERMISSIONS_L23, DEFAULT_PERMISSIONS_NAME_RES_ID_L23);
			}
			
			if (matched != null) {
				if (media_name.length() > 0) {
					media_name += ",";
					media_name += matched;
				} else {
					media_name = matched;
				}
			}
			
		}
		
		return media_name;
		
	}
	
	public void showDialog() {
		String msg = mContext.getResources().getString(
				R.string.permissionRequestMessage);
		// The message resource is formatted with the request origin first and the joined names
		// second.
		msg = String.format(msg, mRequest.getOrigin(), getRequestMediaName());
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		
		builder.setTitle(R.string.permissionDialogTitle);
		builder.setMessage(msg);
        builder.setPositiveButton(R.string.permissionAllow, mOnClickListener);
        builder.setNegativeButton(R.string.permissionDeny, mOnDenyListener) ;
        builder.setOnCancelListener(mOnCancelListener);
        builder.show();		
	}
}
