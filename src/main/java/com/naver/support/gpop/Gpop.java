package com.naver.support.gpop;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's remote policy: values looked up by dotted path (e.g. "optional.evlera.guideUrl.qr_code")
 * in the policy loaded from the server (or its cached copy), else in the built-in policy of the
 * asset file. initialize reads both and starts a load from the policy server.
 */
public class Gpop {

    /**
     * Told whether a policy given as JSON was taken.
     */
    public interface LoadCallback {
        void onLoaded();

        void onFailed(Exception e);
    }

    private static Gpop instance;

    private final GpopConfig config;
    private final ObjectMapper mapper;
    private final FileCache cache;
    /**
     * The policy from the server or its cache; null until one is had.
     */
    volatile JsonNode loadedConfig;
    /**
     * The built-in policy of the asset file; null if it can't be read.
     */
    final JsonNode assetConfig;

    private Gpop(Context context, GpopConfig config) {
        this.config = config;
        this.mapper = config.getObjectMapper();
        this.cache = new FileCache(new File(context.getFilesDir(), config.getCacheFileName()), mapper);
        this.assetConfig = readAsset(context, config.getConfigFileName());
        this.loadedConfig = cache.getConfig();
    }

    private JsonNode readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return mapper.readTree(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets Gpop up with the config (kept for later starts) and loads the policy from the server.
     */
    public static synchronized Gpop initialize(Context context, GpopConfig config) {
        Context appContext = context.getApplicationContext();
        PolicyStore.savePolicy(appContext, config);
        final Gpop gpop = new Gpop(appContext, config);
        instance = gpop;
        new RetrofitPolicyFetcher(gpop.cache, config).load3(new EmptyConfigCallback() {
            @Override
            public void onLoaded(JsonNode loaded) {
                gpop.loadedConfig = loaded;
            }
        });
        return gpop;
    }

    /**
     * The Gpop set up by initialize, or one set up with the config kept by the last start.
     */
    public static synchronized Gpop get(Context context) {
        if (instance == null) {
            initialize(context, PolicyStore.loadPolicy(context.getApplicationContext()));
        }
        return instance;
    }

    /**
     * Takes a policy downloaded by the app as JSON and keeps it in the cache.
     */
    public static void load(String json, LoadCallback callback) {
        Gpop gpop;
        synchronized (Gpop.class) {
            gpop = instance;
        }
        if (gpop == null) {
            callback.onFailed(new IllegalStateException("Gpop is not initialized"));
            return;
        }
        try {
            JsonNode node = gpop.mapper.readTree(json);
            if (node == null || !node.isObject()) throw new IllegalArgumentException("not a policy: " + json);
            gpop.loadedConfig = node;
            gpop.cache.save(json);
        } catch (Exception e) {
            callback.onFailed(e);
            return;
        }
        callback.onLoaded();
    }

    public GpopConfig getConfig() {
        return config;
    }

    private static JsonNode find(JsonNode root, String path) {
        if (root == null) return null;
        JsonNode node = root;
        for (String name : path.split("\\.")) {
            node = node.path(name);
        }
        return node.isMissingNode() || node.isNull() ? null : node;
    }

    /**
     * The node at the path, from the loaded policy first, else the built-in one; null if neither
     * has it.
     */
    public JsonNode getNode(String path) {
        JsonNode node = find(loadedConfig, path);
        return node != null ? node : find(assetConfig, path);
    }

    /**
     * The text of the value at the path (JSON for an object or a list); "" if there is none.
     */
    public String asString(String path) {
        JsonNode node = getNode(path);
        if (node == null) return "";
        return node.isValueNode() ? node.asText() : node.toString();
    }

    public boolean getBoolean(String path, boolean defaultValue) {
        JsonNode node = getNode(path);
        return node == null ? defaultValue : node.asBoolean(defaultValue);
    }

    public double getDouble(String path, double defaultValue) {
        JsonNode node = getNode(path);
        return node == null ? defaultValue : node.asDouble(defaultValue);
    }

    public int getInt(String path, int defaultValue) {
        JsonNode node = getNode(path);
        return node == null ? defaultValue : node.asInt(defaultValue);
    }

    /**
     * The value at the path as the given class; null if there is none.
     */
    public <T> T getObject(String path, Class<T> cls) {
        JsonNode node = getNode(path);
        return node == null ? null : mapper.convertValue(node, cls);
    }

    /**
     * The list at the path with each item as the given class; empty if there is none.
     */
    public <T> List<T> asArray(String path, Class<T> cls) {
        JsonNode node = getNode(path);
        List<T> items = new ArrayList<>();
        if (node != null && node.isArray()) {
            for (JsonNode item : node) {
                items.add(mapper.convertValue(item, cls));
            }
        }
        return items;
    }
}
