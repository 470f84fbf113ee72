/*
 * Builds a centered dialog that asks the server for a code and shows it both as text and as a
 * square QR image. The GET request goes out in the constructor, before show() is called. Its
 * callback fills the text and image views whenever the reply arrives, which may be before or after
 * the dialog appears. show() and hide() only display and dismiss the one Dialog made here.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;

import org.json.JSONObject;

public class DialogCode {
    private Dialog dialog;

    public DialogCode(final Activity mActivity) {
        dialog = new Dialog(mActivity, R.style.dis_dialog);
        final LinearLayout popView = (LinearLayout) LayoutInflater.from(
                mActivity).inflate(R.layout.dialog_code, null);
        TextView title = (TextView) popView.findViewById(R.id.tv_code);
        ImageView confirm = (ImageView) popView.findViewById(R.id.iv_code);
        // The QR bitmap is square: this one pixel size, converted from 169 dp, is passed as both
        // width and height.
        final int wid = TianLuoUtil.dip2px(mActivity,169);
        String url = "express/authorizationCode.do";
        // The request is tagged "get_code" and its URL carries a type parameter with no value.
        // Both callbacks run asynchronously and only touch the views inflated above.
        VolleyManager.RequestGet(StringUtils.url(url +"?type=" ), "get_code", new VolleyInterface(
                mActivity) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject obj  = new JSONObject(result);
                    // The reply's code field decides success. On a non-OK code the server's msg is
                    // toasted and the text is cleared, while the image keeps whatever it showed
                    // before.
                    if(StringUtils.isResponseOK(obj.optString("code")))
                    {
                        String code = obj.optString("data");
                        // An OK reply with an empty data field clears the text and draws no QR
                        // image.
                        if(StringUtils.isNotEmpty(code))
                        {
                            title.setText(code);
                            confirm.setImageBitmap(TianLuoUtil.createQRImage(code,wid,wid));
                        }
                        else
                            title.setText("");
                    }
                    else
                    {
                        T.showShort(obj.optString("msg"));
                        title.setText("");
                    }
                }
                catch (Exception e)
                {
                    // Parse failures are only logged, so the views keep their previous content.
                    L.e(e.getMessage());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Network errors are only logged: the user sees no message and the dialog still
                // opens with the layout's default content.
                L.e(error.getMessage());
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Content wraps its width but fills the height of the dialog window.
        dialog.setContentView(popView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
    }

    public void show()
    {
        dialog.show();
    }

    public void hide()
    {
        dialog.dismiss();
    }
}
