/*
 * Shows a confirm dialog that, on confirm, posts the caller's form data to a URL and hands the
 * parsed JSON reply to a DialogInterface. Cancel dismisses the dialog and calls cancle(). While
 * the request runs, the triggering view is made unclickable. It is re-enabled on each outcome: an
 * "[]" reply, a handled reply, a parse or callback failure, a network error, or the user
 * cancelling the progress dialog. The activity's progress indicator is started before the post and
 * dismissed on every callback path.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.Map;

import org.json.JSONObject;

public class DialogConfirm {

    private Dialog dialog;
    /**
     * Cleared to null in the success callback's finally block. After that, a call to show() throws
     * inside its try and is only logged, so the dialog cannot be shown again.
     */
    private Activity cxt;
    private DialogInterface mInterface;
    /**
     * Public and read again when confirm is tapped, so replacing it after construction changes
     * what gets posted.
     */
    public Map<String, String> data;

    public DialogConfirm(final BaseProgressActivity cxt, String title,
                         final String url, final Map<String, String> data, final View button,
                         DialogInterface mInterface) {
        this.cxt = cxt;
        this.mInterface = mInterface;
        this.data = data;
        dialog = new Dialog(cxt, R.style.mask_dialog);
        final LinearLayout popView = (LinearLayout) LayoutInflater.from(cxt)
                .inflate(R.layout.dialog_confirm, null);
        TextView mTvTitle = (TextView) popView.findViewById(R.id.win_title);
        TextView mTvCancel = (TextView) popView.findViewById(R.id.win_cannel);
        popView.findViewById(R.id.tv_more).setVisibility(View.GONE);
        mTvTitle.setText(title);
        mTvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogConfirm.this.mInterface.cancle();
            }
        });
        TextView sure = (TextView) popView.findViewById(R.id.win_sure);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blocks a second submission through the same view until one of the paths below
                // re-enables it.
                button.setClickable(false);
                cxt.reShowWait();
                // Cancelling the progress dialog only restores the view; the request keeps running
                // and its callbacks still fire.
                cxt.progressDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(android.content.DialogInterface dialog) {
                        button.setClickable(true);
                    }
                });
                // The confirm dialog closes before the post is sent; only the progress dialog
                // stays visible.
                dialog.dismiss();
                VolleyManager.RequestPost(url, "post", DialogConfirm.this.data,
                        new VolleyInterface(DialogConfirm.this.cxt, true) {
                            @Override
                            public void onMySuccess(String result) {
                                try {
                                    // A bare "[]" body is treated as a failure. The finally block
                                    // still runs after this return, dismissing progress and
                                    // clearing the field.
                                    if ("[]".equals(result)) {
                                        T.showShort("网络出错,稍后再试!");
                                        button.setClickable(true);
                                        return;
                                    }
                                    // Any exception from parsing the body or from the caller's
                                    // comfirm() lands in the catch block below.
                                    DialogConfirm.this.mInterface
                                            .comfirm(new JSONObject(result));
                                    button.setClickable(true);
                                } catch (Exception e) {
                                    button.setClickable(true);
                                    cxt.dismiss();
                                    T.showShort("网络出错,稍后再试!");
                                } finally {
                                    // Runs on every success-callback path. Here cxt is the
                                    // constructor parameter, not the field, so nulling the field
                                    // on the next line does not affect these dismiss calls.
                                    cxt.dismiss();
                                    DialogConfirm.this.cxt=null;
                                }
                            }

                            @Override
                            public void onMyError(VolleyError error) {
                                // The error path records a failure message on the activity but
                                // does not clear the field, so after a network error the dialog
                                // can be shown again.
                                cxt.setFailed(DialogConfirm.this.cxt
                                        .getResources().getString(
                                                R.string.progress_post_fail));
                                button.setClickable(true);
                                cxt.dismiss();
                                T.showShort("网络出错,请稍后再试!");
                            }
                        });
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(popView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
    }

    public void show() {
        try {
            // Skips showing when the activity is finishing. A null cxt field (after a success)
            // throws here and is caught below.
            if (dialog != null && !cxt.isFinishing()) {
                dialog.show();
                // The full-width override is applied after show(), once the window is on screen.
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(layoutParams);
            }
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

}
