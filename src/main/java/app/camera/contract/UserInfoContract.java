package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;

import io.reactivex.Observable;

import response.BaseResponse;

public interface UserInfoContract extends MvpModel {

    /**
     * An order is created from ids and an amount, both strings. The other calls refer to it by
     * partner_out_trade_no.
     */
    Observable<BaseResponse> createOrder(String ids,String money);
    Observable<BaseResponse> payOrder(String partner_out_trade_no);
    Observable<BaseResponse> queryOrder(String partner_out_trade_no);
    Observable<BaseResponse> cancelOrder(String partner_out_trade_no);
}
