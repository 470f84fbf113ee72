/*
 * Lets the user finish a quality check by choosing a star rating and result labels, writing text
 * and attaching pictures, then submitting. Changing the rating asks QualityFulfilPresenter for
 * that level's labels, which come back through getLabels and fill the tag layout. Tag selection
 * keeps checkLab in step with labels. Submit validates the input and sends the labels first
 * through addBizLabel. Only a successful result starts the picture upload, and submitData2Server
 * then posts the rating, text, images and ids to the check endpoint. bizId, bizType, operateType
 * and qcId come from the intent that navTo builds.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.presenter.QualityFulfilPresenter;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.view.QRightNowView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.flow.FlowLayout;
import com.quadevio.guanjiaxiaomei.view.flow.TagAdapter;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QualityFulfilActivity extends BasePicActivity2 implements QRightNowView {

    @BindView(R.id.rb_ratings)
    RatingBar rbRatings;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.noScrollgridview)
    NoScrollGridView noScrollgridview;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Name of the label group for the current star level, set on each rating change and sent with
     * the labels on submit.
     */
    private String labelGroupName = "";

    /**
     * Texts of the selected labels; rebuilt on every label load and then updated by the tag
     * layout's selection listener.
     */
    private Set<String> checkLab;
    /**
     * The label list the tag adapter was built from; the selection listener uses its positions as
     * indexes into this list.
     */
    private List<CheckLabel> labels;
    private QualityFulfilPresenter mQualityPresenter;
    private LayoutInflater mInflater;

    private long bizId;
    private String bizType;
    private String operateType;
    private int qcId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_fulfil);
        setTitle("品检完成");
        setLeftBack();
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);

        mInflater = LayoutInflater.from(this);
        mQualityPresenter = new QualityFulfilPresenter(this);
        initListener();
        // mImgAdapter is not created in this class, so it must already exist by the time onCreate
        // reaches this line.
        noScrollgridview.setAdapter(mImgAdapter);

        Intent intent = getIntent();
        // Missing extras default to 0 for the numeric ids and to null for the strings.
        bizId = intent.getLongExtra("biz_id", 0L);
        bizType = intent.getStringExtra("biz_type");
        operateType = intent.getStringExtra("operate_type");
        qcId = intent.getIntExtra("qc_id", 0);
    }

    private void initListener() {
        rbRatings.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                String rate = "";
                labelGroupName = "";
                // The rating is compared against whole numbers only, so any other value leaves
                // both the rate text and the group name empty. For example, a rating of 3 sets the
                // third pair of strings and requests labels for level 3.
                if (rating == 1) {
                    rate = "非常差";
                    labelGroupName = "一星";
                } else if (rating == 2) {
                    rate = "待改进";
                    labelGroupName = "二星";
                } else if (rating == 3) {
                    rate = "合格";
                    labelGroupName = "三星";
                } else if (rating == 4) {
                    rate = "较好";
                    labelGroupName = "四星";
                } else if (rating == 5) {
                    rate = "非常好";
                    labelGroupName = "五星";
                }
                tvRate.setText(rate);
                // reload the labels for the chosen star level
                mQualityPresenter.getLabels("QUALITY_CHECK", bizId, operateType, (int) rating);
            }
        });
    }

    @Override
    public void getLabels(List<CheckLabel> labs) {
        labels = labs;
        // A fresh set is seeded from the labels the server marks with isChecked == 1, so changing
        // the star level drops the earlier selection.
        checkLab = new HashSet<>();
        // The select limit equals the label count, so any number of tags can be chosen at once.
        mFlowLayout.setMaxSelectCount(labs.size());
        for (CheckLabel label : labs) {
            if (label.isChecked == 1) {//选中
                checkLab.add(label.text);
            }
        }
        mFlowLayout.setAdapter(new TagAdapter<CheckLabel>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, CheckLabel label) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_text_view, mFlowLayout, false);
                tv.setText(label.text);
                return tv;
            }

            @Override
            public boolean setSelected(int position, CheckLabel label) {
                // Tags start selected exactly when the server marked them checked, which matches
                // the seed of checkLab above.
                return label.isChecked == 1;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (checkLab != null) {
                    checkLab.clear();
                    if (selectPosSet.size() > 0) {
                        for (Integer index : selectPosSet) {
                            // Positions map straight into labels because the adapter was built
                            // from that same list in the same order.
                            checkLab.add(labels.get(index).text);
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        float rat = rbRatings.getRating();
        // A rating of 0 means the user has not rated yet.
        if (rat == 0) {
            T.showShort("请评价完成情况");
            return;
        }
        String content = etContent.getText().toString().trim();
        // The length is measured after trimming, so surrounding whitespace does not count toward
        // the 300 limit.
        if (content.length() > 300) {
            T.showShort("输入字数不能超过来300");
            return;
        }
        // Text is required only for low ratings. A rating of 2 with an empty box is rejected,
        // while a rating of 3 with an empty box passes.
        if (rat <= 2) {//3分才不需要写内容
            if (StringUtils.isEmpty(content)) {
                T.showShort("请输入内容");
                return;
            }
        }
        //标签
        if (labels != null && labels.size() > 0) {
            // When labels were loaded, at least one must be selected before submitting.
            if (checkLab != null) {
                if (checkLab.size() <= 0) {
                    T.showShort("请选择品检结果类型");
                    return;
                }
            }
        }
        // A bizType of SAMPLING is sent as TASK, and every other type is sent unchanged; the
        // selected label texts are sent as a JSON array.
        mQualityPresenter.addBizLabel("SAMPLING".equals(bizType) ? "TASK" : bizType, bizId, operateType, GsonUtils.toJson(checkLab), labelGroupName, this);
    }

    @Override
    public void addBizLabelResult(Result<Boolean> result) {
        if (StringUtils.isResponseOK(result.code)) {
            postImage2Server();
            // Disabled while the upload and the final post run, so repeated taps cannot submit
            // twice. The error callback, the no-network hook and the success callback each enable
            // it again.
            mBtnSubmit.setClickable(false);
        } else {
            T.showShort(result.msg);
        }
    }

    @Override
    protected void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        // Holds at most seven entries: images, content and the five fields that are always
        // present.
        Map<String, String> params = new HashMap<>(7);
        if (serverUrls != null && serverUrls.size() > 0) {
            String imgs = GsonUtils.toJson(serverUrls);
            params.put("images", imgs);
            // Local upload files are deleted only when the server returned image URLs.
            delUploadFile();
        }
        String content = etContent.getText().toString().trim();
        if (StringUtils.isNotEmpty(content)) {
            params.put("content", content);
        }
        // The float rating is truncated to an int, so a rating of 4.0 is sent as "4".
        params.put("checkResult", String.valueOf((int) rbRatings.getRating()));
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("qcId", String.valueOf(qcId));
        params.put("bizId", String.valueOf(bizId));
        params.put("bizType", bizType);
        VolleyManager.RequestPost(StringUtils.url("qualityCheck/check.do"), "quality_fulfil", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                Result<Boolean> result = (Result<Boolean>) GsonUtils.parse(response, new TypeToken<Result<Boolean>>() {
                }.getType());
                QualityFulfilActivity.this.hideLoading();
                // Refresh events go out only when the code is OK and data is true; otherwise the
                // server message is shown.
                if (StringUtils.isResponseOK(result.code) && result.data) {
                    //品检完成
                    RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
                    RxBus.getDefault().postEvent("rx_bus_refresh_check_event_detail_event");
                } else {
                    T.showShort(result.msg);
                }
                // The labels are cleared and the screen closes whether the check succeeded or not.
                if (labels != null) {
                    labels.clear();
                    labels = null;
                }
                finishAnim(true);
                mBtnSubmit.setClickable(true);
            }

            @Override
            public void onMyError(VolleyError error) {
                // On a network error the screen stays open, and only the button is enabled again
                // so the user can retry.
                mBtnSubmit.setClickable(true);
                L.e(error.getMessage());
            }
        });
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                // The literal 1 is passed through to initClickImgListener together with this
                // screen's image adapter.
                initClickImgListener(index, hasOpenAlbum, v, 1, mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {
        // Enables the button again when the picture upload cannot proceed without a network,
        // undoing the disable done after addBizLabel succeeded.
        mBtnSubmit.setClickable(true);
    }

    /**
     * Starts this screen with the four values that onCreate reads back under the same extra keys.
     */
    public static void navTo(Context cxt, long bizId, String bizType, String operateType, int qcId) {
        cxt.startActivity(new Intent(cxt, QualityFulfilActivity.class)
                .putExtra("biz_id", bizId)
                .putExtra("biz_type", bizType)
                .putExtra("operate_type", operateType)
                .putExtra("qc_id", qcId));
    }

}
