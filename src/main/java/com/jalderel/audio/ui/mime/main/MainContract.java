/*
 * Pairs the main screen with its presenter: the presenter runs the key query and the token
 * request, and reports each result back through the matching view callback.
 */
package com.jalderel.audio.ui.mime.main;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;
import com.jalderel.audio.entitys.BaiDuKeyEntity;

import java.util.List;

public interface MainContract {

    interface View extends BaseView {
        void getTokenSuccess(String type,String token);
        void queryBaiduKeySuccess(List<BaiDuKeyEntity> list);
    }

    interface Presenter extends BasePresenter {
        void getToken(String type,String clientId,String clientSecret);
        void queryBaiduKey(String type);
    }
}
