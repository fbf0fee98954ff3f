/*
 * Sends a payment for a pay id and count through GameRequests, wrapping a callback made by one of
 * two overridable factories chosen by pay type. A request that could not be sent is reported
 * through the callback and a toast. attach and detach hold the view whose request extra travels
 * with the task.
 */
package app.pay.base;

import com.xx.btgame.R;

import core.app.main.module.order.contract.PayPresenter;
import core.app.main.module.order.contract.PayView;
import app.request.GameRequests;
import core.async.task.base.result.RequestCallback;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.util.ToastUtils;

public abstract class BasePayPresenter implements PayPresenter {
    public PayView view;

    public abstract int getPayType();

    /**
     * Both factories return null here; a subclass overrides the one its pay type selects in pay.
     */
    public ResultCallback createPayRequest(RequestCallback<?> callback) {
        return null;
    }

    public ResultCallback createAltPayRequest(RequestCallback<?> callback) {
        return null;
    }

    @Override
    public void pay(int payId, int number, RequestCallback<?> callback) {
        boolean handleOk;

        int payType = getPayType();
        // 支付类型为 1 时使用另一种请求回调
        if (payType == 1) {
            handleOk = GameRequests.INSTANCE.sendRequest(
                    getPayType(),
                    payId,
                    number,
                    new RequestTask(createAltPayRequest(callback), view != null ? view.getRequestExtra() : null));
        }else {
            handleOk = GameRequests.INSTANCE.sendRequest(
                    getPayType(),
                    payId,
                    number,
                    new RequestTask(createPayRequest(callback), view != null ? view.getRequestExtra() : null));
        }

        // callback is used without a null check, so it must be non-null whenever sendRequest
        // returns false.
        if (!handleOk) {
            callback.onFailure(4, "");
            ToastUtils.show(R.string.msg_net_error);
        }
    }

    @Override
    public void attach(PayView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
    }
}
