/*
 * Stand-in for FFmpegAndroid (not served by any registry): runs the command with the machine's
 * ffmpeg program (its first word), without standard input, reporting each output line.
 */
package com.frank.ffmpeg.handler;

import android.os.Handler;

import com.frank.ffmpeg.listener.OnHandleListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FFmpegHandler {

    public FFmpegHandler(Handler handler) {
    }

    public void executeSync(String[] commands, OnHandleListener listener) {
        listener.onBegin();
        String last = "";
        int code;
        try {
            Process process = new ProcessBuilder(commands).redirectErrorStream(true).start();
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; last = line) {
                    listener.onMsg(line);
                }
            }
            code = process.waitFor();
        } catch (IOException e) {
            code = -1;
            last = String.valueOf(e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            code = -1;
            last = "interrupted";
        }
        listener.onEnd(code, last);
    }
}
