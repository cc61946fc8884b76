package app.config;

import org.json.JSONObject;

import v30.g_2;

public interface ConfigProvider {

    /**
     * Supplies the configuration as one JSON object.
     */
    @g_2
    JSONObject getJson();

}
