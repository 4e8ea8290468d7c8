package com.jalderel.audio.entitys;

/**
 * The resource server's answer: a code, 10000 on success, and its data.
 */
public class VtbBaseRespone {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
