package com.jalderel.audio.ui.mime.audio;

import android.app.Activity;

/**
 * A tool screen opened with the extras its caller passes; its editing work is not part of this project.
 */
public class AudioEditActivity extends Activity {
}
