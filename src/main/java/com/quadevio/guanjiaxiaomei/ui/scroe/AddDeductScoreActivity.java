/*
 * Screen for giving a score to, or taking one from, a person or a department; mType 1 means add
 * and any other value is styled as deduct. Every tab switch goes through initViewByType, which
 * clears the chosen target and restyles the labels and buttons. It then loads the score levels
 * from an ACache entry or through the presenter, and getScoreLevel turns them into the small and
 * large score choices. The target is picked in a chooser screen started for REQUEST_CODE, and
 * onActivityResult stores the returned ids and names. Submitting checks the target and the reason,
 * confirms in a dialog and calls postImage2Server, while submitData2Server posts the form with any
 * uploaded image list and closes the screen on success.
 */
package com.quadevio.guanjiaxiaomei.ui.scroe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.cache.ACache;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.score.ScoreLevelVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.scroe.mvp.AddCutScorePresenter;
import com.quadevio.guanjiaxiaomei.ui.scroe.mvp.view.AddCutView;
import com.quadevio.guanjiaxiaomei.ui.selected.DepartOnlyChoiceActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

import java.util.List;
import java.util.Map;

/**
 * 加减分页面
 * 加减分的切换会影响到大部分的布局,
 * 分值等级数据会缓存一天.
 */
public class AddDeductScoreActivity extends BasePicActivity2 implements AddCutView {

    /**
     * Intent extra keys; TYPE carries 1 for add or 2 for deduct, and SCORE_LEVEL also serves as
     * the cache key for the score levels.
     */
    public static final String TYPE = "type";
    public static final String SCORE_LEVEL = "score_level";
    public static final String UID_NAME = "uid";
    /**
     * Shared by the department and people choosers; onActivityResult accepts results only under
     * this code.
     */
    public static final int REQUEST_CODE = 9999;

    @BindView(R.id.add_score_layout) RelativeLayout mAddScoreTab;   //加分按钮布局
    @BindView(R.id.add_score_tab_name) TextView mAddScoreName;      //加分
    @BindView(R.id.add_score_tab_line) View mAddScoreLine;          //加分的下划线

    @BindView(R.id.deduct_score_layout) RelativeLayout mDuctTab;    //扣分的按钮布局
    @BindView(R.id.deduct_score_tab_name) TextView mDuctName;       //扣分
    @BindView(R.id.deduct_score_tab_line) View mDuctLine;           //扣分的下划线

    @BindView(R.id.tv_add_duct_obj_name) TextView mAddDuctObjName;  //加减分对象
    @BindView(R.id.btn_personal) TextView mBtnPerson;               //加分对象 人员或者部门
    @BindView(R.id.btn_department) TextView mBtnDepartment;
    @BindView(R.id.btn_layout) LinearLayout mBtnLayout;
    @BindView(R.id.tv_add_deduct_obj) TextView mObjName;
    @BindView(R.id.tv_names_sections) TextView mShowSelected;       //显示选中的结果
    @BindView(R.id.rl_selected_layout) RelativeLayout mBtnSelected; //点击选择的按钮

    @BindView(R.id.tv_add_deduct_value) TextView mAddDectValueName;  //加分值
    @BindView(R.id.cb_score_small) CheckBox mScoreSmall;             //小分
    @BindView(R.id.cb_score_big) CheckBox mScoreBig;                 //大分

    @BindView(R.id.et_content) EditText mContent;                    //内容

    @BindView(R.id.gv_imgs) NoScrollGridView mImgViews;              //图片

    @BindView(R.id.btn_add_deduct_score) Button mSubmit;

    //上传数据
    private int mType;                          //加分或者是扣分
    /**
     * true sends ids as categoryId (department), false sends them as userIds (person).
     */
    private boolean isDepartment = true;        //是否是部门
    /**
     * Chosen score, copied from smallScore or bigScore; isSubmit returns false while it is 0.
     */
    private int mScoreValure = 0;               //分值,0的时候不能提交
    /**
     * ids and names hold the chooser's result; they are cleared on every tab switch and every
     * person/department switch, so a selection never carries over into the other mode.
     */
    private String ids = "";
    private String names = "";

    //评分种类
    private int bigScore;
    /**
     * Values of the two choices on the current tab, set by setScore from the level data's max and
     * min.
     */
    private int smallScore;

    /**
     * Asked for the score levels when the cache has none; released in onDestroy.
     */
    private AddCutScorePresenter mScorePersenter;   //获得评分种类 presonter
    private ACache mCache;

    //添加扣分 url
    private String submitURL = StringUtils.url("bonusPoints/bonusPoints.do");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_deduct_scroe);
        // Views are bound right after setContentView, because everything below reads the bound
        // fields.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();

        //获取 mCache
        mScorePersenter = new AddCutScorePresenter(this);
        // The presenter and the cache must exist before initViewByType, which reads the cache and
        // may ask the presenter for levels; the cache name includes StringUtils.getCacheName(), so
        // each name gets its own entry.
        mCache = ACache.get(this, "score_cache" + StringUtils.getCacheName());

        // A missing type extra defaults to 2, which opens the deduct tab.
        mType = getIntent().getIntExtra(TYPE, 2);
        initViewByType(mType);
        initView();
    }

    /**
     * mImgAdapter comes from the base class; one shared click listener then handles every button
     * by view id.
     */
    private void initView() {
        mImgViews.setAdapter(mImgAdapter);  //设置适配器

        //设置输入文字的监听,看时候可以提交
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Runs after every edit and only recolors the submit button: blue when isSubmit is
            // true, the default tab color otherwise.
            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * 用于判断是否可以提交,如果可以就改变提交按钮的颜色
                 */
                if (isSubmit()) {
                    mSubmit.setBackgroundColor(getResources().getColor(R.color.base_blue));
                } else {
                    mSubmit.setBackgroundColor(getResources().getColor(R.color.tab_default_color));
                }
            }
        });

        /**
         * 切换按钮事件
         */
        mDuctTab.setOnClickListener(mClickListener);
        mAddScoreTab.setOnClickListener(mClickListener);

        /**
         * 选择按钮事件 人员或部门
         */
        mBtnPerson.setOnClickListener(mClickListener);
        mBtnDepartment.setOnClickListener(mClickListener);

        /**
         * 选中的结果展示界面
         */
        mBtnSelected.setOnClickListener(mClickListener);

        /**
         * 加分大小值
         */
        mScoreSmall.setOnClickListener(mClickListener);
        mScoreBig.setOnClickListener(mClickListener);

        mSubmit.setOnClickListener(mClickListener);

    }

    /**
     * 切换加减分
     */
    private void initViewByType(int type) {
        // mType is set first, because switchPersonDeprBtn, setScore and getScoreLevel all read it
        // while styling the new tab.
        this.mType = type;
        isDepartment = true;
        ids = "";
        names = "";
        setTitle(mType == 1 ? "加分" : "扣分");

        /**
         * 红颜色值
         */
        int redColor = getResources().getColor(R.color.guard_red);
        /**
         * 蓝色值
         */
        int blueColor = getResources().getColor(R.color.base_blue);
        /**
         * 灰色值
         */
        int grayColor = getResources().getColor(R.color.gray_9b);

        /**
         * 加减分切换功能
         */
        mDuctName.setTextColor(mType == 2 ? redColor : grayColor);
        // The active tab and its underline turn red for deduct or blue for add; the inactive one
        // turns gray.
        mDuctLine.setBackgroundColor(mType == 2 ? redColor : grayColor);

        mAddScoreName.setTextColor(mType == 1 ? blueColor : grayColor);
        mAddScoreLine.setBackgroundColor(mType == 1 ? blueColor : grayColor);
        /**
         * 根据 type 改变布局的显示
         */
        mAddDectValueName.setText(mType == 1 ? "加分值" : "扣分值");
        mAddDuctObjName.setText(mType == 1 ? "加分对象" : "扣分对象");
        mContent.setHint(mType == 1 ? getResources().getString(R.string.text_jiafen_hint) : getResources().getString(R.string.text_koufen_hint));
        mSubmit.setText(mType == 1 ? "确认加分" : "确认扣分");

        // Submit starts gray after a switch, since the target has just been cleared.
        mSubmit.setBackgroundResource(R.color.tab_default_color);

        // Always switches to person mode, overriding the isDepartment value set above.
        switchPersonDeprBtn(false); 		//切换部门 人 选择

        /**
         * 处理缓存的数据
         */
        ScoreLevelVo levelVo = (ScoreLevelVo)mCache.getAsObject(SCORE_LEVEL);
        // When there is no cache entry, the presenter is asked using the logged-in zone id;
        // otherwise the cached levels go through the same getScoreLevel path immediately.
        if (levelVo == null) {    //如果缓存为空,那么就去请求一下
            /**
             * 获得 云区域id
             */
            int zoneId = LoginUtils.getInstance().getZoneId();
            mScorePersenter.getScoreLevel(zoneId);
        } else {
            getScoreLevel(levelVo);
        }
    }

    //获得评分种类
    @Override
    public void getScoreLevel(ScoreLevelVo levelVo) {
        // Uses maxAdd/minAdd on the add tab and maxCut/minCut otherwise; for example, maxCut 10
        // and minCut 2 on deduct give the labels "-10" and "-2". The levels are stored again on
        // every call, including when they came from the cache.
        if (mType == 1) {
            setScore(levelVo.maxAdd, levelVo.minAdd);
        } else {
            setScore(levelVo.maxCut, levelVo.minCut);
        }
        mCache.put(SCORE_LEVEL, levelVo, 60 * 60 * 24);  //缓存设置为1天
    }

    /**
     * 设置分值,保存大小分
     * @param maxScore 大分
     * @param minScore 小分
     */
    private void setScore(int maxScore, int minScore) {
        // Worked cases on the add tab: max 5 and min 2 show "+5" and "+2", check small and set
        // mScoreValure to 2; max 0 and min 3 hide the big box and give 3; max 4 and min 0 hide the
        // small box and give 4.
        this.smallScore = minScore;
        this.bigScore = maxScore;

        mScoreBig.setText((mType == 1 ? "+" : "-") + maxScore);
        mScoreSmall.setText((mType == 1 ? "+" : "-") + minScore);

        /**
         * 1:如果最大分为0,那么说明只有小分.设置好默认分值,和隐藏大分
         * 2:如果最小为0,说明只有大分,那么默认点上,隐藏下小分
         * 3:都不为0,默认小分好.
         */
        if (maxScore == 0 && minScore != 0) {
            this.mScoreValure = minScore;
            mScoreBig.setVisibility(View.GONE);
            mScoreSmall.setChecked(true);
        }

        if (maxScore != 0 && minScore == 0) {
            this.mScoreValure = maxScore;
            mScoreSmall.setVisibility(View.GONE);
            mScoreBig.setChecked(true);
        }

        // When both values are 0, no branch runs, so mScoreValure and the visibility of the boxes
        // keep whatever the previous call left.
        if (maxScore != 0 && minScore != 0) {
            this.mScoreValure = minScore;
            mScoreBig.setVisibility(View.VISIBLE);
            mScoreSmall.setVisibility(View.VISIBLE);
            mScoreSmall.setChecked(true);
            mScoreBig.setChecked(false);
        }
    }

    /**
     * 切换按钮
     * 就是个部门与人员的切换,这里会影响到按钮的颜色.
     * 注意:切换的时候会将ids清空
     * @param isDepart true部门,false 个人
     */
    private void switchPersonDeprBtn(boolean isDepart) {
        // The toggle is two segments: the selected one gets the tab color (blue for add, red for
        // deduct) with white text, the other a white background with black text. The outer frame
        // border also follows mType, and the selection text falls back to the gray placeholder.
        int rightRedBgRes = R.drawable.shape_reac_right_red_bg;
        int rightBlueBgRes = R.drawable.shape_reac_right_blue_bg;
        int rightWhiteBgRes = R.drawable.shape_reac_right_white_bg;
        int leftRedBgRes = R.drawable.shape_reac_left_red_bg;
        int leftBlueBgRes = R.drawable.shape_reac_left_blue_bg;
        int leftWhiteBgRes = R.drawable.shape_reac_left_white_bg;
        this.isDepartment = isDepart;
        this.ids = "";
        this.names = "";

        mShowSelected.setText("请选择");
        mShowSelected.setTextColor(getResources().getColor(R.color.gray_b3));

        mObjName.setText(isDepartment ? "部门" : "个人");  //显示选择的 人或者部门

        /**
         * 根据是加分或者减分,设置不同样式的背景
         */
        if (mType == 1) {   //加分
            mBtnLayout.setBackgroundResource(R.drawable.shape_reac_radius_4_blue_bg);
            mBtnPerson.setBackgroundResource(isDepartment ? leftWhiteBgRes : leftBlueBgRes);    //个人
            mBtnDepartment.setBackgroundResource(isDepartment ? rightBlueBgRes : rightWhiteBgRes);
        }else {             //扣分
            mBtnLayout.setBackgroundResource(R.drawable.shape_reac_guard_red_radius_4_bg);
            mBtnPerson.setBackgroundResource(isDepartment ? leftWhiteBgRes : leftRedBgRes);    //个人
            mBtnDepartment.setBackgroundResource(isDepartment ? rightRedBgRes : rightWhiteBgRes);
        }

        /**
         * 修改转变字体的颜色
         */
        mBtnPerson.setTextColor(isDepartment ? getResources().getColor(R.color.black_3) : getResources().getColor(R.color.white));
        mBtnDepartment.setTextColor(isDepartment ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_3));

    }

    /**
     * 点击事件监听,都是同意监听所有按钮事件
     * 此处包括,加分和扣分的切换效果.
     * 其他点击的处理
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; tab clicks rebuild the whole screen through
            // initViewByType.
            switch (v.getId()) {
                case R.id.deduct_score_layout: // 切换到扣分
                    initViewByType(2);
                    break;
                case R.id.add_score_layout: // 切换到加分
                    initViewByType(1);
                    break;
                case R.id.btn_personal: // 选择人员情况
                    switchPersonDeprBtn(false);
                    break;
                case R.id.btn_department: // 选择部门
                    switchPersonDeprBtn(true);
                    break;
                case R.id.rl_selected_layout: // 点击跳转可以进行选择
                    // The chooser depends on the current mode, and the current ids are passed
                    // along to it; startAnim runs after either screen is launched.
                    if (isDepartment) {
                        /**
                         * 选择部门
                         */
                        startActivityForResult(new Intent(AddDeductScoreActivity.this,DepartOnlyChoiceActivity.class).putExtra("ids", ids), REQUEST_CODE);
                    }else {
                        /**
                         * 选择个人
                         * 参数为 固定attr参数 attrCanBeBonusPoints
                         */
                        PeopleChooseActivity.navTo(AddDeductScoreActivity.this,false,ids,"attrCanBeBonusPoints","",false,REQUEST_CODE);
                    }
                    startAnim();
                    break;
                case R.id.cb_score_small:   //选择小分
                    // A CheckBox toggles itself before onClick runs, so clicking an already
                    // checked box would uncheck it; forcing both states here keeps exactly one
                    // choice checked.
                    mScoreValure = smallScore;
                    mScoreSmall.setChecked(true);
                    mScoreBig.setChecked(false);
                    mSubmit.setBackgroundColor(isSubmit() ? getResources().getColor(R.color.base_blue) : getResources().getColor(R.color.tab_default_color));
                    break;
                case R.id.cb_score_big:     //选择大分
                    mScoreValure = bigScore;
                    mScoreSmall.setChecked(false);
                    mScoreBig.setChecked(true);
                    mSubmit.setBackgroundColor(isSubmit() ? getResources().getColor(R.color.base_blue) : getResources().getColor(R.color.tab_default_color));
                    break;
                case R.id.btn_add_deduct_score: //提交事件
                    clickSubmint();         //点击提交事件
                    break;

            }
        }
    };

    /**
     * 判断是否可以提交
     * 1:已选加分对象或者有图片
     * 2:分值要必须选定
     * @return true false
     */
    private boolean isSubmit() {
        // Only the button color depends on this result; clickSubmint runs its own checks before
        // anything is sent.
        boolean isSubmit = false;       //默认不可以提交
        int imgSize = getImgSize(mImageType);
        if (( StringUtils.isNotEmpty(ids)) || (imgSize >= 0)) {
            if (mScoreValure != 0) {   //选择加分不能为0
                isSubmit = true;
            }
        }
        // Every evaluation re-enables clicks on the submit button.
        mSubmit.setClickable(true);
        return isSubmit;
    }

    /**
     * 点击提交的时候,需要分两步处理.1:先上传图片,2:再上传数据
     * 本接口已经处理好了不带图片提交的处理.
     */
    private void clickSubmint() {
        // Checks run in order: a target must be chosen, then trimmed reason text or at least one
        // image must be present; each failure shows a toast for add or deduct and stops.
        if (StringUtils.isEmpty(ids)) {
            T.showShort((mType == 1 ? "请选择加分对象" : "请选择扣分对象"));
        }else {
            String content = mContent.getText().toString().trim();  //获得输入框内容
            int imgSize = getImgSize(mImageType);                //获得图片数量
            if (StringUtils.isEmpty(content) && imgSize <= 0) {
                T.showShort((mType == 1 ? "请填写加分原因" : "请填写扣分原因"));
            }else {     //弹窗提醒是否提交
                Map<String,String> params = new ArrayMap<>();
                params.put("executorId", String.valueOf(LoginUtils.getInstance().getUserId()));	//必填 执行人id
                params.put("zoneId", "" + LoginUtils.getInstance().getZoneId());					//必填 云区域id
                params.put("objectType",(isDepartment ? "DEPARTMENT" : "PERSON"));						// 必填 PERSON /DEPARTMENT
                params.put("userIds",isDepartment ? "" : ids);									// 对象为个人时传
                params.put("categoryId",isDepartment ? ids : "");									//对象为部门时传
                params.put("operateType", "" +  mType);							//必填 1：加分 2：扣分
                params.put("score", "" + mScoreValure );											//必填 分数
                params.put("reason", content);											//选填 原因
                // Nothing is sent until the user confirms in the dialog.
                DialogHelper.showDialog(this,mType == 1 ? "确认加分？" : "确认扣分？", "取消","确定", new DialogHelper.DialogButtonListener() {
                    @Override
                    public void clickConfirm(Dialog d) {
                        // With local images whose compression has not finished, submission is
                        // refused and the button stays clickable. Otherwise clicks are disabled
                        // against repeat submits before the upload starts, and the dialog is
                        // dismissed in both cases.
                        if (getLocalDensityImgSize() != 0 && !getDensitySuccess(mImageType)) {
                            /**
                             * 表示 本地图片压缩未完成
                             */
                            mSubmit.setClickable(true);
                            showError("", "图片压缩未完成");
                        }else {
                            mSubmit.setClickable(false);    //提交失败时再开启点击
                            postImage2Server();
                        }
                        d.dismiss();
                    }

                    @Override
                    public void clickCancel(Dialog d) {
                        mSubmit.setClickable(true);
                        d.dismiss();
                    }
                });
            }
        }
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        // A tap on an image in the grid goes to the base helper with image type 1 and this
        // screen's adapter.
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                initClickImgListener(index, hasOpenAlbum, v, 1,mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {

    }

    /**
     * 提交数据到服务器,该接口可以不带图片
     *
     * @param key        用于标注是上传哪种类型的图片
     * @param serverUrls 服务器图片地址
     */
    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        /**
         * 先删除上传的文件
         */
        delUploadFile();
        /**
         * 构造一个提交数据到服务器的 map
         */
        Map<String,String> params = new ArrayMap<>();
        // Targets go to userIds in person mode and to categoryId in department mode, with the
        // other sent empty; operateType carries mType and score carries the chosen value.
        params.put("executorId", String.valueOf(LoginUtils.getInstance().getUserId()));	//必填 执行人id
        params.put("zoneId", "" + LoginUtils.getInstance().getZoneId());					//必填 云区域id
        params.put("objectType",(isDepartment ? "DEPARTMENT" : "PERSON"));						// 必填 PERSON /DEPARTMENT
        params.put("userIds",isDepartment ? "" : ids);									// 对象为个人时传
        params.put("categoryId",isDepartment ? ids : "");									//对象为部门时传
        params.put("operateType", "" +  mType);							//必填 1：加分 2：扣分
        params.put("score", "" + mScoreValure );											//必填 分数
        params.put("reason", mContent.getText().toString().trim());						//选填 原因
        // The image list is serialized to JSON only when it is non-empty; a null or empty list
        // sends the form without an images entry.
        if (serverUrls != null && serverUrls.size() > 0) {
            String imgs = GsonUtils.toJson(serverUrls);
            params.put("images", imgs);
        }

        /**
         * 发送请求
         */
        VolleyManager.RequestPost(submitURL, "add_deduct_score", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                // On success the screen is closed through finishAnim(true).
                finishAnim(true);       //设置结束页面的动画
            }

            @Override
            public void onMyError(VolleyError error) {
                // Re-enables the submit button, which was disabled when the upload started, then
                // logs the error message.
                mSubmit.setClickable(true);
                L.e(error.getMessage());
            }
        });
    }

    /**
     * 加减分选择人员或部门的回调数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for REQUEST_CODE with RESULT_OK and non-null data replace ids and names; a
        // cancelled chooser keeps the previous selection.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (null != data) {
                ids = data.getStringExtra("ids");
                names = data.getStringExtra("names");
                mShowSelected.setText(names);
                mShowSelected.setTextColor(getResources().getColor(R.color.black_3));
                if (isSubmit()) {
                    mSubmit.setBackgroundColor(getResources().getColor(R.color.base_blue));
                } else {
                    mSubmit.setBackgroundColor(getResources().getColor(R.color.tab_default_color));
                }
            }
        }
    }

    /**
     * 请求跳转入口
     * @param uid :加减分的对象
     * @param type :1:为加分页面,2:扣分区页面
     */
    public static void navTo(Context context, int uid, int type) {
        // Type 1 opens the add tab, and any other value gets the deduct styling.
        Intent intent = new Intent(context,AddDeductScoreActivity.class);
        intent.putExtra(UID_NAME, uid);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Errors are logged and shown as a short toast; the code argument is ignored.
        L.e(msg);
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy.
        mScorePersenter.onDestroy();
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to UMUtils under the local class name; onResume reports the matching
        // resume.
        UMUtils.onPause(this,getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this,getLocalClassName());
    }
}
