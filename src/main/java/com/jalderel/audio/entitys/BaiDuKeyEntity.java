package com.jalderel.audio.entitys;

/**
 * One entry of the key list: the key's type and its key and secret.
 */
public class BaiDuKeyEntity {
    private String type;
    private String key;
    private String secret;

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }
}
