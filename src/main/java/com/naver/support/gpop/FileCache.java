package com.naver.support.gpop;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The last policy loaded from the server, kept in a file.
 */
public class FileCache {

    public final File file;
    public final ObjectMapper mapper;

    public FileCache(File file, ObjectMapper mapper) {
        this.file = file;
        this.mapper = mapper;
    }

    /**
     * The cached policy, or null when there is none or it does not parse.
     */
    public JsonNode getConfig() {
        if (!file.exists()) return null;
        try {
            return mapper.readTree(file);
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void save(String body) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the policy in memory still applies
        }
    }
}
