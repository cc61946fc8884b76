/*
 * Plain holder for one logger instance's identity and delivery settings, with public fields read
 * and written directly and an empty constructor.
 */
package app.logger;

import android.content.Context;

import com.navercorp.nelo2.android.NeloSendMode;

import java.util.HashMap;

public class NeloHandle
{
    public String projectName = null;
    public String projectVersion = null;
    public String appDisplayName = null;
    public String reportServer = null;
    public String userId = null;
    /**
     * Defaults to 10000 unless overwritten; every other reference field starts null except
     * sendMode.
     */
    public int timeOut = 10000;
    public String logType = null;
    public String logSource = null;
    public HashMap<String, String> customMessage = null;
	public Context context = null;

    public String sessionId = null;
    public String neloInstallId = null;

    /**
     * Starts as NeloSendMode.ALL, the same value as NeloConstants.DEFAULT_SEND_MODE.
     */
    public NeloSendMode sendMode = NeloSendMode.ALL;

    public NeloHandle() {}

    /**
     * Puts each field on its own line; context is left out, and the session id is printed under
     * the label sessiodID.
     */
    @Override public String toString() {
        return "NeloHandle{" +
                "projectName='" + projectName + '\'' +
                "\n, projectVersion='" + projectVersion + '\'' +
                "\n, appDisplayName='" + appDisplayName + '\'' +
                "\n, reportServer='" + reportServer + '\'' +
                "\n, userId='" + userId + '\'' +
                "\n, sessiodID='" + sessionId + '\'' +
                "\n, neloInstallId='" + neloInstallId + '\'' +
                "\n, timeOut=" + timeOut +
                "\n, logType='" + logType + '\'' +
                "\n, logSource='" + logSource + '\'' +
                "\n, customMessage=" + customMessage +
                "\n, neloSendMode=" + sendMode +
                "\n}";
    }
}
