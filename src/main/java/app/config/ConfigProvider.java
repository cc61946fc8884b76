/*
 * Source of a JSON configuration object; getJson must never return null.
 */
package app.config;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;
public interface ConfigProvider {

    @NotNull
    JSONObject getJson();

}
