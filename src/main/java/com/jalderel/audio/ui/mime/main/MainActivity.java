/*
 * Hosts the four main tabs in a ViewPager2 and keeps a RadioButton bar in step with it both ways:
 * checking a button moves the pager, and a page change checks the matching button. It forwards
 * media picked in other screens from activity results to the extract, synthesis or video edit
 * screens. On startup it asks its presenter for a key list, then for a token, which is stored in
 * shared preferences. The presenter is created in initView, so the key query and its callbacks
 * depend on that call having run.
 */
package com.jalderel.audio.ui.mime.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.baseUi.baseAdapter.MainPager2Adapter;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.jalderel.audio.R;
import com.jalderel.audio.databinding.ActivityMainBinding;
import com.jalderel.audio.entitys.BaiDuKeyEntity;
import com.jalderel.audio.ui.mime.audio.VideoAudioSynthesisActivity;
import com.jalderel.audio.ui.mime.extract.AudioExtractActivity;
import com.jalderel.audio.ui.mime.main.fra.MyMainFragment;
import com.jalderel.audio.ui.mime.main.fra.OneMainFragment;
import com.jalderel.audio.ui.mime.main.fra.ThreeMainFragment;
import com.jalderel.audio.ui.mime.main.fra.TwoMainFragment;
import com.jalderel.audio.ui.mime.video.VideoEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, MainContract.Presenter> implements MainContract.View {


    /**
     * These fragments are created once in initView and kept for the pager; the order of
     * mFragmentList, not these fields, decides each page index.
     */
    private OneMainFragment oneFra;
    private TwoMainFragment twoFra;
    private MyMainFragment myFra;
    private ThreeMainFragment threeFra;

    /**
     * Buttons are added in the same order as mFragmentList, so a pager position indexes straight
     * into this list; the two lists must stay aligned.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();

    /**
     * Page order is one, two, three, my, so myFra is the last page (index 3) even though it is
     * created third.
     */
    List<Fragment> mFragmentList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);

    }

    @Override
    public void initView() {


        oneFra = OneMainFragment.newInstance();
        twoFra = TwoMainFragment.newInstance();
        myFra = MyMainFragment.newInstance();
        threeFra = ThreeMainFragment.newInstance();

        mFragmentList.add(oneFra);
        mFragmentList.add(twoFra);
        // threeFra is added before myFra so that page 2 is threeFra and page 3 is myFra, matching
        // rb_three and rb_my.
        mFragmentList.add(threeFra);
        mFragmentList.add(myFra);

        radiobuttons.add(binding.rbOne);
        radiobuttons.add(binding.rbTwo);
        radiobuttons.add(binding.rbThree);
        radiobuttons.add(binding.rbMy);

        MainPager2Adapter mainPager2Adapter = new MainPager2Adapter(mContext, mFragmentList);

        // With four pages, a limit of 3 keeps every page other than the current one alive, so
        // switching tabs does not recreate the fragments.
        binding.mainPage.setOffscreenPageLimit(3);
        binding.mainPage.setAdapter(mainPager2Adapter);

        binding.mainPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // position runs from 0 to 3 here and picks the button at the same index, e.g. page
                // 3 checks rb_my.
                RadioButton radioButton = radiobuttons.get(position);
                //先移除监听再设置选中状态，避免再次触发页面切换
                //设置完后重新设置回去
                radioButton.setOnCheckedChangeListener(null);
                radioButton.setChecked(true);
                radioButton.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        });
        // All four buttons share one listener that maps each button id to a page index.
        binding.rbOne.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbTwo.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbThree.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbMy.setOnCheckedChangeListener(onCheckedChangeListener);

        // The presenter must exist before queryBaiduKey; the type passed here must equal the one
        // queryBaiduKeySuccess filters on, or no token is ever requested.
        createPresenter(new MainPresenter(this));
        presenter.queryBaiduKey("vtb_baidu_type_translate");


        VTBEventMgr.getInstance().statEventFirst(this);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClickCallback(View view) {

    }

    /**
     * 用于监听RadioButton的状态
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        // Unchecking the previous button also fires this listener, and the isChecked test makes
        // only the newly checked button act, so each tab switch moves the pager once. Ids map to
        // the indexes used when filling mFragmentList, e.g. rb_three goes to page 2, which is
        // threeFra.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_one:

                    binding.mainPage.setCurrentItem(0);
                    break;
                case R.id.rb_two:
                    binding.mainPage.setCurrentItem(1);
                    break;
                case R.id.rb_three:
                    binding.mainPage.setCurrentItem(2);
                    break;
                case R.id.rb_my:
                    binding.mainPage.setCurrentItem(3);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void networkstateChange(boolean isconnect) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so cancelled picks do nothing. Each known request
        // code takes the first Photo from the picker's result list and passes its path on; any
        // other request code is ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 36:
                    Photo photo = data.<Photo>getParcelableArrayListExtra("keyOfEasyPhotosResult").get(0);
                    String path = photo.path;
                    LogUtil.e("---------------", path);
                    Bundle extraBundle = new Bundle();
                    extraBundle.putString("path", path);
                    skipAct(AudioExtractActivity.class, extraBundle);
                    break;
                case 40:
                    Photo photo1 = data.<Photo>getParcelableArrayListExtra("keyOfEasyPhotosResult").get(0);
                    String path1 = photo1.path;
                    LogUtil.e("---------------", path1);
                    Bundle extraBundle1 = new Bundle();
                    extraBundle1.putString("path", path1);
                    skipAct(VideoAudioSynthesisActivity.class, extraBundle1);

                    break;
                // For this request code the path is sent under the key videoPath rather than path,
                // which is the key the video edit screen receives it under.
                case 48:
                    Photo photo2 = data.<Photo>getParcelableArrayListExtra("keyOfEasyPhotosResult").get(0);
                    String path2 = photo2.path;
                    LogUtil.e("---------------", path2);
                    Bundle extraBundle2 = new Bundle();
                    extraBundle2.putString("videoPath", path2);
                    skipAct(VideoEditActivity.class, extraBundle2);
                    break;
            }
        }
    }

    @Override
    public void getTokenSuccess(String type, String token) {
        // Only a token fetched for type fanyi is saved, under token_baidu; a token for any other
        // type is dropped.
        if ("fanyi".equals(type)) {
            SharedPreferencesUtil.putString(mContext, "token_baidu", token);

        }
    }

    @Override
    public void queryBaiduKeySuccess(List<BaiDuKeyEntity> list) {
        // Every entry of the translate type starts its own token request, so duplicate entries
        // lead to several requests, and the token stored last is the one kept.
        for (int i = 0; i < list.size(); i++) {
            if ("vtb_baidu_type_translate".equals(list.get(i).getType())) {
                presenter.getToken("fanyi", list.get(i).getKey(), list.get(i).getSecret());
            }
        }
    }
}
