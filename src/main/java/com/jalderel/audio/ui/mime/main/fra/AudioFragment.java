/*
 * Lists saved audio records of one type from the local database and offers per-row actions: share,
 * splice, clip, convert, delete and rename. The list reloads on an IO thread on every resume and
 * is copied into the field list and the adapter; row actions index into the field list by the
 * position they receive. Clipping needs a WAV file, so other formats are first converted with
 * FFmpeg on an IO thread before the edit screen opens. Delete and rename change the file, the
 * database row and the list entry together so they stay consistent.
 */
package com.jalderel.audio.ui.mime.main.fra;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbShareUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.jalderel.audio.R;
import com.jalderel.audio.dao.DatabaseManager;
import com.jalderel.audio.dao.RecordDao;
import com.jalderel.audio.databinding.FraMainAudioBinding;
import com.jalderel.audio.entitys.RecordEntity;
import com.jalderel.audio.ui.adapter.RecordAudioAdapter;
import com.jalderel.audio.ui.mime.audio.AudioEditActivity;
import com.jalderel.audio.ui.mime.splicing.SplicingActivity;
import com.jalderel.audio.ui.mime.transformation.TransformationActivity;
import com.jalderel.audio.utils.FileUtils;
import com.jalderel.audio.utils.VTBStringUtils;
import com.jalderel.audio.utils.VTBTimeUtils;
import com.jalderel.audio.widget.dialog.FileNameInputDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioFragment extends BaseFragment<FraMainAudioBinding, BasePresenter> implements BaseAdapterOnClick {

    /**
     * list is the source for the positions handed to baseOnClick; the adapter is refilled from it
     * through addAllAndClear after each load or delete.
     */
    private RecordAudioAdapter adapter;
    private List<RecordEntity> list;
    private RecordDao dao;

    /**
     * Created in initView with a null argument and used only for the synchronous conversion in
     * getWav.
     */
    private FFmpegHandler ffmpegHandler = null;
    private String sharePath;

    public AudioFragment() {
    }

    public static AudioFragment newInstance() {
        return new AudioFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_audio;
    }

    @Override
    public void initView() {
        ffmpegHandler = new FFmpegHandler(null);
        dao = DatabaseManager.getInstance(mContext).getRecordDao();
        list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recycler.setLayoutManager(linearLayoutManager);
        binding.recycler.addItemDecoration(new ItemDecorationPading(10));
        adapter = new RecordAudioAdapter(mContext, list, R.layout.item_record_audio, this);
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClickCallback(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets the list reflect database changes made while another
        // screen was in front.
        showList();
    }

    private void showList() {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<List<RecordEntity>>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<List<RecordEntity>> emitter) throws Exception {
                // Emits a single query result without completing; the subscriber receives it on
                // the main thread.
                emitter.onNext(dao.queryType("type_audio"));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RecordEntity>>() {
                    @Override
                    public void accept(List<RecordEntity> recordEntities) throws Exception {
                        hideLoadingDialog();
                        // Clearing before addAll replaces the rows instead of appending, so
                        // repeated resumes do not duplicate entries.
                        list.clear();
                        list.addAll(recordEntities);
                        adapter.addAllAndClear(list);
                        // The warning text is shown only when the query returns no rows.
                        if (list.size() > 0) {
                            binding.tvWarn.setVisibility(View.GONE);
                        } else {
                            binding.tvWarn.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void baseOnClick(View view, int i, Object o) {
        // i is the row position in list, used by every action, including dialog callbacks that run
        // later.
        switch (view.getId()) {
            case R.id.tv_share://分享
                sharePath = list.get(i).getPath();
                // Shares the row's file through the given file provider authority; sharePath keeps
                // the last shared path.
                VtbShareUtils.shareFile(mContext, "suno.qbxivtb.fliop.fileProvider", sharePath);
                break;
            case R.id.tv_splicing:
                startSplicing(list.get(i).getPath());
                break;
            case R.id.tv_clip:
                // The clip starts only after the event manager calls eventFinish, and the captured
                // position i is read at that later point.
                VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        startClip(list.get(i).getPath());
                    }
                });
                break;
            case R.id.tv_zh:
                startTransformation(list.get(i).getPath());
                break;
            case R.id.tv_delete:
                // Deletion runs only after the user confirms; cancel does nothing.
                DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定开始删除", new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        // The database row and the list entry are removed only if the file delete
                        // succeeds; on failure nothing changes and no message is shown.
                        boolean isDelete = FileUtils.delete(mContext, list.get(i).getPath());
                        if (isDelete) {
                            dao.delete(list.get(i));
                            // Removing by index comes after dao.delete because list.get(i) must
                            // still point to the same entity when it is deleted.
                            list.remove(i);
                            adapter.addAllAndClear(list);
                            ToastUtils.showShort("删除成功");
                            if (list.size() > 0) {
                                binding.tvWarn.setVisibility(View.GONE);
                            } else {
                                binding.tvWarn.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case R.id.tv_edit_name:
                new FileNameInputDialog(mContext, new FileNameInputDialog.Callback() {
                    @Override
                    public void onYes(String newName) {
                        // A name without the .mp4 ending has it appended before the duplicate
                        // check, e.g. song becomes song.mp4.
                        if (!newName.endsWith(".mp4")) {
                            newName = newName + ".mp4";
                        }
                        // Only this row's current name is compared here; a clash with another file
                        // is caught when reName returns an empty path.
                        if (newName.equals(list.get(i).getName())) {
                            ToastUtils.showShort("名字重复,请更换名字");
                            return;
                        }
                        String filePath = FileUtils.reName(list.get(i).getPath(), newName);
                        // An empty path means the rename did not happen, which is reported as the
                        // target already existing, and the record is left untouched.
                        if (StringUtils.isEmpty(filePath)) {
                            ToastUtils.showShort("文件已存在,请更换名字");
                            return;
                        }
                        // Both name and path are updated, in the list and in the database row, since
                        // later actions on this row and the next reload read the path from them.
                        list.get(i).setName(newName);
                        list.get(i).setPath(filePath);
                        dao.update(list.get(i));
                        // The row is refreshed in place, since renaming does not change the list
                        // order.
                        adapter.notifyDataSetChanged();
                        ToastUtils.showShort("重命名成功");
                    }

                    @Override
                    public void onNo() {
                    }
                }).show();
                break;
        }
    }

    /**
     * The splice, edit and transformation screens all receive the file under the key path.
     */
    public void startSplicing(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        skipAct(SplicingActivity.class, bundle);
    }


    public void startClip(String path) {
        // Only paths ending in lowercase .wav go straight to the editor; e.g. a.mp3 or a.WAV is
        // converted first.
        if (path.endsWith(".wav")) {
            startEdit(path);
        } else {
            getWav(path);
        }

    }

    private void getWav(String inputPath) {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<String> emitter) throws Exception {
                try {
                    // Each conversion writes a new timestamped .wav under the app's base folder,
                    // so earlier outputs are not overwritten.
                    String outputPath = VTBStringUtils.getBaseFilePath(mContext, "dearxy") + File.separator + VTBTimeUtils.currentDateParserLong() + ".wav";
                    // This formatted string is only logged; the array below is what is passed to
                    // the handler.
                    String cmd = String.format("ffmpeg -i %s -f wav %s", inputPath, outputPath);
                    LogUtil.e("------------------", cmd);
                    // 逐项传参，路径中含空格时不会被拆开
                    String[] commands = new String[]{"ffmpeg", "-i", inputPath, "-f", "wav", outputPath};
                    // A one-element array lets the anonymous listener store the result code; it
                    // starts at 0.
                    int[] result = {0};
                    if (ffmpegHandler != null) {
                        ffmpegHandler.executeSync(commands, new OnHandleListener() {
                            @Override
                            public void onBegin() {
                            }

                            @Override
                            public void onProgress(int progress, int progressTime) {
                                LogUtil.e("--------------------", progress + "onProgress" + progressTime);
                            }

                            @Override
                            public void onEnd(int resultCode, String resultMsg) {
                                // Only the end code is kept; the result message is ignored.
                                result[0] = resultCode;
                            }

                            @Override
                            public void onMsg(String msg) {
                            }
                        });
                    }
                    // outputPath is emitted once the handler call returns with result code 0. A
                    // failed conversion or an exception emits "" instead, which the subscriber
                    // turns into the failure toast.
                    emitter.onNext(result[0] == 0 ? outputPath : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is reported the same way as a nonzero result code, by emitting
                    // an empty string.
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hideLoadingDialog();
                        // An empty string means the conversion failed; a path opens the editor
                        // with the new WAV file.
                        if (!StringUtils.isEmpty(s)) {
                            LogUtil.e("------------------", s);
                            startEdit(s);
                        } else {
                            ToastUtils.showShort("WAV格式转换失败,请重试");
                        }
                    }
                });
    }

    private void startEdit(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        skipAct(AudioEditActivity.class, bundle);
    }

    private void startTransformation(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        skipAct(TransformationActivity.class, bundle);
    }

}
