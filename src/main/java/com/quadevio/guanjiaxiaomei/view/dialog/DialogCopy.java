/*
 * Shows a popup with two actions on one piece of text: copy it to the clipboard, or submit it to
 * the server as a common phrase. Both actions close the popup before doing their work. The
 * constructor sets type to 2, so show() takes the centered branch, with a width of screen width
 * minus 80 dp. The bottom-anchored branch runs only when type is 1.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;
import com.quadevio.guanjiaxiaomei.util.Utils;

import java.util.Map;

import org.json.JSONObject;

public class DialogCopy {
    private Dialog dialog;
    /**
     * Starts at 1, but the constructor sets it to 2 before show() can read it.
     */
    private int type = 1; //1,底部 2. 中间
    private Activity cxt;
    public DialogCopy(final Activity cxt, final String content)
    {
        this.cxt = cxt;
        type = 2;
        this.dialog = new Dialog(cxt, R.style.mask_dialog);
        final View popView = LayoutInflater.from(cxt).inflate(R.layout.dialog_copy, null);
        View li_copy = popView.findViewById(R.id.li_copy);
        li_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.CopyText(cxt,content);
                // The popup closes before the toast, so the confirmation shows over the underlying
                // screen.
                hide();
                T.showShort("已复制");
            }
        });
        View li_add = popView.findViewById(R.id.li_add);
        li_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                // The popup is already closed here, so empty content ends with only a toast and no
                // request.
                if(StringUtils.isEmpty(content))
                    T.showShort("内容不能为空！");
                else {
                    // A one-entry form posted as field "content"; the reply's code field decides
                    // between a success toast and the server's msg.
                    Map<String,String> pa = new ArrayMap<>();
                    pa.put("content",content);
                    VolleyManager.RequestPost(StringUtils.url("consulting/submitUserCommonPhrase.do"), "plan_add", pa, new VolleyInterface(cxt, true) {
                        @Override
                        public void onMySuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (StringUtils.isResponseOK(object.optString("code"))){
                                    T.showShort("添加成功");
                                }
                                else
                                    T.showShort(object.optString("msg"));
                            }
                            catch (Exception e)
                            {
                                // A reply that is not valid JSON is only logged; the user gets no
                                // toast.
                                L.e(e.getMessage());
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            T.showShort("网络出错,请稍后再试!");
                        }
                    });
                }
            }
        });
        this.dialog.setContentView(popView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Tapping outside the popup dismisses it.
        this.dialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        // The window attributes are changed after show(), on the visible window.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if(type == 2) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Example: on a 1080 px wide screen where 80 dp converts to 240 px, the popup is 840
            // px wide.
            lp.width =  AppConfig.getInstance().getAndroidWidth() - TianLuoUtil.dip2px(cxt,80);
            dialog.getWindow().setAttributes(lp);
        }
        else
        {
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // With bottom gravity, y lifts the popup 20 px above the bottom edge. The width margin
            // is 40 raw pixels rather than dp.
            lp.y = 20;
            lp.width =  AppConfig.getInstance().getAndroidWidth() - 40;
            dialog.getWindow().setAttributes(lp);
        }
    }

    public void hide()
    {
        dialog.dismiss();
    }
}
