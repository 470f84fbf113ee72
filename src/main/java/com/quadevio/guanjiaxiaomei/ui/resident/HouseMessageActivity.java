/*
 * Shows the details of one house, picked by the houseInfoId intent extra: building facts, resident
 * counts, parking, a tag list and one row per household member. onCreate binds the views, seeds
 * the tag adapter with a lone add-tag entry and paints a watermark with the logged-in user's name.
 * onResume calls initData, so the page is fetched again whenever it returns to view; initData
 * requests house/detail.do, parses the data object into mEntity, fills the fields, rebuilds the
 * member rows and then calls dealLabs to replace the tags. The click handlers open edit and list
 * screens for the same houseInfoId.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.HouseHoldMessageEntity;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.HouseHoldMessageEntity.HouseholdDTOSBean;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.HouseHoldMessageEntity.LabelDTO;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.chat.ChatActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.WaterMarkBg;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogCallList;
import com.quadevio.guanjiaxiaomei.view.flow.FlowLayout;
import com.quadevio.guanjiaxiaomei.view.flow.HouseHoldTagAdapter;
import com.quadevio.guanjiaxiaomei.view.flow.HouseHoldTagFlowLayout;
import com.quadevio.guanjiaxiaomei.view.image.img.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//房屋信息
public class HouseMessageActivity extends BaseProgressActivity {
	/**
	 * Last parsed response; assigned only in the success callback and read by dealLabs, which
	 * therefore runs after the assignment.
	 */
	private HouseHoldMessageEntity mEntity;

	@BindView(R.id.tv_area_value)
	TextView tvAreaValue;// 建筑面积
	@BindView(R.id.tv_buile_type_value)
	TextView tvBuileTypeValue;// 建筑类型
	@BindView(R.id.tv_user_type_value)
	TextView tvUserTypeValue;//使用类型
	@BindView(R.id.tv_status_type)
	TextView tvStatusType;// 居住状态
	@BindView(R.id.tv_person_count)
	TextView tvPersonCount;// 居住人数
	@BindView(R.id.tv_house_code)
	TextView tv_house_code;// 方位，房号
	@BindView(R.id.tv_rating)
	TextView tv_rating;// 评级
	@BindView(R.id.tv_old_count)
	TextView tvOldCount;//老人数量
	@BindView(R.id.tv_baby_count)
	TextView tvBabyCount;//小孩数量
	@BindView(R.id.tag_flow_layout)
	HouseHoldTagFlowLayout tagFlowLayout;//标签列表
	@BindView(R.id.ll_person_container)
	LinearLayout llPersonContainer;
	@BindView(R.id.tv_car_position)
	TextView tvCarPosition;// 车位
	@BindView(R.id.tv_car_num)
	TextView tvCarNum;//车辆信息
	@BindView(R.id.tv_no_person)
	TextView tvNoPerson;
	@BindView(R.id.back_water_mark)
	View backWaterMark;

	/**
	 * The same object as this, kept so the anonymous listeners and the request callback can pass
	 * it as a Context.
	 */
	private Context mContext;
	/**
	 * Stays 0 when the extra is absent; that 0 is then sent in the request and passed to every
	 * screen opened from here.
	 */
	private int houseInfoId;
	/**
	 * Backs mAdapter; dealLabs swaps in the entity's list, so this field does not keep the list
	 * created here.
	 */
	private List<LabelDTO> labels = new ArrayList<LabelDTO>();
	private HouseHoldTagAdapter mAdapter;
	/**
	 * Members from the latest response, which drive the rows built into llPersonContainer.
	 */
	private List<HouseholdDTOSBean> householdDTOS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_message);
		StatusBarUtils.setStatusBar(this);
		// Binding must follow setContentView so the ids resolve, and must precede the uses of
		// tagFlowLayout and backWaterMark below.
		ButterKnife.bind(this);
		setLeftBack();
		setTitle("房屋信息");
		mContext = this;
		if (getIntent() != null)
			houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
		// A LabelDTO with hasAddTabBtn set stands for the add button; it is the only entry until
		// data arrives, so the flow layout shows the button from the start.
		LabelDTO labelDTO = new LabelDTO();
		labelDTO.hasAddTabBtn = true;
		labels.add(labelDTO);
		mAdapter = new HouseHoldTagAdapter(mContext, labels);
		tagFlowLayout.setAdapter(mAdapter);
		// Returns true only for the add entry, after opening HouseTagsActivity with this house's
		// id; taps on ordinary tags return false.
		tagFlowLayout.setOnTagClickListener(new HouseHoldTagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				boolean isAddTag = false;
				if (mAdapter.hasShowAddView(position)) {
					Intent intent = new Intent(mContext, HouseTagsActivity.class);
					intent.putExtra("houseInfoId", houseInfoId);
					mContext.startActivity(intent);
					isAddTag = true;
				}
				return isAddTag;
			}
		});
		// This local list shadows the labels field and holds only the watermark text: the user
		// name, or 未知姓名 when the name is empty.
		List<String> labels = new ArrayList<>();
		labels.add(StringUtils.isEmpty(LoginUtils.getInstance().getUserName()) ? "未知姓名" : LoginUtils.getInstance().getUserName());
		backWaterMark.setBackgroundDrawable(new WaterMarkBg(mContext, labels, -30, 13));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because onResume runs again when a screen opened from here closes, changes made there
		// appear after returning.
		initData();
	}

	private void initData() {
		// Without a network a toast is shown and no request is made, so the values already on
		// screen stay as they are.
		if (App.getApp().isNetworkConnected()) {
			// The id is appended to the query string; the response arrives in onMySuccess as raw
			// text.
			VolleyManager.RequestGet(StringUtils.url("house/detail.do?houseInfoId=" + houseInfoId),
					"post_list_get", new VolleyInterface(mContext) {
						@Override
						public void onMySuccess(String result) {
							try {
								JSONObject json = new JSONObject(result);
								// Only a code accepted by StringUtils.isResponseOK leads to
								// parsing; any other code shows the server's msg as a toast.
								if (StringUtils.isResponseOK(json.optString("code"))) {
									JSONObject data = json.optJSONObject("data");
									mEntity = GsonUtils.parse(data.toString(), HouseHoldMessageEntity.class);
									// A null parse result leaves the screen unchanged, since every
									// update below sits inside this check.
									if (mEntity != null) {
										tv_house_code.setText(mEntity.zoneName + " " + mEntity.getHouseCode());
										tv_rating.setText(StringUtils.isNotEmpty(mEntity.rank) ? mEntity.rank : "-");
										// Empty values show as - for the building fields and as 暂无
										// for parking and car info below.
										tvAreaValue.setText(StringUtils.isEmpty(mEntity.getArea()) ? "-" : mEntity.getArea());
										tvBuileTypeValue.setText(StringUtils.isEmpty(mEntity.getBuildingType()) ? "-" : mEntity.getBuildingType());
										tvUserTypeValue.setText(StringUtils.isEmpty(mEntity.getUseType()) ? "-" : mEntity.getUseType());
										tvStatusType.setText(StringUtils.isEmpty(mEntity.getHouseKind()) ? "-" : mEntity.getHouseKind());
										// The count is turned into text before the empty check, so
										// personNum 3 gives 居住人数：3人.
										tvPersonCount.setText(StringUtils.isEmpty(mEntity.getPersonNum() + "") ? "居住人数：0人" : "居住人数：" + mEntity.getPersonNum() + "人");
										// Zero and nonzero give the same pattern: 2 shows 2人 and 0
										// shows 0人.
										tvOldCount.setText(mEntity.getOldNum() == 0 ? "0人" : mEntity.getOldNum() + "人");
										tvBabyCount.setText(mEntity.getYoungNum() == 0 ? "0人" : mEntity.getYoungNum() + "人");
										tvCarPosition.setText(StringUtils.isEmpty(mEntity.getParking()) ? "暂无" : mEntity.getParking());
										tvCarNum.setText(StringUtils.isEmpty(mEntity.getCarInfo()) ? "暂无" : mEntity.getCarInfo());
										householdDTOS = mEntity.getHouseholdDTOS();
										// Old rows are removed first so each refetch from onResume
										// does not append a second copy of the members.
										llPersonContainer.removeAllViews();
										// A missing or empty member list shows tvNoPerson instead
										// of any rows.
										if (householdDTOS != null && householdDTOS.size() > 0) {
											tvNoPerson.setVisibility(View.GONE);
											for (int i = 0; i < householdDTOS.size(); i++) {
												// Each member gets a freshly inflated row, and its
												// child views are looked up inside that row only.
												View view = LayoutInflater.from(mContext).inflate(R.layout.item_household_info_view, null);
												RoundImageView roundImageView = (RoundImageView) view.findViewById(R.id.img_head);
												TextView tv_shenfen = (TextView) view.findViewById(R.id.tv_shenfen);
												TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
												TextView tv_boolean_is_main_container = (TextView) view.findViewById(R.id.tv_boolean_is_main_container);
												ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
												TextView iv_boolean_is_owner = (TextView) view.findViewById(R.id.iv_boolean_is_owner);
												TextView tv_phone_num_list = (TextView) view.findViewById(R.id.tv_phone_num_list);
												ImageView iv_2_chat = (ImageView) view.findViewById(R.id.iv_2_chat);
												ImageView iv_call_phone = (ImageView) view.findViewById(R.id.iv_call_phone);
												LinearLayout ll_item_click = (LinearLayout) view.findViewById(R.id.ll_item_click);
												// final so the listeners below capture this member;
												// each row's clicks refer to its own entry.
												final HouseholdDTOSBean entity = householdDTOS.get(i);
												GUtils.get().loadImage(mContext, entity.getAvatar(),
														R.drawable.iv_head, roundImageView);
												GUtils.get().loadImage(mContext,
														entity.getAvatar(), R.drawable.iv_head, roundImageView);
												// Completion percent of the member's data, shown as
												// 0% when empty.
												tv_shenfen.setText(StringUtils.isEmpty(entity.getCompletePercent()) ? "0%" : entity.getCompletePercent());
												tv_name.setText(entity.getName());
												// The main contact is marked by getMainContact() ==
												// 1; any other value leaves the label blank.
												tv_boolean_is_main_container.setText(entity.getMainContact() == 1 ? "主联系人" : "");
												// The gender icon view is hidden when sexIcon is
												// empty and loaded only when it is present.
												if (StringUtils.isNotEmpty(entity.sexIcon)) {
													iv_pic.setVisibility(View.VISIBLE);
													GUtils.get().loadImage(mContext, entity.sexIcon,
															R.drawable.iv_reading, iv_pic);
												} else {
													iv_pic.setVisibility(View.GONE);
												}
												iv_boolean_is_owner.setText(entity.getUserType());
												// A non-empty number gets a separator prefix, so a
												// value X is shown as " | X"; otherwise the text is
												// cleared.
												if (StringUtils.isNotEmpty(entity.getMixMobile())) {
													tv_phone_num_list.setText(" | " + entity.getMixMobile());
												} else {
													tv_phone_num_list.setText("");
												}
												// The whole row opens HouseHoldDetailActivity,
												// rebuilding the main-contact label the same way as
												// the row text and passing 0 as the fourth argument.
												ll_item_click.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														String mainContainer = "";
														if (entity.getMainContact() == 1) {
															mainContainer = "主联系人";
														}
														HouseHoldDetailActivity.navTo(HouseMessageActivity.this.mContext,
																entity.getHouseholdId(), entity.getHouseInfoId(), 0, entity.getUserId(),
																entity.getAvatar(), entity.getCompletePercent(), entity.getName(), entity.getCaStatus(),
																mainContainer, entity.sexIcon, entity.getUserType(), entity.getMixMobile());
													}
												});
												// Chat is offered only when getCaStatus() is 1;
												// otherwise the icon is hidden, though its listener
												// is still attached.
												iv_2_chat.setVisibility(entity.getCaStatus() == 1 ? View.VISIBLE : View.GONE);
												iv_2_chat.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														// The chat screen gets the household id as uid plus
														// name, houseCode, avatar and house id, with
														// needRefresh set; startAnim runs after the launch.
														startActivity(new Intent(mContext, ChatActivity.class)
																.putExtra("uid", entity.getHouseholdId()).putExtra("name", entity.getName()).putExtra("nameSmall", entity.houseCode).putExtra("head_url", entity.getAvatar())
																.putExtra("houseId", entity.getHouseInfoId()).putExtra("needRefresh", true));
														startAnim();
													}
												});
												iv_call_phone.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														// The raw cast needs allMobiles to be an ArrayList
														// at run time; the dialog lists those numbers under
														// a confirm prompt naming the member.
														new DialogCallList(HouseMessageActivity.this, "确定拨打" + entity.getName() + "电话?", (ArrayList) entity.allMobiles).show();
													}
												});
												llPersonContainer.addView(view);
											}
										} else {
											tvNoPerson.setVisibility(View.VISIBLE);
										}
										// Tags are refreshed last, once mEntity is set, because
										// dealLabs reads it.
										dealLabs();
									}
								} else {
									T.showShort(json.optString("msg"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onMyError(VolleyError error) {

						}
					});
		} else {
			T.showShort("请检查网络");
		}
	}


	/**
	 * Takes the entity's label list as adapter data and appends the add entry so the button stays
	 * last; two labels from the server give three entries, the third being the button.
	 */
	private void dealLabs() {
		labels = mEntity.getLabels();
		LabelDTO labelDTO = new LabelDTO();
		labelDTO.hasAddTabBtn = true;
		labels.add(labelDTO);
		mAdapter.setTagDatas(labels);
	}

	/**
	 * Each of these handlers is attached by the ViewBinder and passes houseInfoId on to the screen
	 * it opens.
	 */
	@OnClick(R.id.tv_edit_baseinfo)
	public void jumpEdit(View view) {
		HouseInfoEditActivity.navTo(mContext, houseInfoId);
	}

	@OnClick(R.id.tv_add_person)
	public void jumpAdd(View view) {
		// Passes 0 and "add" along with the house id to open the member editor for a new member.
		HouseHoldEditActivity.navTo(mContext, 0, houseInfoId, "add");
	}

	@OnClick(R.id.tv_house_hole_show_more)
	public void jumpToList(View view) {
		HouseHoldInfoListActivity.navTo(mContext, houseInfoId);
	}

	@OnClick(R.id.tv_car_info)
	public void jumpToCarEdit(View view) {
		ParkAndCarEditActivity.navTo(mContext, houseInfoId);
	}
}
