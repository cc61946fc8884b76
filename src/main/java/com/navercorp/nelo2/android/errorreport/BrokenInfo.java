/*
 * Bundles a crash Throwable with dialog resource ids and Nelo reporting settings in one
 * Parcelable, so the whole set can be passed between Android components. writeToParcel and CREATOR
 * must write and read the same fields in the same order, because a Parcel is a flat stream with no
 * field names. Unset int fields default to -1, and unset object fields stay null.
 */
package com.navercorp.nelo2.android.errorreport;

import android.os.Parcel;
import android.os.Parcelable;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;

public class BrokenInfo implements Parcelable {

    public Throwable throwable;
    /**
     * -1 marks a resource id that was never set; maxFileSize uses the same convention.
     */
    public int resDialogIcon = -1;
    public int resDialogTitle = -1;
    public int resDialogText = -1;
    public CrashReportMode crashReportMode;
    public NeloSendMode neloSendMode;
    public Boolean neloEnable;
    public Boolean neloDebug;
    public NeloSessionMode sendInitLog;
    public int maxFileSize = -1;

    public CrashReportMode getCrashReportMode() {
        return crashReportMode;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public NeloSessionMode getSendInitLog() {
        return sendInitLog;
    }

    public Boolean getNeloDebug() {
        return neloDebug;
    }

    public Boolean getNeloEnable() {
        return neloEnable;
    }

    public NeloSendMode getNeloSendMode() {
        return neloSendMode;
    }

    public int getResDialogIcon() {
        return resDialogIcon;
    }

    public int getResDialogText() {
        return resDialogText;
    }

    public int getResDialogTitle() {
        return resDialogTitle;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setCrashReportMode(CrashReportMode crashReportMode) {
        this.crashReportMode = crashReportMode;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setNeloDebug(Boolean neloDebug) {
        this.neloDebug = neloDebug;
    }

    public void setNeloEnable(Boolean neloEnable) {
        this.neloEnable = neloEnable;
    }

    public void setNeloSendMode(NeloSendMode neloSendMode) {
        this.neloSendMode = neloSendMode;
    }

    public void setResDialogIcon(int resDialogIcon) {
        this.resDialogIcon = resDialogIcon;
    }

    public void setResDialogText(int resDialogText) {
        this.resDialogText = resDialogText;
    }

    public void setResDialogTitle(int resDialogTitle) {
        this.resDialogTitle = resDialogTitle;
    }

    public void setSendInitLog(NeloSessionMode sendInitLog) {
        this.sendInitLog = sendInitLog;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable serializes the Throwable with its cause chain and stack trace; the
        // enums and Booleans below go through the same path, and a null in any of them is written
        // and read back as null.
        dest.writeSerializable(throwable);
        dest.writeInt(resDialogIcon);
        dest.writeInt(resDialogTitle);
        dest.writeInt(resDialogText);
        dest.writeSerializable(crashReportMode);
        dest.writeSerializable(neloSendMode);
        dest.writeSerializable(neloEnable);
        dest.writeSerializable(neloDebug);
        // maxFileSize is written before sendInitLog, which is neither declaration order nor
        // toString order. createFromParcel must keep this exact sequence, or every later read gets
        // the wrong data.
        dest.writeInt(maxFileSize);
        dest.writeSerializable(sendInitLog);
    }

    public static final Creator<BrokenInfo> CREATOR
            = new Creator<BrokenInfo>() {
        @Override
        public BrokenInfo createFromParcel(Parcel source) {
            // Fields are filled directly in the writer's order: throwable, the three dialog ids,
            // crash mode, send mode, the enable and debug flags, maxFileSize, then sendInitLog.
            BrokenInfo brokenInfo = new BrokenInfo();
            brokenInfo.throwable = (Throwable) source.readSerializable();
            brokenInfo.resDialogIcon = source.readInt();
            brokenInfo.resDialogTitle = source.readInt();
            brokenInfo.resDialogText = source.readInt();
            brokenInfo.crashReportMode = (CrashReportMode) source.readSerializable();
            brokenInfo.neloSendMode = (NeloSendMode) source.readSerializable();
            brokenInfo.neloEnable = (Boolean) source.readSerializable();
            brokenInfo.neloDebug = (Boolean) source.readSerializable();
            brokenInfo.maxFileSize = source.readInt();
            brokenInfo.sendInitLog = (NeloSessionMode) source.readSerializable();
            return brokenInfo;
        }

        @Override
        public BrokenInfo[] newArray(int size) {
            return new BrokenInfo[size];
        }
    };

    @Override
    public String toString() {
        return "BrokenInfo{"
                + "throwable=" + throwable
                + ", resDialogIcon=" + resDialogIcon
                + ", resDialogTitle=" + resDialogTitle
                + ", resDialogText=" + resDialogText
                + ", crashReportMode=" + crashReportMode
                + ", neloSendMode=" + neloSendMode
                + ", neloEnable=" + neloEnable
                + ", neloDebug=" + neloDebug
                + ", sendInitLog=" + sendInitLog
                + ", maxFileSize=" + maxFileSize
                + '}';
    }
}
