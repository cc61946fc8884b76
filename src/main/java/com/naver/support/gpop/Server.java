package com.naver.support.gpop;

/**
 * The policy server of each phase. The setting evlera.server (a base URL) replaces them all.
 */
public enum Server {
    Dev("https://dev-global.apis.example/"),
    Stage("https://stg.apis.example/"),
    Real("https://global.apis.example/");

    private final String baseUrl;

    Server(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        String setting = System.getProperty("evlera.server");
        return setting != null ? setting.replaceFirst("/*$", "/") : baseUrl;
    }
}
