/*
 * Checked exception that can carry a version string alongside the usual message and cause; version
 * is a public mutable field, so callers may read or overwrite it directly or through the
 * accessors.
 */
package com.navercorp.nelo2.android.exception;

public class Nelo2Exception extends Exception {

    public static final long serialVersionUID = -3171716082814253521L;


    public Nelo2Exception(String version, String s) {
        super(s);

        this.version = version;
    }

    public Nelo2Exception(String s) {
        super(s);
    }

    public Nelo2Exception(Throwable e) {
        super(e);
    }

    public Nelo2Exception(String s, Throwable t) {
        super(s, t);

        this.version = s;
    }

    public String version;


    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
