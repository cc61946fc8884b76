/*
 * Turns a web page's file-input request into Android intents and passes the chosen or captured
 * file back to the page. onShowFileChooser or uploadFile first asks PermissionManager for camera
 * or audio access, and openChooser runs whatever the outcome. openChooser reduces the accept
 * string to one MIME type and a media source, then calls a select method found by name, which
 * builds a picker, camera, camcorder or recorder intent and launches it under
 * FILECHOOSER_RESULT_CODE. The host must forward its activity result to onResult, which answers
 * the stored callback once, falls back to the camera target file and resets the pending state.
 */
package com.nhn.android.inappwebview.plugins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.device.PermissionManager;

import co.valmetro.evlera.base.android.util.image.PhotoFiles;

import com.nhn.webkit.ExtendedWebView;
import com.nhn.webkit.FileChooserWrapper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import com.nhn.android.webviewcore.R;

/**
 * WebView의 파일 선택 요청으로부터 파일 업로드를 위해 발생하는 Intent / Camera 관련
 * 동작에 대해 분리하여 처리하기 위한 파일이다.
 * 
 */
public class InAppFileUploader {
	/**
	 * Request code used for every launch here; onResult drops results that carry any other code,
	 * so the host must pass this one through unchanged.
	 */
	private static final int FILECHOOSER_RESULT_CODE = 128;

	/**
	 * uploadFile, requestAttachPermission and the fallback in startActivity cast this to Activity,
	 * so it must be an Activity even when a fragment is given.
	 */
	Context mContext;
	/**
	 * When set, launches go through the fragment, so results arrive at its onActivityResult; the
	 * ActivityNotFoundException fallback still launches from the activity.
	 */
	Fragment mFragment = null;

    /**
     * Target file of the last camera capture, set by createCameraIntent. onResult falls back to it
     * when the result has no data URI, then clears it.
     */
    String mCameraFilePath = null;

    /**
     * Single-URI callback stored by openChooser; onResult answers it before mUploadMsgs and then
     * nulls it.
     */
    ValueCallback<Uri> mUploadMsg = null;
    /**
     * Array callback stored by onShowFileChooser; it is answered only when mUploadMsg is null.
     */
    ValueCallback<Uri[]> mUploadMsgs = null;
	/**
	 * Set while the fallback picker launched after ActivityNotFoundException is open. onResult
	 * clears it.
	 */
	boolean mCaughtActivityNotFoundException = false;


	/**
	 * Declares the two chooser entry points with the same signatures as onShowFileChooser and
	 * uploadFile below.
	 */
	public interface FileChooserListener {
		public boolean onShowFileChooser(ExtendedWebView webView,
				ValueCallback<Uri[]> filePathCallback,
				FileChooserWrapper fileChooserParams);

		public void uploadFile(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture);
	}

    /**
     * Without a fragment, launches use this context cast to Activity.
     */
    public InAppFileUploader(Context context) {
		mContext = context;
	}

	public InAppFileUploader(Context context, Fragment fragment) {
		mFragment = fragment;
        mContext = context;
    }

	/**
	 * mUploadMsgs and mCameraFilePath keep their values here.
	 */
	public void finish() {
		mContext = null;
		mFragment = null;
		mUploadMsg = null;
		mCaughtActivityNotFoundException = false;
	}

	@SuppressLint("NewApi")
	public void onResult(int requestCode, int resultCode, Intent intent) {

		// A cancel of the fallback picker clears the flag; the callback is then answered below
		// with no file.
		if (resultCode == Activity.RESULT_CANCELED
				&& mCaughtActivityNotFoundException) {

			mCaughtActivityNotFoundException = false;
		}
		// Only FILECHOOSER_RESULT_CODE results are handled; the flag reset above runs for any
		// code.
		if (requestCode != FILECHOOSER_RESULT_CODE) {
			return;
		}
		// Nothing pending, as after a callback has already been answered and nulled.
		if (null == mUploadMsg && null == mUploadMsgs) {
			return;
		}

        Uri result = null;

        // A data URI is taken only from an OK result; a cancel leaves result null.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }

        // The camera target is used whenever no data URI came back and the file exists, whatever
        // resultCode was; the file is then passed to the media scanner.
        if (mCameraFilePath != null && result == null) {
            File captureFile = new File(mCameraFilePath);
            if (captureFile.exists()) {
                result = Uri.fromFile(captureFile);
                rescanMediaFiles(result);
            }
        }

        // Only one callback is answered, the single-URI one first; each is nulled so it is never
        // answered twice.
        if(mUploadMsg != null) {
            mUploadMsg.onReceiveValue(result);
            mUploadMsg = null; 
        }
        else if (mUploadMsgs != null) {
            // A result becomes a one-element array; no result passes null.
            mUploadMsgs.onReceiveValue(result != null ? new Uri[]{ result} : null);
            mUploadMsgs = null;
        }
        // Cleared on every handled result so a later chooser cannot return an old capture file.
        mCameraFilePath = null;
        mCaughtActivityNotFoundException = false;
	}

    public boolean onShowFileChooser(ExtendedWebView webView,
                                     ValueCallback<Uri[]> filePathCallback, FileChooserWrapper fileChooserParams) {
        mUploadMsgs = filePathCallback;
        String keyAccept = "*/*";
        if (fileChooserParams.isCaptureEnabled()) { // 이미지/동영상 녹화 인 경우
            String[] types = fileChooserParams.getAcceptTypes();

            if (types != null) {
                keyAccept = types[0];
            }

            String finalMediaSource;
            if(keyAccept.startsWith("image")) {
                finalMediaSource = MEDIA_SOURCE_CAMERA;
            } else if(keyAccept.startsWith("video")) {
                finalMediaSource = MEDIA_SOURCE_CAM;
            } else if(keyAccept.startsWith("audio")) {
                finalMediaSource = MEDIA_SOURCE_MIC;
            } else {
                finalMediaSource = MEDIA_SOURCE_FILE;
            }

            uploadFile(null, keyAccept, finalMediaSource);
        } else {

            String[] types = fileChooserParams.getAcceptTypes();
            if (types != null && types.length != 0) {
                keyAccept = types[0];
            }

            uploadFile(null, keyAccept, null);
        }

        return true;
    }

    /**
	 * Open a native file upload chooser and set the file path using a ValueCallback when finished.
	 * This method will be called when displaying a file selection dialog from a webpage with &lt;input type="file"&gt; tag.
	 */
	public void openChooser(ValueCallback<Uri> uploadMsg, String acceptType, String mediaSource) {

		Intent intent = null;
		// With neither an accept type nor a media source, the plain GET_CONTENT chooser at the end
		// is used.
		if (acceptType != null || mediaSource != null) {

			if (acceptType == null || acceptType.trim().length() == 0) {
				acceptType = "*/*";
			}

			String[] types = acceptType.split(";");
			String keyAccept = types[0];

			// 우선순위는 mediaSource
			String mediSource = MEDIA_SOURCE_FILE;
			if(mediaSource != null && mediaSource.length() > 0) {
				mediSource = mediaSource;
			}

			// CAPTURE HTML4/5 MIME에 capture가 1가지 형태로만 되어 있는 경우가 대부분이다.
			if(mediaSource != null && mediaSource.equals(MEDIA_SOURCE_FILE)) {
				// A capture spec overrides only an explicit filesystem source, and the last
				// matching spec wins; with the example above mediSource becomes camera, while a
				// null mediaSource stays filesystem.
				for (String spec : types) {
					String[] specs = spec.split("=");
					if (specs.length == 2 && MEDIA_SOURCE_KEY.equals(specs[0])) {
						mediSource = specs[1];
					}
				}
			}

			// accept 타입에 맞는 select 메서드를 이름으로 찾아 호출한다.
			String methodName = MEDIA_TYPE_MAP.get(keyAccept);
			// The name comes from MEDIA_TYPE_MAP and is resolved with getDeclaredMethod on the
			// runtime class, so the select methods must keep their names and (String, String)
			// signature; an unmapped type such as image/png goes to selectAll.
			if (methodName != null) {
				try {
					Method method = getClass().getDeclaredMethod(methodName, String.class, String.class);
					method.invoke(this, keyAccept, mediSource);
				} catch (Exception e) {
					// A lookup or invoke failure is only printed; uploadMsg is still stored below.
					e.printStackTrace();
				}
			} else {
				selectAll(keyAccept, mediSource);
			}
			// Called from onShowFileChooser this stores null, leaving mUploadMsgs as the target.
			mUploadMsg = uploadMsg;
			return;
		}

        mUploadMsg = uploadMsg;
        // GET_CONTENT for any type wrapped in a system chooser titled Select File.
        intent = createOpenableIntent("*/*");

        intent = Intent.createChooser(intent, "Select File");
        startActivity(intent);
	}

	static final String MEDIA_SOURCE_CAMERA = "camera";
	static final String MEDIA_SOURCE_CAM = "camcorder";
	static final String MEDIA_SOURCE_FILE = "filesystem";
	static final String MEDIA_SOURCE_MIC = "microphone";
	static final String MEDIA_SOURCE_KEY = "capture";

	/**
	 * Only these four exact strings match, so image/png finds no entry.
	 */
	static Map<String, String> MEDIA_TYPE_MAP = new HashMap<String, String>();

	static {
		MEDIA_TYPE_MAP.put("*/*", "selectAll");
		MEDIA_TYPE_MAP.put("image/*", "selectImage");
		MEDIA_TYPE_MAP.put("video/*", "selectVideo");
		MEDIA_TYPE_MAP.put("audio/*", "selectAudio");
	}

	/**
	 * Builds a picker for openable content of the given MIME type, used alone or as a chooser's
	 * EXTRA_INTENT.
	 */
	private Intent createOpenableIntent(String accept) {

		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType(accept);
		return contentSelectionIntent;
	}

	@SuppressLint("NewApi")
	private Intent createCameraIntent() {
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

		// The directory only matters in the branch below 29; without storage permission the parent
		// of the app's external files directory replaces public DCIM.
		File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		if (PermissionManager.hasStoragePermission(mContext) == false) {
			directory = mContext.getExternalFilesDir(null).getParentFile();
		}

		// API 29 and later use a PhotoFiles file and its URI. Older versions write
		// <dir>/browser-photos/<millis>.jpg through the same FileProvider URI.
		if(Build.VERSION.SDK_INT >= 29) {
			File imageFile = PhotoFiles.INSTANCE.createImageFile();
			// Every camera intent built records its target here, even if the user then picks
			// another app in a chooser.
			mCameraFilePath = imageFile.getAbsolutePath();
			Uri imageUri = PhotoFiles.INSTANCE.getFileUri(mContext, imageFile);
			mContext.grantUriPermission("*", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// output is the key MediaStore.EXTRA_OUTPUT names, as in the other branch.
			intent.putExtra("output", imageUri);
		} else {
			File browserDirectory = new File(directory.getAbsolutePath() + File.separator + "browser-photos");
			browserDirectory.mkdirs();
			mCameraFilePath = browserDirectory.getAbsolutePath() + File.separator + System.currentTimeMillis()
					+ ".jpg";
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, PhotoFiles.INSTANCE.getFileUri(mContext, new File(mCameraFilePath)));
		}
		return intent;
	}

    private Intent createDefaultOpenableIntent() {

		Intent contentSelectionIntent = createOpenableIntent("*/*");

		boolean hasCamera = PermissionManager.hasCameraPermission(mContext);
		boolean hasAudio = PermissionManager.hasAudioPermission(mContext);

		Intent intent = null;
		// Camera alone offers photo and video capture, audio alone the sound recorder, both all
		// three; with neither, the plain picker is returned without a chooser.
		if (hasCamera && !hasAudio) {

			Intent cameraIntent = createCameraIntent();
			Intent camcorderIntent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
			intent = createChooserIntent(cameraIntent, camcorderIntent);
		} else if (!hasCamera && hasAudio) {
			Intent microphoneIntent = new Intent(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION);
			intent = createChooserIntent(microphoneIntent);
		} else if (hasCamera && hasAudio) {
			Intent cameraIntent = createCameraIntent();
			Intent camcorderIntent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
			Intent microphoneIntent = new Intent(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION);
			intent = createChooserIntent(cameraIntent, camcorderIntent, microphoneIntent);
		} else {
			return contentSelectionIntent;
		}

		// The picker becomes the chooser's main target, the capture intents its extra entries.
		intent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);

		return intent;
	}

    /**
     * openChooser runs whatever allGranted says; createDefaultOpenableIntent, selectImage and
     * selectVideo check camera permission again when building intents.
     */
    public void requestAttachPermission(final ValueCallback<Uri> uploadMsg, final String acceptType, final String mediaSource) {
        Activity activity = (Activity) mContext;
        PermissionManager.requestCamera(activity, new PermissionManager.PermissionCallback() {
            @Override
            public void onPermissionResult(int requestCode, boolean allGranted, String[] permissions) {
                openChooser(uploadMsg, acceptType, mediaSource);
            }
        });
    }

    /**
     * Callers add the main EXTRA_INTENT afterwards, when one is needed.
     */
    private  Intent createChooserIntent(Intent... intents) {
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Select File");
		return chooserIntent;

	}

	private void startActivity(Intent intent) {
		try {
			// Both paths use FILECHOOSER_RESULT_CODE so onResult accepts the result.
			if (mFragment != null) {
				mFragment.startActivityForResult(intent, FILECHOOSER_RESULT_CODE);
			} else {
				((Activity) mContext).startActivityForResult(intent, FILECHOOSER_RESULT_CODE);
			}
		} catch (ActivityNotFoundException e) {

			// No installed app was able to handle the intent that
			// we sent, so fallback to the default file browser then.

			try {
				mCaughtActivityNotFoundException = true;
				((Activity) mContext).startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULT_CODE);
			} catch (ActivityNotFoundException e2) {
				// No result arrives for this launch, so the stored callback stays pending and the
				// flag stays set.
				Toast.makeText(mContext, R.string.noFileChooserApp, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Other launch failures are only printed.
			e.printStackTrace();
		}
	}

	public void selectAll(String keyAccept, String mediaSource) {
		startActivity(createDefaultOpenableIntent());
	}

	public void selectAudio(String keyAccept, String mediaSource) {
		Intent microphoneIntent = new Intent(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		Intent contentSelectionIntent = null;

		// No permission check here: a microphone source launches the recorder directly, any other
		// source offers it beside a picker for keyAccept.
		if (mediaSource != null && mediaSource.equals(MEDIA_SOURCE_MIC)) {
			contentSelectionIntent = microphoneIntent;
		} else {
			contentSelectionIntent = createChooserIntent(microphoneIntent);
			contentSelectionIntent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(keyAccept));
		}

		startActivity(contentSelectionIntent);
	}

	public void selectImage(String keyAccept, String mediaSource) {
		// With camera permission, a camera source opens the camera directly and other sources get
		// camera plus picker; without it only the picker for keyAccept.
		if (PermissionManager.hasCameraPermission(mContext)) {
			Intent contentSelectionIntent = null;
			Intent cameraIntent = createCameraIntent();
			if (mediaSource != null && mediaSource.equals(MEDIA_SOURCE_CAMERA)) {
				contentSelectionIntent = cameraIntent;
			} else {
				contentSelectionIntent = createChooserIntent(cameraIntent);
				contentSelectionIntent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(keyAccept));
			}
			startActivity(contentSelectionIntent);
			return;
		}

		startActivity(createOpenableIntent(keyAccept));
	}

	public void selectVideo(String keyAccept, String mediaSource) {
		if (PermissionManager.hasCameraPermission(mContext)) {
			Intent contentSelectionIntent = null;
			// No output file is set, so the result relies on the returned data URI.
			Intent camcorderIntent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
			if (mediaSource != null && mediaSource.equals(MEDIA_SOURCE_CAM)) {
				contentSelectionIntent = camcorderIntent;
			} else {
				contentSelectionIntent = createChooserIntent(camcorderIntent);
				contentSelectionIntent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(keyAccept));
			}
			startActivity(contentSelectionIntent);
			return;
		}
		startActivity(createOpenableIntent(keyAccept));
	}

    public void uploadFile(final ValueCallback<Uri> uploadMsg, final String acceptType, final String mediaSource) {
        Activity activity = (Activity) mContext;

        if (acceptType != null && acceptType.length() != 0) {
            if (acceptType.equals("audio/*") || (mediaSource != null && mediaSource.equals("microphone"))) {
                PermissionManager.requestAudio(activity, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionResult(int requestCode, boolean allGranted, String[] permissions) {
                        openChooser(uploadMsg, acceptType, mediaSource);
                    }
                });
            } else if (acceptType.equals("video/*") || acceptType.equals("image/*")||
                    (mediaSource != null && (mediaSource.equals("camera") || mediaSource.equals("camcorder")))) {
                PermissionManager.requestCamera(activity, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionResult(int requestCode, boolean allGranted, String[] permissions) {
                        openChooser(uploadMsg, acceptType, mediaSource);
                    }
                });
            } else {
                if (acceptType.equals("*/*")) {
                    requestAttachPermission(uploadMsg, acceptType, mediaSource);
                } else {
                    requestAttachPermission(uploadMsg, acceptType, mediaSource);
                }
            }
        } else {
            requestAttachPermission(uploadMsg, acceptType, mediaSource);
        }
    }

    /**
     * android's media scanner for media files sharing other apps.
     *
     * @param photoUri
     */
    private void rescanMediaFiles(Uri photoUri) {
        // Rebuilds the file from mCameraFilePath instead of using photoUri, so it must run before
        // onResult clears that path.
        File captureFile = new File(mCameraFilePath);
        if (captureFile.exists()) {
            Uri contentUri = Uri.fromFile(captureFile);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            mContext.sendBroadcast(mediaScanIntent);
        }
    }
}
