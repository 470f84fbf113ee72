/*
 * Collects a new store's name, contact, phone and remark plus three categories of pictures, then
 * registers the store with the server. The text fields survive recreation through
 * onSaveInstanceState and onCreate. The pictures sit in three grids keyed 1 (mBusinessLicense,
 * using the inherited mImgAdapter), 2 and 3 (own adapters), each tied to its key by
 * bindTypeAdapter. Tapping next validates the text, fills the shared params map and, when
 * compression allows, calls postImage2Server. The overridden submitData2Server then adds the
 * picture lists to params, posts them, and opens the store detail screen on success.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreRegisterActivity extends BasePicActivity2 {
    @BindView(R.id.et_store_name)
    EditText mEtStoreName;
    @BindView(R.id.et_store_user_name)
    EditText mEtUserName;
    @BindView(R.id.et_store_phone)
    EditText mEtUserPhone;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.gv_business_license)
    NoScrollGridView mBusinessLicense;
    @BindView(R.id.gv_handle_people_info)
    NoScrollGridView mHandlePeopleInfo;
    @BindView(R.id.gv_other_info)
    NoScrollGridView mOtherInfo;
    @BindView(R.id.bt_shops_register_next)
    Button mBtnNextStep;
    /**
     * Adapters for keys 2 and 3; key 1 uses the inherited mImgAdapter.
     */
    private PicImgAdapter mGridAdapter2;
    private PicImgAdapter mGridAdapter3;
    /**
     * A field rather than a local so the text entries put by clickBtnNextStep are still present
     * when submitData2Server adds the image lists and posts the map.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Resolved once, when the activity is constructed.
     */
    private String postUrl = StringUtils.url("store/addShop.do");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_register);
        // Binding must come before the restore block below, which writes into the bound EditTexts.
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("店家登记");
        // Only text is restored here; each value was trimmed on save, and an empty value leaves
        // its field untouched.
        if (savedInstanceState != null) {
            String storeName = savedInstanceState.getString("store_name");
            if (StringUtils.isNotEmpty(storeName)) {
                mEtStoreName.setText(storeName);
            }
            String userName = savedInstanceState.getString("user_name");
            if (StringUtils.isNotEmpty(userName)) {
                mEtUserName.setText(userName);
            }

            String userPhone = savedInstanceState.getString("user_phone");
            if (StringUtils.isNotEmpty(userPhone)) {
                mEtUserPhone.setText(userPhone);
            }
            // The key "mEtRemark" must match the key written in onSaveInstanceState; the two have
            // to change together.
            String remark = savedInstanceState.getString("mEtRemark");
            if (StringUtils.isNotEmpty(remark)) {
                mEtRemark.setText(remark);
            }
        }
        // Runs after the restore and only sets up the three picture grids.
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("store_name", mEtStoreName.getText().toString().trim());
        outState.putString("user_name", mEtUserName.getText().toString().trim());
        outState.putString("user_phone", mEtUserPhone.getText().toString().trim());
        outState.putString("mEtRemark", mEtRemark.getText().toString().trim());
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        // The limit is four pictures; the listeners for keys 2 and 3 set it again before each pick
        // because this call takes no key.
        setMaxPicSize(4);
        mHandlePeopleInfo.setNumColumns(4);
        mGridAdapter2 = new PicImgAdapter(this);
        mHandlePeopleInfo.setAdapter(mGridAdapter2);
        // Associates key 2 with this adapter; the same key is passed to initClickImgListener and
        // later read by getDensitySuccess(2) and getServerImgList(2).
        bindTypeAdapter(2, mGridAdapter2);
        mGridAdapter2.setImgItemClickListener(new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                setMaxPicSize(4);
                initClickImgListener(index, hasOpenAlbum, v, 2, mGridAdapter2);
            }
        });
        mOtherInfo.setNumColumns(4);
        mGridAdapter3 = new PicImgAdapter(this);
        mOtherInfo.setAdapter(mGridAdapter3);
        bindTypeAdapter(3, mGridAdapter3);
        mGridAdapter3.setImgItemClickListener(new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                setMaxPicSize(4);
                initClickImgListener(index, hasOpenAlbum, v, 3, mGridAdapter3);
            }
        });
        mBusinessLicense.setNumColumns(4);
        // No listener is set here for key 1; this class supplies one through
        // getType1ItemClickListener instead.
        mBusinessLicense.setAdapter(mImgAdapter);
        bindTypeAdapter(1, mImgAdapter);
    }

    @OnClick(R.id.bt_shops_register_next)
    public void clickBtnNextStep(View v) {
        Utils.hideKeyBoard(this, v);
        String storeName = mEtStoreName.getText().toString().trim();
        if (StringUtils.isEmpty(storeName)) {
            T.showShort("请输入店名");
            return;
        }
        if (storeName.length() > 30) {
            T.showShort("店名不能超过30个字符");
            return;
        }
        String userName = mEtUserName.getText().toString().trim();
        if (StringUtils.isEmpty(userName)) {
            T.showShort("请输入联系人");
            return;
        }
        if (userName.length() > 8) {
            T.showShort("联系人名字不能超过8位");
            return;
        }
        String userPhone = mEtUserPhone.getText().toString().trim();
        if (StringUtils.isEmpty(userPhone)) {
            T.showShort("请输入联系电话");
            return;
        }

        String remark = mEtRemark.getText().toString().trim();
        // The zone id comes from the LoginUtils singleton; the remark may be empty and is still
        // sent.
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("name", storeName);
        params.put("contact", userName);
        params.put("contactMobile", userPhone);
        params.put("remark", remark);


        // Proceeds when there are no local compressed pictures, or when compression succeeded for
        // all three keys. The button is disabled first so repeated taps do not start another
        // upload while this one runs.
        if (getLocalDensityImgSize() == 0 || (getDensitySuccess(1) && getDensitySuccess(2) && getDensitySuccess(3))) {
            mBtnNextStep.setClickable(false);
            postImage2Server();
        } else {
            // Otherwise reports that compression is not finished and keeps the button usable for a
            // retry.
            showError("", "图片压缩未完成");
            mBtnNextStep.setClickable(true);
        }
    }

    /**
     * Tap handler for key 1; unlike the handlers for keys 2 and 3, it does not reset the picture
     * limit before forwarding.
     */
    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                initClickImgListener(index, hasOpenAlbum, v, 1, mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {
        // Re-enables the next button that clickBtnNextStep disabled, so the user can retry.
        mBtnNextStep.setClickable(true);
    }

    /**
     * 三类图片都上传完成后提交登记信息
     *
     * @param key 分类key
     * @param serverUrls 服务器图片地址
     */
    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        // The key and serverUrls arguments are not used; every call rechecks all three keys.
        List<ServerImgVo> licenseUrls = getServerImgList(1);
        List<ServerImgVo> handlerPersonUrls = getServerImgList(2);
        List<ServerImgVo> otherUrls = getServerImgList(3);
        // A key counts as finished when its compressed-picture count equals the size of its server
        // list, with a null list counting as 0. Example: two compressed key-1 pictures with two
        // server entries gives true; two against one gives false, and nothing is posted on that
        // call. A key with no pictures and a null list compares 0 with 0 and passes.
        boolean hastype1 = urlMap.get(1).densityUrls.size() == (licenseUrls == null ?
                0 : licenseUrls.size());
        boolean hastype2 = urlMap.get(2).densityUrls.size() == (handlerPersonUrls == null ?
                0 : handlerPersonUrls.size());
        boolean hastype3 = urlMap.get(3).densityUrls.size() == (otherUrls == null ? 0 : otherUrls
                .size());

        if (hastype1 && hastype2 && hastype3) {
            // 营业执照图片
            List<ServerImgVo> bigImgs = mergeImageList(getHttpUrls(getUrls(1)), licenseUrls);
            // Each merged list combines getHttpUrls(getUrls(key)) with that key's server list; it
            // is added to params only when it is non-empty.
            if (bigImgs.size() > 0) {
                params.put("businessLicenceImgs", GsonUtils.toJson(bigImgs));
            }
            // 办事人信息
            List<ServerImgVo> smallCoverImgs = mergeImageList(getHttpUrls(getUrls(2)),
                    handlerPersonUrls);
            if (smallCoverImgs.size() > 0) {
                params.put("transactorImgs", GsonUtils.toJson(smallCoverImgs));
            }
            // 其他资料
            List<ServerImgVo> descImgs = mergeImageList(getHttpUrls(getUrls(3)), otherUrls);
            if (descImgs.size() > 0) {
                params.put("otherImgs", GsonUtils.toJson(descImgs));
            }
            // 图片上传完成后的请求
            VolleyManager.RequestPost(postUrl, "store_register", params, new VolleyInterface(this) {
                @Override
                public void onMySuccess(String response) {
                    try {
                        hideLoading();
                        JSONObject obj = new JSONObject(response);
                        // On a success code, uploaded files are deleted, the returned id (optInt
                        // gives 0 if data is absent) opens StoreDetailActivity, and this screen
                        // finishes.
                        if (StringUtils.isResponseOK(obj.optString("code"))) {
                            delUploadFile();
                            int id = obj.optInt("data");
                            // 跳转到店铺详情页面
                            StoreRegisterActivity.this.startActivity(new Intent
                                    (StoreRegisterActivity.this,StoreDetailActivity.class)
                                    .putExtra("id",id));
                            startAnim();
                            finish();
                        } else {
                            // Every failure path (non-success code, unparsable JSON, network
                            // error) re-enables the button so the form can be resubmitted.
                            mBtnNextStep.setClickable(true);
                            T.showShort(obj.optString("msg"));
                        }
                    } catch (JSONException e) {
                        mBtnNextStep.setClickable(true);
                        L.e(e.toString());
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    mBtnNextStep.setClickable(true);
                    L.e(error.toString());
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the call in onResume, reporting this screen's local class name to UMUtils.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
