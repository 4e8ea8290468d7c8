package com.jalderel.audio.entitys;

/**
 * The answer of the OAuth token request.
 */
public class BaiDuTokenResponeEntity {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
