package com.jalderel.audio.entitys;

import java.io.Serializable;

/**
 * One audio file of the device, as the audio list shows and returns it.
 */
public class AudioItem implements Serializable {
    private final long id;
    private final String url;
    private final String name;

    public AudioItem(long id, String url, String name) {
        this.id = id;
        this.url = url;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return name;
    }
}
