/*
 * Lets the user compose a general approval request from text content, optional photos handled by
 * BasePicActivity2, a type picked from a four-entry popup, and an ordered chain of approvers.
 * Approvers live in mListData, which initGrid renders into a GridLayout after every change; they
 * are added through ApprovalPeronsOnlyChoiceActivity and removed by tapping them. clickSubmit
 * validates the form, fills params and, after confirmation, calls postImage2Server.
 * submitData2Server, a base-class hook, adds image URLs to params and posts them, opening the
 * detail page on success, so it relies on clickSubmit having filled params first.
 */
package com.quadevio.guanjiaxiaomei.ui.approval;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.Person;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.selected.ApprovalPeronsOnlyChoiceActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InitiateGeneralApprovalActivity extends BasePicActivity2 {

	/**
	 * Tags the approver-picker launch so onActivityResult can tell its result apart.
	 */
	private final int CHOICE_PERSON_REQUEST_CODE = 2421;
	/**
	 * Display order of the approver grid: each chosen person is followed by an arrow entry
	 * (isSelected), and the entry seeded in onCreate sits at the end, so new people are inserted
	 * just before it.
	 */
	private List<Person> mListData = new ArrayList<>();

	/**
	 * Built by clickSubmit, then read and extended by submitData2Server.
	 */
	private Map<String, String> params;
	private String postURL = StringUtils.url("approval/submitApprovalV2.do");

	/**
	 * Label order matters: getApprovalType maps these same strings to codes 1 to 4.
	 */
	private ArrayList<String> mTypeOptions;
	private OptionsPopupWindow mTypeOptionsWindow;


	// 照片选择
	@Override
	protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
		// Image taps are delegated to the base class with type 1 and the shared mImgAdapter.
		return new PicImgAdapter.OnImgItemClickListener() {

			@Override
			public void clickImgItem(int position, boolean allOpen, View
					mNoScrollGridview) {
				initClickImgListener(position, allOpen, mNoScrollGridview, 1,
						mImgAdapter);
			}
		};
	}

	/**
	 * 本页不用，为空实现
	 */
	@Override
	protected void postImgNoNetWork() {
	}

	@BindView(R.id.btn_submit_approval)
	public Button mSubmit;

	@BindView(R.id.content)
	EditText mContent;
	@BindView(R.id.id_add_person_grid)
	GridLayout mGridLayout;

	@BindView(R.id.tv_approval_type)
	TextView tvApprovalType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initiate_general_approval);
		StatusBarUtils.setStatusBar(this);
		// Must follow setContentView, otherwise the @BindView fields cannot be found.
		ButterKnife.bind(this);

		setLeftBack();

		setTitle("发起审批");
		// Seeds the trailing entry; later inserts go before it at index size - 1.
		mListData.add(new Person(true));

		NoScrollGridView noScrollgridview = (NoScrollGridView) findViewById(R
				.id.noScrollgridview);
		noScrollgridview.setAdapter(mImgAdapter);


		mContent.setHint("请输入审批内容");
        initTypeOptions();

		initGrid();
	}


    private void initTypeOptions() {
        mTypeOptions = new ArrayList<>();
        mTypeOptions.add("调休");
        mTypeOptions.add("请假");
        mTypeOptions.add("考勤调整");
        mTypeOptions.add("其他");

        mTypeOptionsWindow = new OptionsPopupWindow(this);
        mTypeOptionsWindow.setPicker(mTypeOptions);
        mTypeOptionsWindow.setSelectOptions(0);
        mTypeOptionsWindow.setOnoptionsSelectListener(new OptionsPopupWindow
                .OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int option1, int option2, int
                    options3, int option4) {
                // Guards against a picker index outside the four labels.
                if (option1 < mTypeOptions.size()) {
                    String type = mTypeOptions.get(option1);
                    tvApprovalType.setText(type);
                }
            }
        });
    }

    @OnClick(R.id.rl_approval_type)
    public void clickChooseApprovalType(View view){
        // The keyboard is hidden before the popup opens at the bottom of the screen.
        Utils.hideKeyBoard(this, view);
        mTypeOptionsWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

	private void initGrid() {
		// Rebuilds every cell from mListData on each call, so list changes show up only after this
		// runs.
		mGridLayout.removeAllViews();
		for (final Person p : mListData) {
			final View  child;
			// Arrow entries get a plain layout and no click listener; only title and person cells
			// react to taps.
			if (p.isSelected) {
				child = LayoutInflater.from(this).inflate(R.layout
						.add_approval_person_arraw_item, null, false);
			} else {
				child = LayoutInflater.from(this).inflate(R.layout
						.add_approval_person_item, null, false);
				CircleImageView mHead = (CircleImageView) child
						.findViewById(R.id.iv_icon);
				TextView mName = (TextView) child.findViewById(R.id.tv_name);

				if (p.isTitle) {
					//add
					GUtils.get().loadImage(this, R.drawable.iv_add_gray,
							mHead);
					mName.setText("");
				} else {
					//个人
					GUtils.get().loadImage(this, p.avatarUrl,
							R.drawable.iv_head, mHead);
					mName.setText(p.name);
				}
				child.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickPerson(p);
					}
				});
			}
			mGridLayout.addView(child);
		}
	}

	/**
	 * Tapping a person removes them together with their arrow; tapping the title entry opens the
	 * picker.
	 */
	private void clickPerson(Person p) {
		if (!p.isTitle) {//删除
			//remove时将箭头也删除
			int len = mListData.size();
			// Removes the arrow at i+1 first, while i still points at p, and remove(p) then drops
			// the person. E.g. [A, arrow, B, arrow, add] with A tapped becomes [B, arrow, add].
			for (int i = 0; i < len; i++) {
				Person per = mListData.get(i);
				if (per.id == p.id) {
					mListData.remove(i+1);
					break;
				}
			}
			mListData.remove(p);
			initGrid();

		} else {//添加
			// Passes the ids already chosen, trailing comma included: ids 5 and 9 give "5,9,".
			StringBuilder ids = new StringBuilder();
			for (Person per : mListData) {
				if (!per.isTitle && !per.isSelected ) {
					ids.append(per.id).append(",");
				}
			}
			Intent i = new Intent(this, ApprovalPeronsOnlyChoiceActivity.class);
			i.putExtra("ids",ids.toString());
			i.putExtra("filter","all");
			startActivityForResult(i, CHOICE_PERSON_REQUEST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent
			data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case CHOICE_PERSON_REQUEST_CODE:
				if (resultCode != Activity.RESULT_OK || data == null) {
					return;
				}

				boolean isAddPerson = true;

				Person p = new Person();
				p.avatarUrl = data.getStringExtra("head_img");
				p.id = data.getIntExtra("ids", 0);
				p.name = data.getStringExtra("names");

				// Picking someone already in the list toggles them off. The arrow at i+1 is
				// removed before index i so that i stays valid.
				int len = mListData.size();
				for (int i = 0; i < len; i++) {
					Person per = mListData.get(i);
					if (per.id == p.id) {
						isAddPerson = false;
						//去掉 p对应的箭头
						mListData.remove(i+1);
						//去掉 p
						mListData.remove(i);
						break;
					}
				}

				// Both inserts use size - 1, so the person lands before the last entry and the
				// arrow right after the person: [add] becomes [p, arrow, add].
				if (isAddPerson) {
					//added to list
					mListData.add(mListData.size() - 1, p);

					//add arrow
					Person item = new Person();
					item.isSelected = true;
					mListData.add(mListData.size() - 1, item);
				}

				initGrid();

				break;


			default:
				break;
		}
	}

	@OnClick(R.id.btn_submit_approval)
	public void clickSubmit(View view) {
		final String content = mContent.getText().toString().trim();

		// Either text or at least one picked image is enough. Checks run in the order content,
		// type, approvers, and stop at the first failure.
		if (StringUtils.isEmpty(content) && getImgSize(mImageType) <= 0) {
			//内容和图片都为空
			T.showShort("请输入审批内容或者选择照片");
			return;
		}

        final String typeName = tvApprovalType.getText().toString().trim();
        if (StringUtils.isEmpty(typeName)){
            T.showShort("请选择审批类型");
            return;
        }

		//选中的人的id和名字
		StringBuilder userids = new StringBuilder();
		StringBuilder names = new StringBuilder();

		// Title and arrow entries are skipped so only real approvers are collected, in display
		// order and comma-joined with a trailing comma.
		for (Person per : mListData) {
			if (!per.isTitle && !per.isSelected) {
				userids.append(per.id).append(",");
				names.append(per.name).append(",");
			}
		}


		// size - 1 <= 0 means only the trailing entry remains.
		if (mListData.size() - 1 <= 0 || StringUtils.isEmpty(userids.toString())) {
			T.showShort("请添加审批人");
			return;
		}

		// Four keys are set here; images may be added later in submitData2Server.
		params = new HashMap<>(4);

		//公司zoneId
		params.put("zoneId", String.valueOf(LoginUtils.getInstance()
				.getZoneId()));

		params.put("content", content);

        params.put("type", String.valueOf(getApprovalType(typeName)));

		params.put("approvalUserIdStr", userids.toString());

		DialogHelper.showDialog(this, "确认发起审批 ？", "取消", "确定", new DialogHelper
				.DialogButtonListener() {
			@Override
			public void clickConfirm(Dialog dialog) {
				// Blocks the upload while local images exist but their compression for mImageType
				// hasn't succeeded.
				if (getLocalDensityImgSize() != 0 && !getDensitySuccess
						(mImageType)) {
					showError("", "图片压缩未完成");
				} else {
					postImage2Server();
					// Disabled to block a second submit while the upload and request run; it is
					// re-enabled on cancel, request error or a non-OK response.
					mSubmit.setClickable(false);
				}
				dialog.dismiss();
			}

			@Override
			public void clickCancel(Dialog dialog) {
				mSubmit.setClickable(true);
				dialog.dismiss();
			}
		});

	}

    /**
     * Each code is the label's position in initTypeOptions plus one, e.g. 请假 gives 2; an unknown
     * label gives 0.
     */
    private int getApprovalType(String typeName) {
        int res = 0;
        switch (typeName){
            case "调休":
                res = 1;
                break;
            case "请假":
                res = 2;
                break;
            case "考勤调整":
                res = 3;
                break;
            case "其他":
                res = 4;
                break;
            default:
                break;
        }
        return res;
    }


    /**
	 * 成功提交服务器后
	 * 跳转到审批详情页，并finish()
	 */
	@Override
	public void submitData2Server(int AppAddSpecialMsg, List<ServerImgVo>
			serverUrls) {

		//有图片时附上图片地址
		if (serverUrls != null && serverUrls.size() > 0) {
			// The image list is sent as one JSON string under the images key.
			String urls = GsonUtils.toJson(serverUrls);
			params.put("images", urls);
		}

		VolleyManager.RequestPost(postURL, "sub_initate_general", params, new VolleyInterface(this) {

			@Override
			public void onMySuccess(String result) {
				try {
					JSONObject r = new JSONObject(result);
					// On success the newInsertApprovalId from data opens the detail page and this
					// screen finishes; otherwise the button is re-enabled and the server's msg is
					// shown.
					if (StringUtils.isResponseOK(r.optString("code"))) {
						JSONObject data = r.optJSONObject("data");
						int appId = data.optInt("newInsertApprovalId");
						GeneralApprovalDetailActivity.navTo(InitiateGeneralApprovalActivity.this, appId);
                        startAnim();
						finish();
					} else {
						mSubmit.setClickable(true);
						T.showShort(r.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onMyError(VolleyError error) {
				// Re-enabled so the user can retry after a failed request.
				mSubmit.setClickable(true);
				L.e(error.getMessage());
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause with the same class name that onResume uses.
		UMUtils.onPause(this, getLocalClassName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMUtils.onResume(this,getLocalClassName());
	}

	public static void navTo(Context context, String title, int id, int
			from) {
		// Shorter form that passes an empty type and isMustPic false.
		navTo(context, title, id, "", from,false);
	}

	public static void navTo(Context context, String title, int id, String
			type, int
			from, boolean isMustPic) {
		// Puts all five values in as extras, then starts the activity from context.
		Intent i = new Intent(context, InitiateGeneralApprovalActivity.class);
		i.putExtra("title", title);
		i.putExtra("id", id);
		i.putExtra("from", from);
		i.putExtra("type", type);
		i.putExtra("isMustPic", isMustPic);
        context.startActivity(i);
	}
}
