/*
 * Runs the two network requests behind the main screen. One fetches a list of key entries for a
 * type; the other exchanges a client id and secret for an access token. Each response arrives as a
 * generic object, is written back to JSON with Gson and parsed into the expected entity. The
 * result reaches the view only when it passes the checks below.
 */
package com.jalderel.audio.ui.mime.main;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;
import com.viterbi.common.utils.ToastUtils;
import com.jalderel.audio.entitys.BaiDuKeyEntity;
import com.jalderel.audio.entitys.BaiDuTokenResponeEntity;
import com.jalderel.audio.entitys.VtbBaseRespone;

import java.util.List;

public class MainPresenter extends BaseCommonPresenter<MainContract.View> implements MainContract.Presenter {

    public MainPresenter(MainContract.View view) {
        super(view);
    }


    @Override
    public void getToken(String type,String clientId, String clientSecret) {
        view.showLoadingDialog();
        // Builds an OAuth client-credentials token request, with the id and secret passed as query
        // parameters.
        String url ="https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id="+ clientId
                +"&client_secret="+clientSecret;
        newMyConsumer(
                mApiWrapper.commonRequest_get_object(url)
                , new SimpleMyCallBack<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // Converting to JSON and back maps the loosely typed response onto the
                        // entity. An empty or missing access_token means no callback reaches the
                        // view, so no token is saved.
                        BaiDuTokenResponeEntity data = mGson.fromJson(mGson.toJson(response), BaiDuTokenResponeEntity.class);

                        if (!StringUtils.isEmpty(data.getAccess_token())) {
                            view.getTokenSuccess(type,data.getAccess_token());
                        }
                    }

                    @Override
                    public void onError(APIException e) {
                        // Error handling is left to the base callback.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void queryBaiduKey(String type) {
        view.showLoadingDialog();
        // type is appended to the query as given.
        String url ="https://resource.example/app/list?types="+type;
        newMyConsumer(
                mApiWrapper.commonRequest_get_object(url)
                , new SimpleMyCallBack<Object>() {
                    @Override
                    public void onNext(Object response) {
                        VtbBaseRespone respone = mGson.fromJson(mGson.toJson(response), VtbBaseRespone.class);
                        // 10000 is the only code treated as success. Any other code, or data that
                        // parses to null, shows the same failure toast and skips the view
                        // callback.
                        if(respone.getCode() == 10000){
                            // The TypeToken keeps the element type, so Gson builds BaiDuKeyEntity
                            // objects rather than generic maps.
                            List<BaiDuKeyEntity> data = mGson.fromJson(mGson.toJson(respone.getData()),new TypeToken<List<BaiDuKeyEntity>>(){}.getType());
                            if(data!=null) {
                                view.queryBaiduKeySuccess(data);
                            }else{
                                ToastUtils.showShort("百度账号信息查询失败");
                            }
                        }else{
                            ToastUtils.showShort("百度账号信息查询失败");
                        }

                    }

                    @Override
                    public void onError(APIException e) {
                        super.onError(e);
                    }
                });
    }
}
