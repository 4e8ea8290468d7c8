/*
 * Robolectric tests for the page that lists saved audio records. Each test drives the real
 * MainActivity through Host and checks files on disk, RecordEntity rows, toasts and started
 * activities. Before every test, makeRecords writes three files into a records folder under the
 * app's external files directory and inserts one row for each by raw SQL. Two rows are typed
 * type_audio and one is typed type_video. Each test calls start() first; click and rename then act
 * on rows 0 and 1 and idle the main looper, so dialogs, toasts and activity starts have taken
 * effect before anything is asserted.
 */
package com.jalderel.audio.ui.mime.main.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalderel.audio.Host;
import com.jalderel.audio.R;
import com.jalderel.audio.dao.DatabaseManager;
import com.jalderel.audio.entitys.RecordEntity;
import com.jalderel.audio.ui.mime.audio.AudioEditActivity;
import com.jalderel.audio.ui.mime.main.MainActivity;
import com.jalderel.audio.ui.mime.splicing.SplicingActivity;
import com.jalderel.audio.ui.mime.transformation.TransformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** The saved-audio page, shown by the second tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AudioFragmentTest {

    /**
     * The Robolectric application, used for the external files folder and for every
     * DatabaseManager.getInstance call.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private File folder;
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void makeRecords() throws Exception {
        folder = new File(context.getExternalFilesDir(null), "records");
        // Insertion order fixes the list order the tests rely on: song.wav is row 0 and clip.mp3
        // is row 1. movie.mp4, typed type_video, is expected never to be listed on this page.
        record("song.wav", "type_audio");
        record("clip.mp3", "type_audio");
        record("movie.mp4", "type_video");
    }

    @After
    public void closeDatabase() throws Exception {
        DatabaseManager.getInstance(context).close();
        // Closes the database, then clears the private static singleton by reflection, so the next
        // test does not start with the closed object still stored there.
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void record(String name, String type) throws Exception {
        File file = Host.tone(new File(folder, name));
        // Rows are written with raw SQL through the open helper, binding name, path and type as
        // arguments; the id is left to the table.
        DatabaseManager.getInstance(context).getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO RecordEntity (name, path, type) VALUES (?, ?, ?)", new Object[]{name, file.getPath(), type});
    }

    private RecyclerView start() throws Exception {
        activity = Host.startApp();
        shadow = shadowOf(activity);
        // Selecting rb_two shows the audio page; the shadow kept above is where the tests read
        // started activities from.
        activity.findViewById(R.id.rb_two).performClick();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        Host.idleUntil(() -> recycler.getAdapter().getItemCount() > 0);
        // A fixed 480 by 800 measure and layout make RecyclerView create and bind its view
        // holders. Before any layout, findViewHolderForAdapterPosition returns null and click
        // would fail.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        return recycler;
    }

    /** Clicks an action of the row: 0 is song.wav, 1 is clip.mp3. */
    private void click(RecyclerView recycler, int row, int action) {
        recycler.findViewHolderForAdapterPosition(row).itemView.findViewById(action).performClick();
        Host.idle();
    }

    private void rename(RecyclerView recycler, String name) {
        // Row 1 is clip.mp3. The dialog's view is taken to be its EditText, and the positive
        // button submits the typed name.
        click(recycler, 1, R.id.tv_edit_name);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    @Test
    public void listsOnlyAudioRecordsOrTheHint() throws Exception {
        RecyclerView recycler = start();
        // The count is two, not three, because movie.mp4 is a type_video row.
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_warn).getVisibility());

        // Deleting the audio rows directly does not change the list already shown. The test
        // therefore leaves for the first tab and comes back, so the page loads again and can show
        // its empty hint.
        DatabaseManager.getInstance(context).getOpenHelper().getWritableDatabase()
                .execSQL("DELETE FROM RecordEntity WHERE type = ?", new Object[]{"type_audio"});
        activity.findViewById(R.id.rb_one).performClick();
        Host.idle();
        activity.findViewById(R.id.rb_two).performClick();
        // The result of idleUntil is asserted, so a hint that never appears fails the test.
        assertTrue(Host.idleUntil(() -> activity.findViewById(R.id.tv_warn).getVisibility() == View.VISIBLE));
        assertEquals(0, recycler.getAdapter().getItemCount());
    }

    @Test
    public void confirmedDeleteRemovesFileRowAndEntry() throws Exception {
        RecyclerView recycler = start();
        click(recycler, 1, R.id.tv_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(new File(folder, "clip.mp3").exists());
        // Only song.wav's entry should remain of the two type_audio rows, so both the table and
        // the list drop from 2 to 1.
        assertEquals(1, DatabaseManager.getInstance(context).getRecordDao().queryType("type_audio").size());
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameAppendsMp4AndRefusesTheSameOrATakenName() throws Exception {
        RecyclerView recycler = start();
        // Renaming clip.mp3 to live moves the file to live.mp4, with the .mp4 ending added by the
        // page. It also updates index 1 of queryType, which is clip's row.
        rename(recycler, "live");
        assertTrue(new File(folder, "live.mp4").exists());
        assertFalse(new File(folder, "clip.mp3").exists());
        assertEquals("重命名成功", ShadowToast.getTextOfLatestToast());
        RecordEntity saved = DatabaseManager.getInstance(context).getRecordDao().queryType("type_audio").get(1);
        assertEquals("live.mp4", saved.getName());
        assertEquals(new File(folder, "live.mp4").getPath(), saved.getPath());

        // live.mp4 is now the row's own name, so giving it again is refused with the
        // duplicate-name toast.
        rename(recycler, "live.mp4");
        assertEquals("名字重复,请更换名字", ShadowToast.getTextOfLatestToast());

        // taken.mp4 exists only on disk, with no row, so this refusal comes from the file check;
        // live.mp4 must be left in place.
        Host.tone(new File(folder, "taken.mp4"));
        rename(recycler, "taken");
        assertEquals("文件已存在,请更换名字", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(folder, "live.mp4").exists());
    }

    @Test
    public void shareStartsAChooserWithAContentUri() throws Exception {
        // Row 0 is song.wav. The share goes through a chooser that wraps the send intent, and its
        // stream must be a content URI with the authority below, not a file path.
        click(start(), 0, R.id.tv_share);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("suno.qbxivtb.fliop.fileProvider", uri.getAuthority());
    }

    @Test
    public void clipConvertsANonWavThenOpensTheEditor() throws Exception {
        click(start(), 1, R.id.tv_clip);
        // getNextStartedActivity removes the intent from the queue, so the lambda stores it in
        // this one-slot array for the asserts below.
        Intent[] editor = new Intent[1];
        // clip.mp3 is not a WAV file, so the editor starts only after conversion; the test polls
        // until some activity has started.
        assertTrue(Host.idleUntil(() -> (editor[0] = shadow.getNextStartedActivity()) != null));
        assertEquals(AudioEditActivity.class.getName(), editor[0].getComponent().getClassName());
        File wav = new File(editor[0].getStringExtra("path"));
        // A canonical PCM WAV header is 44 bytes, so a longer file holds at least some converted
        // samples.
        assertTrue(wav.getName().endsWith(".wav") && wav.length() > 44);
    }

    @Test
    public void clipOfAnUnreadableFileShowsTheFailure() throws Exception {
        RecyclerView recycler = start();
        // Overwriting the file after the list is shown keeps the row but makes conversion fail.
        Files.write(new File(folder, "clip.mp3").toPath(), "not audio".getBytes());
        click(recycler, 1, R.id.tv_clip);
        // Waits for either outcome, so neither path hangs the test. peek leaves any started
        // activity queued for the assertNull that follows.
        assertTrue(Host.idleUntil(() -> "WAV格式转换失败,请重试".equals(ShadowToast.getTextOfLatestToast()) || shadow.peekNextStartedActivity() != null));
        assertNull(shadow.getNextStartedActivity());
        assertEquals("WAV格式转换失败,请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spliceAndConvertOpenTheirScreensWithThePath() throws Exception {
        RecyclerView recycler = start();
        // Both screens are checked right after click's idle, with no polling, and each gets
        // song.wav's full path under the path extra.
        click(recycler, 0, R.id.tv_splicing);
        Intent splice = shadow.getNextStartedActivity();
        assertEquals(SplicingActivity.class.getName(), splice.getComponent().getClassName());
        assertEquals(new File(folder, "song.wav").getPath(), splice.getStringExtra("path"));
        click(recycler, 0, R.id.tv_zh);
        Intent convert = shadow.getNextStartedActivity();
        assertEquals(TransformationActivity.class.getName(), convert.getComponent().getClassName());
        assertEquals(new File(folder, "song.wav").getPath(), convert.getStringExtra("path"));
    }
}
