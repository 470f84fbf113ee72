/*
 * Shows a dialog for typing a parcel number by hand and posts it to express/checkInput.do with the
 * user's zone id. The server's errCode decides the outcome: the parcel is passed to the listener
 * with jump false and the dialog closes, or a message is shown and the dialog stays open for
 * another try.
 */
package com.quadevio.guanjiaxiaomei.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.Utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 手动输入快递单号入库：服务器校验单号后把这件快递交给 OnAddInputJsonListener
 */
public class BagInView {

    private final Activity mActivity;
    private final AlertDialog mDialog;
    private final EditText mInput;
    private OnAddInputJsonListener mListener;

    public interface OnAddInputJsonListener {
        void addInput(JSONObject json, boolean jump);
    }

    public BagInView(Activity activity) {
        mActivity = activity;
        mInput = new EditText(activity);
        mInput.setHint("请输入快递单号");
        mInput.setSingleLine(true);
        // The visible-password variation shows plain characters and usually turns off suggestions
        // and autocorrect.
        mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mDialog = new AlertDialog.Builder(activity)
                .setTitle("手动输入")
                .setView(mInput)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
    }

    public void setOnAddInputJsonListener(OnAddInputJsonListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
        // The button exists only after show; replacing its click handler keeps the dialog open
        // when input is empty or rejected, since a builder button would close it on any click.
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed, so input made only of spaces counts as empty.
        String order = mInput.getText().toString().trim();
        if (StringUtils.isEmpty(order)) {
            T.showShort("请输入快递单号");
            return;
        }
        Utils.hideKeyBoard(mActivity, mInput);
        Map<String, String> params = new ArrayMap<>();
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("order", order);
        VolleyManager.RequestPost(StringUtils.url("express/checkInput.do"), "access", params, new VolleyInterface(mActivity) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // A response code that is not OK shows the server's msg and changes nothing.
                    if (!StringUtils.isResponseOK(obj.optString("code"))) {
                        T.showShort(obj.optString("msg"));
                        return;
                    }
                    JSONObject json = obj.optJSONObject("data");
                    // errCode 0 或 1 入库（1 同时提示），2 只提示
                    int errCode = json.optInt("errCode");
                    // errCode 1 shows the message and still adds the parcel; any value other than
                    // 0, 1 or 2 neither adds nor shows anything.
                    if (errCode == 1 || errCode == 2) {
                        T.showShort(json.optString("message"));
                    }
                    if (errCode == 0 || errCode == 1) {
                        mDialog.dismiss();
                        if (mListener != null) {
                            mListener.addInput(json, false);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures, including a missing data object, are only logged, and the
                    // dialog stays open.
                    L.e(e.toString());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // The dialog stays open, so the same number can be sent again.
                T.showShort("网络出错,请稍后再试!");
            }
        });
    }
}
