/*
 * Serves as a home screen of audio tools, where each tapped tile either opens a tool activity
 * directly or first asks for storage permissions and lets the user pick a file. Audio picks go
 * through AudioListActivity, started by one of seven ActivityResultLaunchers. Each launcher's
 * callback unpacks the returned AudioItem and forwards its url, and for most tools its id, in a
 * Bundle to the matching tool activity. Three tiles open an EasyPhotos video-only album instead,
 * each with its own request code. The edit path alone may first convert the chosen file to WAV
 * with FFmpeg on an IO thread, using the handler that onResume recreates, and only then opens the
 * editor.
 */
package com.jalderel.audio.ui.mime.main.fra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.huantansheng.easyphotos.EasyPhotos;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.jalderel.audio.R;
import com.jalderel.audio.databinding.FraMainOneBinding;
import com.jalderel.audio.entitys.AudioItem;
import com.jalderel.audio.ui.mime.audio.AudioEditActivity;
import com.jalderel.audio.ui.mime.blank.BlankActivity;
import com.jalderel.audio.ui.mime.cover.CoverActivity;
import com.jalderel.audio.ui.mime.establish.EstablishActivity;
import com.jalderel.audio.ui.mime.fadeIn.FadeInActivity;
import com.jalderel.audio.ui.mime.introduction.IntroductionActivity;
import com.jalderel.audio.ui.mime.inverted.InvertedActivity;
import com.jalderel.audio.ui.mime.speed.VariableSpeedActivity;
import com.jalderel.audio.ui.mime.splicing.SplicingActivity;
import com.jalderel.audio.ui.mime.stereo.StereoActivity;
import com.jalderel.audio.ui.mime.toText.AudioToTextActivity;
import com.jalderel.audio.ui.mime.transformation.AudioListActivity;
import com.jalderel.audio.ui.mime.transformation.TransformationActivity;
import com.jalderel.audio.ui.mime.volume.VolumeAdjustActivity;
import com.jalderel.audio.utils.GlideEngine;
import com.jalderel.audio.utils.VTBStringUtils;
import com.jalderel.audio.utils.VTBTimeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

/**
 * Fragment bound to FraMainOneBinding that handles its own clicks, since bindEvent passes this as
 * the listener for every tile; the presenter type is the plain BasePresenter.
 */
public class OneMainFragment extends BaseFragment<FraMainOneBinding, BasePresenter> {

    /**
     * Replaced with a new handler on each onResume and read by getWav from an IO thread; it starts
     * as null, and getWav only calls executeSync when it is non-null.
     */
    private FFmpegHandler ffmpegHandler = null;

    /**
     * Factory with no arguments; the fragment takes no Bundle, because all its work comes from
     * clicks and activity results.
     */
    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }


    @Override
    public void initView() {
        // Reports the container5 view to VTBEventMgr's express statistics call once the view is
        // set up.
        VTBEventMgr.getInstance().statEventExpress(getActivity(), binding.container5);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh handler is built on every resume, replacing the previous one, with null passed
        // to its constructor.
        ffmpegHandler = new FFmpegHandler(null);
        // Records a tab event for PAGE_TAB1 on each resume, so returning from a tool activity
        // records it again.
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB1);
    }

    @Override
    public void bindEvent() {

        // Only these views get this fragment as their click listener; a new tile needs both a line
        // here and a matching case in onClickCallback's switch.
        binding.con01.setOnClickListener(this);
        binding.con02.setOnClickListener(this);
        binding.con03.setOnClickListener(this);
        binding.con04.setOnClickListener(this);

        binding.tv01.setOnClickListener(this);
        binding.tv02.setOnClickListener(this);
        binding.tv03.setOnClickListener(this);
        binding.tv04.setOnClickListener(this);
        binding.tv05.setOnClickListener(this);
        binding.tv07.setOnClickListener(this);
        binding.tv08.setOnClickListener(this);
        binding.tv09.setOnClickListener(this);
        binding.tv12.setOnClickListener(this);
        binding.tv13.setOnClickListener(this);
        binding.tv15.setOnClickListener(this);
        binding.tv16.setOnClickListener(this);

        binding.ivIntroduction.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {

        // Dispatches on the view id. Tiles fall into three groups: a direct skipAct launch, a
        // permission prompt and then AudioListActivity through a per-tool launcher, or a
        // permission prompt and then a single-video EasyPhotos album.
        switch (v.getId()) {
            case R.id.iv_introduction:  //首页介绍
                // Direct launch with no permission prompt and no extras.
                skipAct(IntroductionActivity.class);
                break;
            case R.id.con_01://编辑音频
                // Both storage permissions are requested behind a confirmation prompt. The
                // listener goes on only when isSuccess is true, so a refusal leaves the screen
                // unchanged.
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {

                            // AudioListActivity is the same picker for every audio tool; only the
                            // launcher chosen here decides which tool receives the picked item.
                            Intent intent = new Intent(mContext, AudioListActivity.class);
                            // The result is handled in editLauncher's callback, not here, and that
                            // callback may convert the file to WAV before editing.
                            editLauncher.launch(intent);
                        }
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case R.id.con_02://拼接音频
                // Opens the splicing screen directly; no storage permission is requested on this
                // path.
                skipAct(SplicingActivity.class);
                break;
            case R.id.con_03:
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {
                            // Opens a video-only album limited to one item with request code 36;
                            // the tv_01 and tv_07 tiles use 48 and 40, so each of the three picks
                            // carries its own code.
                            EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                                    .setCount(1)
                                    .setFileProviderAuthority("suno.qbxivtb.fliop.fileProvider")
                                    .setVideo(true)
                                    .onlyVideo().start(36);
                        }
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

                break;
            case R.id.con_04://音乐混音
                // Only shows a toast with the tile name; no tool is opened.
                ToastUtils.showShort("音乐混音");
                break;
            case R.id.tv_01:
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {
                            EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                                    .setCount(1)
                                    .setFileProviderAuthority("suno.qbxivtb.fliop.fileProvider")
                                    .setVideo(true)
                                    .onlyVideo().start(48);
                        }
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case R.id.tv_02://人声转换
                // Direct launch of the transformation tool without a picked file.
                skipAct(TransformationActivity.class);
                break;
            case R.id.tv_03://创作配音
                // EstablishActivity receives the value "dubbing" under the key "type".
                Bundle bundle = new Bundle();
                bundle.putString("type", "dubbing");
                skipAct(EstablishActivity.class, bundle);
                break;
            case R.id.tv_04://音频封面
                // Same permission flow as con_01, but the picked audio goes to coverLauncher,
                // which forwards path and id to CoverActivity.
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {

                            Intent intent = new Intent(mContext, AudioListActivity.class);
                            coverLauncher.launch(intent);
                        }
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case R.id.tv_05://音频变速
                // Permission flow whose pick is handled by speedLauncher.
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {

                            Intent intent = new Intent(mContext, AudioListActivity.class);
                            speedLauncher.launch(intent);
                        }
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case R.id.tv_07:
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {
                            EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                                    .setCount(1)
                                    .setFileProviderAuthority("suno.qbxivtb.fliop.fileProvider")
                                    .setVideo(true)
                                    .onlyVideo().start(40);
                        }
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

                break;
            case R.id.tv_08://语音转文字
                // Opens the speech-to-text screen with no permission prompt and no extras.
                skipAct(AudioToTextActivity.class);
                break;
            case R.id.tv_09://音量调节
                // Permission flow whose pick is handled by volumeLauncher.
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {
                            Intent intent = new Intent(mContext, AudioListActivity.class);
                            volumeLauncher.launch(intent);
                        }
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;

            case R.id.tv_12://音频淡入
                // Permission flow whose pick is handled by fadeInLauncher.
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {
                            Intent intent = new Intent(mContext, AudioListActivity.class);
                            fadeInLauncher.launch(intent);
                        }
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case R.id.tv_13://延迟立体
                // Permission flow whose pick is handled by stereoLauncher.
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {
                            Intent intent = new Intent(mContext, AudioListActivity.class);
                            stereoLauncher.launch(intent);
                        }
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

                break;

            case R.id.tv_15://创建静音音频
                // Opens the silent-audio creator directly, with no picked file.
                skipAct(BlankActivity.class);
                break;

            case R.id.tv_16:
                // Permission flow whose pick is handled by invertedLauncher.
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {
                            Intent intent = new Intent(mContext, AudioListActivity.class);
                            invertedLauncher.launch(intent);
                        }
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;

        }
    }

    /**
     * Registered as a field initializer so it exists before the fragment is created, which
     * AndroidX requires; calling registerForActivityResult later, from a click, would throw
     * IllegalStateException.
     */
    private ActivityResultLauncher editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // A cancel or any other non-OK result, a missing Intent, or a missing "audio" extra
            // all end the callback without action.
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (result.getData() != null) {
                    AudioItem audioItem = (AudioItem) result.getData().getSerializableExtra("audio");
                    if (audioItem != null) {
                        // non-wav input is converted to wav before editing
                        if (audioItem.getUrl().endsWith(".wav")) {
                            // endsWith is case-sensitive: "a.wav" opens the editor directly, while
                            // "a.WAV" and "a.mp3" both take the conversion path.
                            startEdit(audioItem.getUrl());
                        } else {
                            getWav(audioItem.getUrl());
                        }


                    }
                }
            }
        }
    });

    /**
     * Converts path to WAV off the main thread and then opens the editor on the new file. The
     * loading dialog shown here covers the whole run and is hidden in the consumer on both
     * outcomes.
     */
    private void getWav(String path) {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {


                    // The output goes in the "dearxy" base folder returned by VTBStringUtils,
                    // named from currentDateParserLong() with a .wav suffix.
                    String wavPath = VTBStringUtils.getBaseFilePath(mContext, "dearxy") + File.separator + VTBTimeUtils.currentDateParserLong() + ".wav";
                    // This formatted string is only logged; the command that actually runs is the
                    // array below.
                    String cmd = String.format("ffmpeg -i %s -f wav %s", path, wavPath);
                    LogUtil.e("------------------", cmd);
                    // 逐项传参，路径中含空格时不会被拆开
                    String[] commands = new String[]{"ffmpeg", "-i", path, "-f", "wav", wavPath};
                    // One-element array so the anonymous listener can store onEnd's code for use
                    // after the call; it starts at 0.
                    int[] result = {0};
                    if (ffmpegHandler != null) {
                        // Only onEnd is used. The begin, progress and message callbacks are empty,
                        // so no progress reaches the loading dialog.
                        ffmpegHandler.executeSync(commands, new OnHandleListener() {
                            @Override
                            public void onBegin() {

                            }

                            @Override
                            public void onEnd(int resultCode, String resultMsg) {
                                result[0] = resultCode;
                            }

                            @Override
                            public void onProgress(int progress, int progressMax) {

                            }

                            @Override
                            public void onMsg(String msg) {

                            }
                        });
                    }
                    // The new path is emitted after executeSync returns, if onEnd received result
                    // code 0. A failed conversion or the catch block emits an empty string, and that
                    // empty string is the sole failure signal the consumer checks.
                    emitter.onNext(result[0] == 0 ? wavPath : "");

                } catch (Exception e) {
                    // Any exception during the conversion is printed and turned into the same
                    // empty-string failure value.
                    e.printStackTrace();
                    emitter.onNext("");
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String wavPath) throws Exception {
                // Hidden before the branch, so the dialog closes whether the conversion worked or
                // failed.
                hideLoadingDialog();
                // An empty string means failure and shows the retry toast; any non-empty value,
                // such as the new .wav path, opens the editor.
                if (!StringUtils.isEmpty(wavPath)) {

                    LogUtil.e("------------------", wavPath);
                    startEdit(wavPath);

                } else {
                    ToastUtils.showShort("WAV格式转换失败,请重试");
                }
            }
        });

    }

    /**
     * Opens AudioEditActivity with the file under "path"; unlike the other tool launchers, no "id"
     * is sent.
     */
    private void startEdit(String url) {
        Bundle mBun = new Bundle();
        mBun.putString("path", url);
        skipAct(AudioEditActivity.class, mBun);
    }

    /**
     * After a pick, hands the item's url under "path" and its id as a string under "id" to
     * CoverActivity, so an id of 7 arrives as "7". The same pattern repeats in the launchers
     * below, with only the target activity changing.
     */
    private ActivityResultLauncher coverLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // A back press or any other non-OK result opens nothing.
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (result.getData() != null) {
                    AudioItem audioItem = (AudioItem) result.getData().getSerializableExtra("audio");
                    if (audioItem != null) {


                        Bundle mBun = new Bundle();
                        mBun.putString("path", audioItem.getUrl());
                        mBun.putString("id", String.valueOf(audioItem.getId()));
                        skipAct(CoverActivity.class, mBun);


                    }
                }
            }
        }
    });

    /**
     * Same shape as coverLauncher, targeting VariableSpeedActivity.
     */
    private ActivityResultLauncher speedLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (result.getData() != null) {
                    AudioItem audioItem = (AudioItem) result.getData().getSerializableExtra("audio");
                    if (audioItem != null) {


                        Bundle mBun = new Bundle();
                        mBun.putString("path", audioItem.getUrl());
                        mBun.putString("id", String.valueOf(audioItem.getId()));
                        skipAct(VariableSpeedActivity.class, mBun);


                    }
                }
            }
        }
    });

    /**
     * Same shape as coverLauncher, targeting VolumeAdjustActivity.
     */
    private ActivityResultLauncher volumeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (result.getData() != null) {
                    AudioItem audioItem = (AudioItem) result.getData().getSerializableExtra("audio");
                    if (audioItem != null) {


                        Bundle mBun = new Bundle();
                        mBun.putString("path", audioItem.getUrl());
                        mBun.putString("id", String.valueOf(audioItem.getId()));
                        skipAct(VolumeAdjustActivity.class, mBun);


                    }
                }
            }
        }
    });

    /**
     * Same shape as coverLauncher, targeting FadeInActivity.
     */
    private ActivityResultLauncher fadeInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (result.getData() != null) {
                    AudioItem audioItem = (AudioItem) result.getData().getSerializableExtra("audio");
                    if (audioItem != null) {


                        Bundle mBun = new Bundle();
                        mBun.putString("path", audioItem.getUrl());
                        mBun.putString("id", String.valueOf(audioItem.getId()));
                        skipAct(FadeInActivity.class, mBun);


                    }
                }
            }
        }
    });

    /**
     * Same shape as coverLauncher, targeting StereoActivity.
     */
    private ActivityResultLauncher stereoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (result.getData() != null) {
                    AudioItem audioItem = (AudioItem) result.getData().getSerializableExtra("audio");
                    if (audioItem != null) {


                        Bundle mBun = new Bundle();
                        mBun.putString("path", audioItem.getUrl());
                        mBun.putString("id", String.valueOf(audioItem.getId()));
                        skipAct(StereoActivity.class, mBun);


                    }
                }
            }
        }
    });

    /**
     * Same shape as coverLauncher, targeting InvertedActivity.
     */
    private ActivityResultLauncher invertedLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (result.getData() != null) {
                    AudioItem audioItem = (AudioItem) result.getData().getSerializableExtra("audio");
                    if (audioItem != null) {


                        Bundle mBun = new Bundle();
                        mBun.putString("path", audioItem.getUrl());
                        mBun.putString("id", String.valueOf(audioItem.getId()));
                        skipAct(InvertedActivity.class, mBun);


                    }
                }
            }
        }
    });


    @Override
    public int onSetLayoutId() {
        // FraMainOneBinding is generated from this layout by data binding's naming rule, so the
        // binding fields used above, such as con01 and tv16, are this layout's view ids.
        return R.layout.fra_main_one;
    }
}
