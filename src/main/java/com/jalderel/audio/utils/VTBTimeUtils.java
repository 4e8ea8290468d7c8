package com.jalderel.audio.utils;

public class VTBTimeUtils {

    /**
     * The current time in milliseconds, used to give each output file a new name.
     */
    public static long currentDateParserLong() {
        return System.currentTimeMillis();
    }
}
