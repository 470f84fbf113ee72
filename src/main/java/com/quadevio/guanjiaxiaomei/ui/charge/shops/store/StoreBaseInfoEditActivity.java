/*
 * Edits a store's base record: name, contact, mobile and remark, plus three photo grids keyed 1
 * (business licence), 2 (transactor) and 3 (other). On create, the presenter is asked for the
 * current record by store id, and getStoreEditInfo fills the text fields and seeds each key's URL
 * list and adapter. A save click validates the fields, builds the shared params map, disables the
 * button and starts the inherited postImage2Server. submitData2Server then waits until every key's
 * uploaded list matches its compressed list, merges remote and uploaded images, and posts the
 * form. On success it posts two RxBus events and finishes, so params must be built by a save click
 * before submission.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreInfoVO;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.BaseInfoEditPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.BaseInfoEditView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBaseInfoEditActivity extends BasePicActivity2 implements BaseInfoEditView {
	@BindView(R.id.tv_store_id)
	TextView mTvStoreId;	// 店家ID
	@BindView(R.id.et_store_name)
	EditText mEtStoreName;	// 店家名字
	@BindView(R.id.et_store_contact_name)
	EditText mEtContactName;	// 店家联系人
	@BindView(R.id.et_store_contact_mobile)
	EditText mEtContactMobile;	// 联系人手机号
	@BindView(R.id.et_remark)
	EditText mEtRemark;	// 商家备注
	// 营业执照
	@BindView(R.id.gv_business_license)
	NoScrollGridView mBusinessLicense;
	// 经手人信息
	@BindView(R.id.gv_handle_people_info)
	NoScrollGridView mHandlePeopleInfo;
	// 其他信息
	@BindView(R.id.gv_other_info)
	NoScrollGridView mOtherInfo;
	@BindView(R.id.bt_store_edit_info_save)
	Button mBtnEditSave;	// 保存按钮

	/**
	 * Comes from the "id" intent extra (0 when absent) or from saved state, and is sent as shopId.
	 */
	private int mStoreId;		// 店家ID
	
	/**
	 * Built fresh in clickStoreInfoSave and completed in submitData2Server; null until the first
	 * save click.
	 */
	private Map<String, String> params;
	private String postUrl;
	private BaseInfoEditPresenter mEditPresenter;

	// 经手人照片
	private PicImgAdapter mImgAdapter2;
	// 其他图片
	private PicImgAdapter mImgAdapter3;
	
	// 构造函数初始化上传路径
	public StoreBaseInfoEditActivity() {
		// The modify endpoint is resolved once, when the activity is constructed.
		postUrl = StringUtils.url("store/modifyShop.do");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_info_edit);
		ButterKnife.bind(this);
		setLeftBack();
		setTitle("编辑店家信息");
		// 恢复保存的状态
		if (savedInstanceState != null) {
			// Every key read here matches one written in onSaveInstanceState.
			mStoreId = savedInstanceState.getInt("id");
			// 恢复店家ID
			String storeid = savedInstanceState.getString("store_id");
			if (StringUtils.isNotEmpty(storeid)) {
				mTvStoreId.setText(storeid);
			}
			// 恢复店家名称
			String storeName = savedInstanceState.getString("store_name");
			if (StringUtils.isNotEmpty(storeName)) {
				mEtStoreName.setText(storeName);
			}
			// 恢复联系人姓名
			String userName = savedInstanceState.getString("user_name");
			if (StringUtils.isNotEmpty(userName)) {
				mEtContactName.setText(userName);
			}
			// 恢复联系人电话
			String userPhone = savedInstanceState.getString("user_phone");
			if (StringUtils.isNotEmpty(userPhone)) {
				mEtContactMobile.setText(userPhone);
			}
			// 恢复备注
			String remark = savedInstanceState.getString("mEtRemark");
			if (StringUtils.isNotEmpty(remark)) {
				mEtRemark.setText(remark);
			}
		} else {
			mStoreId = getIntent().getIntExtra("id", 0);
		}
		mEditPresenter = new BaseInfoEditPresenter(this);
		// Runs on every create, including after a restore, so the server record is requested each
		// time.
		mEditPresenter.getStoreEditInfo(mStoreId);
		// initViews registers adapters under keys 1 to 3 with bindTypeAdapter; getStoreEditInfo
		// relies on that through its urlMap null checks.
		initViews();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("id", mStoreId);
		outState.putString("store_id", mTvStoreId.getText().toString().trim());
		outState.putString("store_name", mEtStoreName.getText().toString().trim());
		outState.putString("user_name", mEtContactName.getText().toString().trim());
		outState.putString("user_phone", mEtContactMobile.getText().toString().trim());
		outState.putString("mEtRemark", mEtRemark.getText().toString().trim());
		super.onSaveInstanceState(outState);
	}

	private void initViews() {
		// The picture limit is base-class state shared by all grids, so each click listener below
		// sets it to 4 again before opening the picker.
		setMaxPicSize(4);
		// 经手人照片
		mHandlePeopleInfo.setNumColumns(4);
		mImgAdapter2 = new PicImgAdapter(this);
		mHandlePeopleInfo.setAdapter(mImgAdapter2);
		bindTypeAdapter(2, mImgAdapter2);
		mImgAdapter2.setImgItemClickListener(new PicImgAdapter.OnImgItemClickListener() {
			@Override
			public void clickImgItem(int imgCount, boolean isUrl, View v) {
				setMaxPicSize(4);
				initClickImgListener(imgCount, isUrl, v, 2, mImgAdapter2);
			}
		});

		// 其他图片
		mOtherInfo.setNumColumns(4);
		mImgAdapter3 = new PicImgAdapter(this);
		mOtherInfo.setAdapter(mImgAdapter3);
		bindTypeAdapter(3, mImgAdapter3);
		mImgAdapter3.setImgItemClickListener(new PicImgAdapter.OnImgItemClickListener() {
			@Override
			public void clickImgItem(int imgCount, boolean isUrl, View v) {
				setMaxPicSize(4);
				initClickImgListener(imgCount, isUrl, v, 3, mImgAdapter3);
			}
		});
		// 营业执照
		mBusinessLicense.setNumColumns(4);
		// The licence grid uses the inherited mImgAdapter, whose click handling comes from
		// getType1ItemClickListener rather than from this method.
		mBusinessLicense.setAdapter(mImgAdapter);
		bindTypeAdapter(1, mImgAdapter);
	}

	@Override
	public void getStoreEditInfo(StoreInfoVO editInfo) {
		mTvStoreId.setText(String.valueOf(editInfo.shopId));
		mEtStoreName.setText(editInfo.shopName);
		mEtContactName.setText(editInfo.contact);
		mEtContactMobile.setText(editInfo.contactMobile);
		mEtRemark.setText(editInfo.remark);
		// Only keys already registered in urlMap are filled; server URLs are appended to that
		// key's entry, and then the adapter is given the full list.
		if (urlMap.get(1) != null) {	// 营业执照
			for (String url : editInfo.businessLicenceImgs) {
				urlMap.get(1).addUrl(url);
			}
			adapterMap.get(1).setImgUrls(getUrls(1));
		}
		if (urlMap.get(2) != null) {	// 经手人信息照片
			for (String url : editInfo.transactorImgs) {
				urlMap.get(2).addUrl(url);
			}
			adapterMap.get(2).setImgUrls(getUrls(2));
		}
		if (urlMap.get(3) != null) {	// 其他图片
			for (String url : editInfo.otherImgs) {
				urlMap.get(3).addUrl(url);
			}
			adapterMap.get(3).setImgUrls(getUrls(3));
		}

	}

	@OnClick(R.id.bt_store_edit_info_save)
	public void clickStoreInfoSave(View v) {
		// A new map on each click, so no values from an earlier attempt carry over.
		params = new HashMap<String, String>();
		params.put("shopId", String.valueOf(mStoreId));
		// The zone id comes from the logged-in user, not from the form.
		params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
		String storeName = mEtStoreName.getText().toString().trim();
		if (StringUtils.isEmpty(storeName)) {
			T.showShort("店名不能为空");
			return;
		}
		params.put("name", storeName);
		String contact = mEtContactName.getText().toString().trim();
		if (StringUtils.isEmpty(contact)) {
			T.showShort("联系人不能为空");
			return;
		}
		params.put("contact", contact);
		String contactMobile = mEtContactMobile.getText().toString().trim();
		if (StringUtils.isEmpty(contactMobile)) {
			T.showShort("联系人不能为空");
			return;
		}
		params.put("contactMobile", contactMobile);
		params.put("remark", mEtRemark.getText().toString().trim());
		// Compression is checked only when there are local images; all three keys must be done,
		// otherwise the save stops with an error.
		if (getLocalDensityImgSize() != 0) {
			if (!getDensitySuccess(1) || !getDensitySuccess(2) || !getDensitySuccess(3)) {
				showError("", "图片压缩未完成");
				mBtnEditSave.setClickable(true);
				return;
			}
		}
		// Disabled to block repeat submits; each failure path in the request callbacks turns it
		// back on.
		mBtnEditSave.setClickable(false);
		postImage2Server();
	}

	@Override
	protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
		return  new PicImgAdapter.OnImgItemClickListener() {
			@Override
			public void clickImgItem(int imgCount, boolean isUrl,View v) {
				initClickImgListener(imgCount, isUrl, v, 1, mImgAdapter);
			}
		};
	}

	@Override
	protected void postImgNoNetWork() {

	}

	@Override
	public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
		// All three keys are checked on every call, whichever key triggered this callback.
		List<ServerImgVo> urls1 = getServerImgList(1);
		List<ServerImgVo> urls2 = getServerImgList(2);
		List<ServerImgVo> urls3 = getServerImgList(3);
		// A null uploaded list counts as 0. For example, if key 1 has 2 compressed images and only
		// 1 uploaded, 2 != 1, so the method returns and waits for a later call.
		boolean urlsSize1Match = urlMap.get(1).densityUrls.size() == (urls1 == null ? 0 : urls1.size());
		boolean urlsSize2Match = urlMap.get(2).densityUrls.size() == (urls2 == null ? 0 : urls2.size());
		boolean urlsSize3Match = urlMap.get(3).densityUrls.size() == (urls3 == null ? 0 : urls3.size());
		if (!urlsSize1Match || !urlsSize2Match || !urlsSize3Match) {
			return;
		}
		// Images already on the server (http URLs) are merged with newly uploaded ones; if a group
		// is empty, its parameter is left out.
		List<ServerImgVo> urlBusiness = mergeImageList(getHttpUrls(getUrls(1)), urls1);
		if (urlBusiness.size() > 0) {
			params.put("businessLicenceImgs", GsonUtils.toJson(urlBusiness));
		}
		List<ServerImgVo> urlTransactor = mergeImageList(getHttpUrls(getUrls(2)), urls2);
		if (urlTransactor.size() > 0) {
			params.put("transactorImgs", GsonUtils.toJson(urlTransactor));
		}
		List<ServerImgVo> urlOther = mergeImageList(getHttpUrls(getUrls(3)), urls3);
		if (urlOther.size() > 0) {
			params.put("otherImgs", GsonUtils.toJson(urlOther));
		}

		// The request is tagged "store_base_edit" and carries the params built at the save click.
		VolleyManager.RequestPost(postUrl, "store_base_edit", params, new VolleyInterface(this) {
			@Override
			public void onMySuccess(String result) {
				try {
					hideLoading();
					JSONObject obj = new JSONObject(result);
					if(StringUtils.isResponseOK(obj.optString("code"))){
						// Local upload files are deleted only after the server accepts the change.
						delUploadFile();
						// 通知外面页面更新
						RxBus.getDefault().postEvent("rx_bus_store_base_info_finish_event");
						RxBus.getDefault().postEvent("rx_bus_store_detail_refresh_event");
						finish();
					} else {
						mBtnEditSave.setClickable(true);
						T.showShort(obj.optString("msg"));
					}
				} catch (JSONException e) {
					mBtnEditSave.setClickable(true);
					L.e(e.toString());
				}
			}

			@Override
			public void onMyError(VolleyError error) {
				mBtnEditSave.setClickable(true);
				L.e(error.toString());
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The presenter is released before the activity's own teardown.
		mEditPresenter.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the call in onResume, each passing the local class name.
		UMUtils.onPause(this, getLocalClassName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMUtils.onResume(this, getLocalClassName());
	}
}
