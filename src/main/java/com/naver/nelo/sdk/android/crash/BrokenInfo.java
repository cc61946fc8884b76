/*
 * Carries a crash's throwable and log, plus an optional dialog icon, title and text, and can be
 * written to and rebuilt from an Android Parcel through writeToParcel, CREATOR and the Parcel
 * constructor.
 */
package com.naver.nelo.sdk.android.crash;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.nelo.sdk.android.log.Log;

public class BrokenInfo implements Parcelable {
	public Throwable throwable;
	public Log log;
	/**
	 * Starts at -1 until setDialogIcon is called, and that value also goes through the Parcel.
	 */
	public int dialogIcon = -1;
	public String dialogTitle;
	public String dialogText;

	public static final Parcelable.Creator<BrokenInfo> CREATOR = new Parcelable.Creator<BrokenInfo>() {
			@Override
			public BrokenInfo createFromParcel(Parcel source) {
				return new BrokenInfo(source);
			}

			@Override
			public BrokenInfo[] newArray(int size) {
				return new BrokenInfo[size];
			}
		};

	public BrokenInfo() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in the Parcel constructor; the throwable and Log
		// go through Java serialization, so both must be Serializable at runtime.
		dest.writeSerializable(throwable);
		dest.writeSerializable(log);
		dest.writeInt(dialogIcon);
		dest.writeString(dialogTitle);
		dest.writeString(dialogText);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public BrokenInfo(Parcel source) {
		// Reads fields in exactly the order writeToParcel wrote them; changing one side without
		// the other misreads every later field.
		throwable = (Throwable) source.readSerializable();
		log = (Log) source.readSerializable();
		dialogIcon = source.readInt();
		dialogTitle = source.readString();
		dialogText = source.readString();
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public Log getLog() {
		return log;
	}

	public int getDialogIcon() {
		return dialogIcon;
	}

	public void setDialogIcon(int dialogIcon) {
		this.dialogIcon = dialogIcon;
	}

	public String getDialogTitle() {
		return dialogTitle;
	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	public String getDialogText() {
		return dialogText;
	}

	public void setDialogText(String dialogText) {
		this.dialogText = dialogText;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	public void setLog(Log log) {
		this.log = log;
	}
}
