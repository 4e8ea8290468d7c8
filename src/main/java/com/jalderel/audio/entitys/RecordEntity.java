package com.jalderel.audio.entitys;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved file: its name, its path and the kind of record it is (e.g. "type_audio").
 */
@Entity
public class RecordEntity {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    private String path;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
