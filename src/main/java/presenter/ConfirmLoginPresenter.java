package presenter;

import com.example.yougusdk.bean.QrCodeBean;
import com.selvenor.base.BasePresenter;
import com.selvenor.base.Result;
import com.selvenor.http.NetWorkCodeException;
import com.selvenor.http.ParamHelper;
import com.selvenor.http.RequestBuilder;
import com.selvenor.http.RequestManager;
import com.selvenor.http.rx.RxObservableListener;

import contract.ConfirmLoginView;

/**
 * Confirms a login that was scanned as a QR code: sends the scanned code with the reading user's
 * id to the reading server, the way the SDK's other requests go (RequestManager, CoffeeConfig).
 */
public class ConfirmLoginPresenter extends BasePresenter<ConfirmLoginView> {

    public void confirmLogin(QrCodeBean qrCode) {
        RequestBuilder<Result<String>> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>() {
            @Override
            public void onStart() {
                if (mView != null) {
                    mView.showLoading();
                }
            }

            @Override
            public void onNext(Result<String> result) {
                if (mView == null) {
                    return;
                }
                if (result.isSuccess()) {
                    mView.onLoginSucceed();
                } else {
                    mView.onError(result.getMessage(), result.getCode());
                }
            }

            @Override
            public void onError(NetWorkCodeException.ResponseThrowable e) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onComplete() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        });
        builder.setAppendUrl("/v1/qrcode/confirmLogin")
                .setTransformClass(String.class)
                .setRequestBody(ParamHelper.getOkHttpBody(qrCode))
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_POST, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(RequestManager.getInstance().httpRequest(builder));
    }
}
