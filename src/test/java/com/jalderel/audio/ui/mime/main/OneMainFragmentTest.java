/*
 * Tests the home page's entries by clicking their views in a launched MainActivity and reading the
 * next started intent from the shadow activity. Audio entries go through the storage grant and
 * AudioListActivity, whose result the test delivers by hand. Video entries go through the album
 * screen with a request code and a list of Photo results. Each check removes the started intent it
 * expects, so an unread intent from one click would be seen by the next check.
 */
package com.jalderel.audio.ui.mime.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.jalderel.audio.Host;
import com.jalderel.audio.R;
import com.jalderel.audio.entitys.AudioItem;
import com.jalderel.audio.ui.mime.audio.AudioEditActivity;
import com.jalderel.audio.ui.mime.audio.VideoAudioSynthesisActivity;
import com.jalderel.audio.ui.mime.blank.BlankActivity;
import com.jalderel.audio.ui.mime.cover.CoverActivity;
import com.jalderel.audio.ui.mime.establish.EstablishActivity;
import com.jalderel.audio.ui.mime.extract.AudioExtractActivity;
import com.jalderel.audio.ui.mime.fadeIn.FadeInActivity;
import com.jalderel.audio.ui.mime.introduction.IntroductionActivity;
import com.jalderel.audio.ui.mime.inverted.InvertedActivity;
import com.jalderel.audio.ui.mime.speed.VariableSpeedActivity;
import com.jalderel.audio.ui.mime.splicing.SplicingActivity;
import com.jalderel.audio.ui.mime.stereo.StereoActivity;
import com.jalderel.audio.ui.mime.toText.AudioToTextActivity;
import com.jalderel.audio.ui.mime.transformation.AudioListActivity;
import com.jalderel.audio.ui.mime.transformation.TransformationActivity;
import com.jalderel.audio.ui.mime.video.VideoEditActivity;
import com.jalderel.audio.ui.mime.volume.VolumeAdjustActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The home tab's entries, through MainActivity as a launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class OneMainFragmentTest {

    /**
     * Granted before a click so the entry goes straight to the audio list; without them a dialog
     * asks first, as refusedPermissionOpensNoList shows.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        activity = Host.startApp();
        shadow = shadowOf(activity);
        // Discards whatever the launch itself started, so each test begins with nothing queued.
        shadow.getNextStartedActivity();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Click handlers may post work to the main looper, so it is run before anything checks
        // what started.
        Host.idle();
    }

    /** Clicks the entry, answers the audio list with the item (null: cancelled) and returns what opened then. */
    private Intent pickAudio(int id, AudioItem item) {
        shadowOf(activity.getApplication()).grantPermissions(READ, WRITE);
        click(id);
        Intent list = shadow.getNextStartedActivity();
        assertEquals(AudioListActivity.class.getName(), list.getComponent().getClassName());
        // Delivers the list's result the way AudioListActivity returns it: a cancel carries no
        // data, and OK carries the item under "audio".
        shadow.receiveResult(list, item == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                item == null ? null : new Intent().putExtra("audio", item));
        Host.idle();
        // Null when the pick started nothing.
        return shadow.getNextStartedActivity();
    }

    private static void assertOpened(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void editorOpensWithAPickedWav() {
        // A .wav pick is passed on unchanged as the path extra.
        Intent editor = pickAudio(R.id.con_01, new AudioItem(3, "/sdcard/Music/a.wav", "a.wav"));
        assertOpened(AudioEditActivity.class, editor);
        assertEquals("/sdcard/Music/a.wav", editor.getStringExtra("path"));
    }

    @Test
    public void editorGetsAWavConvertedFromAPathWithASpace() throws Exception {
        // An mp3 inside a folder whose name has a space. Host.tone needs ffmpeg to be runnable
        // from the path.
        File song = Host.tone(new File(activity.getCacheDir(), "My Music/My Song.mp3"));
        pickAudio(R.id.con_01, new AudioItem(4, song.getPath(), song.getName()));
        Intent[] editor = new Intent[1];
        // Conversion finishes later, so this polls. The one-element array lets the lambda hand
        // back the intent it removed.
        assertTrue(Host.idleUntil(() -> (editor[0] = shadow.getNextStartedActivity()) != null));
        assertOpened(AudioEditActivity.class, editor[0]);
        File wav = new File(editor[0].getStringExtra("path"));
        assertEquals("dearxy", wav.getParentFile().getName());
        // A canonical WAV header is 44 bytes, so a longer file means audio data was written after
        // it.
        assertTrue(wav.getName().endsWith(".wav") && wav.length() > 44);
    }

    @Test
    public void unreadablePickShowsTheFailureAndOpensNoEditor() throws Exception {
        File notes = new File(activity.getCacheDir(), "notes.mp3");
        Files.write(notes.toPath(), "not audio".getBytes());
        // Nothing opens straight after the pick of a file that is not audio.
        assertNull(pickAudio(R.id.con_01, new AudioItem(5, notes.getPath(), notes.getName())));
        // Waits for either the failure toast or any started screen; the two checks below then tell
        // which one came.
        assertTrue(Host.idleUntil(() -> "WAV格式转换失败,请重试".equals(ShadowToast.getTextOfLatestToast()) || shadow.peekNextStartedActivity() != null));
        assertNull(shadow.getNextStartedActivity());
        assertEquals("WAV格式转换失败,请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioToolsOpenWithThePickedPathAndId() {
        // Each pair is an entry view and the screen it must open; every entry gets the same pick.
        Object[][] tools = {{R.id.tv_04, CoverActivity.class}, {R.id.tv_05, VariableSpeedActivity.class},
                {R.id.tv_09, VolumeAdjustActivity.class}, {R.id.tv_12, FadeInActivity.class},
                {R.id.tv_13, StereoActivity.class}, {R.id.tv_16, InvertedActivity.class}};
        for (Object[] tool : tools) {
            Intent screen = pickAudio((Integer) tool[0], new AudioItem(7, "/sdcard/Music/b.mp3", "b.mp3"));
            assertOpened((Class<?>) tool[1], screen);
            assertEquals("/sdcard/Music/b.mp3", screen.getStringExtra("path"));
            // The id travels as a string, so id 7 arrives as "7".
            assertEquals("7", screen.getStringExtra("id"));
        }
    }

    @Test
    public void cancelledPickOpensNothing() {
        assertNull(pickAudio(R.id.con_01, null));
    }

    @Test
    public void refusedPermissionOpensNoList() {
        click(R.id.con_01);
        // Without the grant the click shows a dialog. Its negative button declines, and no list is
        // started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void videoPicksOpenTheirScreens() {
        shadowOf(activity.getApplication()).grantPermissions(READ, WRITE);
        // Each row holds the entry view, the album's expected request code, the screen to open,
        // and the name of the extra that carries the video path; tv_01 uses videoPath rather than
        // path.
        Object[][] tools = {{R.id.con_03, 36, AudioExtractActivity.class, "path"},
                {R.id.tv_01, 48, VideoEditActivity.class, "videoPath"}, {R.id.tv_07, 40, VideoAudioSynthesisActivity.class, "path"}};
        for (Object[] tool : tools) {
            click((Integer) tool[0]);
            ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
            // Empties the plain started list before the result is delivered, so the screen read
            // below is the one the result opened.
            shadow.getNextStartedActivity();
            assertOpened(EasyPhotosActivity.class, album.intent);
            assertEquals(tool[1], album.requestCode);
            ArrayList<Photo> picked = new ArrayList<>();
            picked.add(new Photo("/sdcard/Movies/v.mp4"));
            // keyOfEasyPhotosResult is the extra the album returns its picked photos under. Here a
            // single video is picked.
            shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
            Intent screen = shadow.getNextStartedActivity();
            assertOpened((Class<?>) tool[2], screen);
            assertEquals("/sdcard/Movies/v.mp4", screen.getStringExtra((String) tool[3]));
        }
    }

    @Test
    public void plainEntriesOpenTheirScreens() {
        // Entries that open their screen directly, with no pick or permission step.
        Object[][] entries = {{R.id.iv_introduction, IntroductionActivity.class}, {R.id.con_02, SplicingActivity.class},
                {R.id.tv_02, TransformationActivity.class}, {R.id.tv_08, AudioToTextActivity.class}, {R.id.tv_15, BlankActivity.class}};
        for (Object[] entry : entries) {
            click((Integer) entry[0]);
            assertOpened((Class<?>) entry[1], shadow.getNextStartedActivity());
        }
        click(R.id.tv_03);
        Intent dubbing = shadow.getNextStartedActivity();
        assertOpened(EstablishActivity.class, dubbing);
        // tv_03 opens EstablishActivity with the type extra set to dubbing.
        assertEquals("dubbing", dubbing.getStringExtra("type"));

        click(R.id.con_04);
        // con_04 only shows a toast and starts nothing.
        assertEquals("音乐混音", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }
}
