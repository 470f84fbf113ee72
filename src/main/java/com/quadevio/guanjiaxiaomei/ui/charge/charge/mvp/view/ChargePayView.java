package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;

import java.util.List;

/***
 * 拉取支付方式
 */
public interface ChargePayView extends ILCEView {
    //加载可用于缴费的支付方式
    void showPayTypes(List<PayWayBean> result);

    //显示二维码
    void showQrcodeResult(QrcodeResultBean qrcodeResultBean);

    //线下收费结果
    void showOffeLineResult(String data);

    //挂账
    void showReceiptSuccess();
}
