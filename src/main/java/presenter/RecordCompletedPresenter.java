package presenter;

import android.text.TextUtils;

import com.example.yougusdk.bean.BackMusicModel;
import com.example.yougusdk.bean.CompletedData;
import com.example.yougusdk.bean.DefaultBgMusic;
import com.selvenor.base.BasePresenter;
import com.selvenor.base.Result;
import com.selvenor.http.NetWorkCodeException;
import com.selvenor.http.ParamHelper;
import com.selvenor.http.RequestBuilder;
import com.selvenor.http.RequestManager;
import com.selvenor.http.rx.RxObservableListener;

import contract.RecordCompletedView;

/**
 * Requests of the reading and completed screens on the reading server: the default background
 * music of a resource, and saving a finished work whose audio is already uploaded (yunUrl).
 */
public class RecordCompletedPresenter extends BasePresenter<RecordCompletedView> {

    public void loadBackgroundMusic(DefaultBgMusic defaultBgMusic) {
        RequestBuilder<Result<BackMusicModel>> builder = new RequestBuilder<>(new RxObservableListener<Result<BackMusicModel>>() {
            @Override
            public void onNext(Result<BackMusicModel> result) {
                // No default music for the resource is no error: the reading goes on without one.
                if (mView != null && result.isSuccessAndData() && !TextUtils.isEmpty(result.getData().getMusicUrl())) {
                    mView.onBackMusicSelected(result.getData());
                }
            }
        });
        builder.setAppendUrl("/v1/bgmusic/queryDefaultBgMusic")
                .setTransformClass(BackMusicModel.class)
                .setRequestBody(ParamHelper.getOkHttpBody(defaultBgMusic))
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_POST, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(RequestManager.getInstance().httpRequest(builder));
    }

    public void submitWork(CompletedData content) {
        RequestBuilder<Result<String>> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>() {
            @Override
            public void onNext(Result<String> result) {
                if (mView == null) {
                    return;
                }
                if (result.isSuccess()) {
                    mView.onSubmitSucceed();
                } else {
                    mView.onError(result.getMessage(), result.getCode());
                }
            }

            @Override
            public void onError(NetWorkCodeException.ResponseThrowable e) {
                if (mView != null) {
                    mView.onError(e.getMessage(), -1);
                }
            }
        });
        builder.setAppendUrl("/v1/opus/saveOpus")
                .setTransformClass(String.class)
                .setRequestBody(ParamHelper.getOkHttpBody(content))
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_POST, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(RequestManager.getInstance().httpRequest(builder));
    }
}
