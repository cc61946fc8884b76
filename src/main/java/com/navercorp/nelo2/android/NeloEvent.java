/*
 * Holds one log event: several named string values, a send time, an optional raw byte body and a
 * map of custom key/value fields. Several getters pass their value through StringUtils.orDefault
 * with a fallback string. getSendTime stamps the current time the first time it is read. The two
 * put methods differ in how they treat empty values. The class is Serializable, so an event can be
 * stored or passed as a whole.
 */
package com.navercorp.nelo2.android;

import android.text.TextUtils;
import android.util.Log;

import util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;

public class NeloEvent implements Serializable {
    public static final String TAG = "NeloEvent";
    public String host = null;
    public String projectName = null;
    public String projectVersion = null;
    public String logType = null;
    public String logSource = null;
    public String body = null;
    /**
     * -1 marks an unset send time; getSendTime treats any negative value as unset.
     */
    public long sendTime = -1;
    /**
     * The constructor creates this map, but setFields can replace it with null. The put methods
     * and getFields recreate it, while getField and fieldsToString need it non-null.
     */
    public HashMap<String, String> fields = null;
    public byte[] rawBody = null;
    public String logName = "NELO_Default";

    public NeloEvent() {
        this.fields = new HashMap<>();
    }

    public void clearFields() {
        if (fields != null) {
            this.fields.clear();
        }
    }

    public HashMap<String, String> getFields() {
        if (fields == null) {
            fields = new HashMap<>();
        }
        return fields;
    }

    public long getSendTime() {
        // Stamping on first read fixes the value, so every later call on the same event returns
        // the same time.
        if (sendTime < (long) 0) {
            sendTime = System.currentTimeMillis();
        }
        return sendTime;
    }

    /**
     * Each entry becomes a tab-indented line such as "\t[ Key : user / Value : 42 ]", with a
     * newline before the block and another after it. Order follows HashMap iteration, not
     * insertion order.
     */
    public final String fieldsToString() {
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n");
        for (final String key : fields.keySet()) {
            stringBuffer.append("\t");
            stringBuffer.append("[ Key : " + key + " / Value :" + " " + this.fields.get(key));
            stringBuffer.append(" ]\n");
        }
        stringBuffer.append("\n");
        return stringBuffer.toString();
    }

    public void putCustomMessage(final String key, final String value) {
        if(this.fields == null) {
            this.fields = new HashMap<>();
        }
        // TextUtils.isEmpty is true for both null and "". An empty key drops the entry after a
        // debug log, while an empty value is stored as "-" so the key still appears.
        if (TextUtils.isEmpty(key)) {
            Log.d(TAG, "[putCustomMessage] key or value have no vale : key > " + key + " / value : " + value);
        } else if (TextUtils.isEmpty(value)) {
            this.fields.put(key, "-");
        } else {
            this.fields.put(key, value);
        }
    }

    public void putValidMessage(final String key, final String value) {
        if(this.fields == null) {
            this.fields = new HashMap<>();
        }
        // Unlike putCustomMessage, an empty value drops the entry instead of storing "-".
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            Log.d(TAG, "[putCustomMessage] key or value have no vale : key > " + key + " / value : " + value);
        } else {
            this.fields.put(key, value);
        }
    }


    public String getBody() {
        return StringUtils.orDefault(body, "Nelo Log");
    }

    public String getField(String key) {
        return StringUtils.orDefault(fields.get(key), "");
    }

    public String getHost() {
        return StringUtils.orDefault(host, "localhost");
    }

    public String getLogName() {
        return logName;
    }


    public String getLogSource() {
        return StringUtils.orDefault(logSource,"nelo2-android");
    }

    public String getLogType() {
        return StringUtils.orDefault(logType,"nelo2-android");
    }

    public byte[] getRawBody() {
        return rawBody;
    }


    public String getProjectName() {
        return projectName;
    }

    public String getProjectVersion() {
        return projectVersion;
    }


    public void setBody(String body) {
        this.body = body;
    }

    public void setFields(HashMap<String, String> fields) {
        this.fields = fields;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setLogSource(String logSource) {
        this.logSource = logSource;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setRawBody(byte[] rawBody) {
        this.rawBody = rawBody;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NeloEvent{\n\t");
        sb.append("host=\'").append(host).append('\'');
        sb.append(",\n\tprojectName=\'").append(projectName).append('\'');
        sb.append(",\n\tprojectVersion=\'").append(projectVersion).append('\'');
        sb.append(",\n\tlogType=\'").append(logType).append('\'');
        sb.append(",\n\tlogSource=\'").append(logSource).append('\'');
        sb.append(",\n\tbody=\'").append(body).append('\'');
        sb.append(",\n\tsendTime=").append(sendTime);
        // fieldsToString already supplies its own newlines and tabs, so the fields print as an
        // indented block inside the braces.
        sb.append(",\n\tfields=").append(fieldsToString());
        sb.append('}');
        return sb.toString();
    }
}
