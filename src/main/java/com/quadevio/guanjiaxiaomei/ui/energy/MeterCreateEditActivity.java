/*
 * Screen for creating or editing a water or electricity meter; a positive METER_ID extra selects
 * edit mode. onCreate binds the views, builds the pickers and the group tag layout, then asks the
 * presenter for shops, stores, groups and the meter detail. Results come back through the
 * MeterEditView callbacks, which fill the option lists and tags. Pickers and tags write the shared
 * selection state: mChooseCode for the estate kind, mChooseId for the estate, and mGroupId for the
 * group. Saving runs clickBtnSave for validation, then the name check, then checkMeterName, then
 * requestSaveBtn, and finally saveSuccess.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.StoreEntity;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.MeterGroupTagAdapter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter.MeterEditPresenter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.MeterEditView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.util.XClickUtil;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;
import com.quadevio.guanjiaxiaomei.view.flow.FlowLayout;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;
import com.quadevio.guanjiaxiaomei.view.flow.TagView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MeterCreateEditActivity extends BaseProgressActivity implements MeterEditView{
    @BindView(R.id.et_meter_name)EditText etMeterName;//表名称编辑
    @BindView(R.id.et_base_num)EditText etBaseNum;//抄表基数
    @BindView(R.id.et_meter_magnification)EditText etMeterMagni;//表倍率编辑

    @BindView(R.id.tag_flow_layout)TagFlowLayout mTagFlowLayout;
    @BindView(R.id.tv_meter_type)TextView tvMeterType;//公共设施属性
    @BindView(R.id.tv_wuye_type)TextView tvWuYeType;//物业类型(住宅,商铺,店铺,其他)
    @BindView(R.id.tv_house_name)TextView tvHouseName;//房号,商铺名,店铺名

    @BindView(R.id.fl_meter_type_view)
    FrameLayout flMeterTypeView;//控制公共设施属性显示
    @BindView(R.id.fl_read_meter_base_num)//控制抄表基数显示
    FrameLayout flReadBaseView;
    @BindView(R.id.fl_choose_house_id)
    FrameLayout flChooseView;//控制选择房号,商铺,类型显示
    @BindView(R.id.btn_save)CornerTextView mBtnSave;//保存
    @BindView(R.id.tv_estate_name)TextView tvEseateName;//物业类型:房号,商铺名,店铺名,其他

    private MeterEditPresenter mEditPresenter;
    private OptionsPopupWindow mOptionsWindow;//自定义底部的dialog
    private OptionsPopupWindow mZhutiOptionsWindow;//商铺/店铺选择dialog
    private HousePopupWindow mHouseWindow;//自定义房号编辑器
    private List<MeterGroupVO> mMeterGroups;//分组列表
    /**
     * Null until a type picker is first opened; each open replaces it with that picker's option
     * list.
     */
    private ArrayList<String> mBaseOptions;//列表
    private ArrayList<String> mShopOptions;//列表
    private ArrayList<String> mStoreOptions;//列表
    private MeterGroupTagAdapter mTagAdapter;//标签适配器
    /**
     * Stays null until getStoreList delivers data; clickChooseHouseId treats null as "not loaded
     * yet" and requests it again.
     */
    private List<StoreEntity> mStoreList;//选择器商铺数据
    private List<StoreEntity> mShopList;//选择器店铺数据
    /**
     * Holds either R.id.fl_meter_type_view or R.id.fl_wuye_type_view, so the shared mOptionsWindow
     * knows which text view to fill.
     */
    private int mChooseViewId;//标记当前选择的view
    private int mGroupId,mMeterId,mChooseId;//分组ID,表ID,所选房号/商铺/店铺ID
    /**
     * mChooseCode is HOUSE, STORE, SHOP, OTHER, the empty string, or whatever estate value the
     * meter detail carried.
     */
    private String mChooseCode,mDefGroupName,mMeterType;//标记选择数据代码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lists are created before initViews, because initViews adds the add-tag entry to
        // mMeterGroups and the list callbacks fill the option lists in place.
        mMeterGroups = new ArrayList<>();
        mShopOptions = new ArrayList<>();
        mStoreOptions = new ArrayList<>();

        setContentView(R.layout.activity_meter_create_edit);
        // Binding has to come before initViews, which reads the bound views and attaches listeners
        // to them.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        mEditPresenter = new MeterEditPresenter(this);
        initViews();
        mEditPresenter.getShopList();
        mEditPresenter.getStoreList();
        // initViews has already read METER_TYPE into mMeterType, so the group request is filtered
        // by the right meter type.
        mEditPresenter.getMeterGroups(mMeterType);
        mEditPresenter.getMeterDetailById(mMeterId);//编辑表获取详细内容
    }

    private void initViews(){
        Intent i = getIntent();
        mMeterId = i.getIntExtra("METER_ID",0);
        mMeterType = i.getStringExtra("METER_TYPE");
        // The title is built from two choices; for example, an id of 5 with "WATER" gives "编辑水表"
        // (edit water meter), while id 0 with any other type gives "新建电表" (new electricity meter).
        String title = new StringBuilder(mMeterId>0?"编辑":"新建").append("WATER".equals(mMeterType)?"水表":"电表")
                .toString();
        setTitle(title);
        // Edit mode shows the meter-type row and hides the base-reading row; create mode does the
        // opposite. Only edit mode reads the group name and id it starts with.
        if(mMeterId>0){
            mBtnSave.setText("保 存");
            flMeterTypeView.setVisibility(View.VISIBLE);
            flReadBaseView.setVisibility(View.GONE);
            mDefGroupName = i.getStringExtra("METER_GROUP_NAME");
            mGroupId = i.getIntExtra("METER_GROUP_ID",0);
        }else{
            mBtnSave.setText("保存并新建下一个表");
            flMeterTypeView.setVisibility(View.GONE);
            flReadBaseView.setVisibility(View.VISIBLE);
        }
        // HOUSE is the default, so the house-number picker is used until a property type says
        // otherwise.
        mChooseCode = "HOUSE";
        mOptionsWindow = new OptionsPopupWindow(this);
        mOptionsWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
              @Override
              public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                  if(mBaseOptions!=null||mBaseOptions.size()>0&&options1<mBaseOptions.size()){
                       String item = mBaseOptions.get(options1);
                       // options1 indexes the list last loaded by clickChooseMeterType or
                       // clickChooseWuyeType; mChooseViewId tells which of the two it was.
                       if(mChooseViewId==R.id.fl_meter_type_view){
                          tvMeterType.setText(item);
                       }else if(mChooseViewId==R.id.fl_wuye_type_view){
                           // setEseateCode runs first because it clears any previously chosen
                           // estate, which belonged to the old property kind.
                           setEseateCode(item);
                           tvWuYeType.setText(item);
                       }
                   }

              }
          });
          mHouseWindow = new HousePopupWindow(this);
          mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
              @Override
              public void onOptionsSelect(String address,int id) {
                  mChooseId = id;
                  tvHouseName.setText(address);
              }
          });
          mZhutiOptionsWindow = new OptionsPopupWindow(this);
          mZhutiOptionsWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
              @Override
              public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                  // options1 is an index into the list the picker was built from; getStoreList and
                  // getShopList build their name lists in the same order as the entity lists, so
                  // the index maps back to the right id.
                  if("STORE".equals(mChooseCode)){
                      if(options1<mStoreList.size()){
                          StoreEntity item = mStoreList.get(options1);
                          tvHouseName.setText(item.name);
                          mChooseId = item.id;
                      }
                  }else if("SHOP".equals(mChooseCode)){
                      if(options1<mShopList.size()){
                          StoreEntity item = mShopList.get(options1);
                          tvHouseName.setText(item.name);
                          mChooseId = item.id;
                      }
                  }
              }
          });
        etMeterMagni.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Only the exact text "0" is replaced. Setting "1" fires this watcher again, but
                // "1" does not match, so it stops there. Text such as "00" or "0.5" passes through
                // here and is rejected later by clickBtnSave.
                if("0".equals(str)){
                    etMeterMagni.setText("1");
                    T.showShort("倍率不能小于1");
                }
            }
        });

        // An entry built with true is kept last in the group list. The select listener skips the
        // last child when recolouring, and new groups are inserted just before it.
        mMeterGroups.add(new MeterGroupVO(true));
        mTagAdapter = new MeterGroupTagAdapter(this,mMeterGroups);
        mTagFlowLayout.setAdapter(mTagAdapter);
        mTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Iterating the set leaves childpos at the last position visited; if the set is
                // empty, it stays -1.
                int childpos = -1;
                for (int pos : selectPosSet) {
                    childpos = pos;
                }
                int size = mTagFlowLayout.getChildCount();
                int temp = size - 1;
                TagView tag;
                TextView tv;
                // Every tag except the last child is recoloured: blue for the selected position,
                // grey for the rest.
                for (int i=0;i<size;i++) {
                    if(i!=temp){
                        tag = (TagView)mTagFlowLayout.getChildAt(i);
                        tv = (TextView)tag.getTagView();
                        if(i==childpos){
                            tv.setTextColor(Color.parseColor("#6aa7f7"));
                        }else{
                            tv.setTextColor(Color.parseColor("#4a4a4a"));
                        }
                    }

                }
                // When nothing is selected, mGroupId keeps its previous value.
                if (selectPosSet.size() > 0) {
                    if (!mTagAdapter.hasShowAddView(childpos)) {
                        MeterGroupVO group = (MeterGroupVO)mTagAdapter.getItem(childpos);
                        mGroupId = group.groupId;
                    }
                }
            }
        });
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener(){
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The flag is true only when the tapped tag is the add tag, which opens the
                // add-group dialog instead of a normal selection.
                boolean flag = false;
                if(mTagAdapter.hasShowAddView(position)){
                    showGroupAddDialog();
                    flag = true;
                }
                return flag;
            }
        });

        etBaseNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etStr = s.toString();
                if(etStr.contains(".")){
                    // Since etStr contains a dot, this is true only when the whole text is "."; it
                    // is cleared, and the re-fired watcher sees "" and does nothing.
                    if (".".startsWith(etStr)) {
                        T.showShort("请输入正确的数据");
                        etBaseNum.setText("");
                    }else{
                        // Worked example: "12.345" has length 6 and its dot at index 2, so 6-1-2=3
                        // is greater than 2 and the text is cut to "12.34". The re-fired watcher
                        // then computes 2 and stops. The cursor is moved to the end.
                        if (etStr.length() - 1 - etStr.indexOf(".") > 2) {
                            T.showShort("只允许两位小数");
                            etStr = etStr.substring(0, etStr.indexOf(".")+3);
                            etBaseNum.setText(etStr);
                            etBaseNum.setSelection(etStr.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    @Override
    public void getMeterGroups(List<MeterGroupVO> groups) {
        // The callback's list becomes the group list and receives the add entry at its end, so the
        // delivered list object is itself modified.
        mMeterGroups = groups;
        mMeterGroups.add(new MeterGroupVO(true));
        mTagAdapter.setTagDatas(mMeterGroups);
        // Only in edit mode with a starting group name: every tag whose text equals that name is
        // checked and coloured, with no early exit.
        if(mMeterId>0&&StringUtils.isNotEmpty(mDefGroupName)){
            int size = mTagFlowLayout.getChildCount();
            TextView tv;
            TagView tag;
            for(int i=0;i<size;i++){
                tag = (TagView)mTagFlowLayout.getChildAt(i);
                tv = (TextView)tag.getTagView();
                if(mDefGroupName.equals(tv.getText())){
                    tag.setChecked(true);
                    tv.setTextColor(Color.parseColor("#6aa7f7"));
                }
            }
        }
    }

    @Override
    public void getMeterDetail(MeterDetailVO meterDetail) {
        // The estate code from the detail replaces the HOUSE default and drives the label and
        // picker choice below.
        mChooseCode = meterDetail.estate;
        tvMeterType.setText(meterDetail.typeShow);
        tvWuYeType.setText(meterDetail.estateShow);
        tvHouseName.setText(meterDetail.estateName);
        etMeterName.setText(meterDetail.name);
        // Puts the cursor after the loaded name.
        etMeterName.setSelection(meterDetail.name.length());
        if(StringUtils.isNotEmpty(meterDetail.multiple)){
            etMeterMagni.setText(meterDetail.multiple);
        }
        if("OTHER".equals(mChooseCode)){
            flChooseView.setVisibility(View.GONE);
        }else{
            mChooseId = meterDetail.estateId;
            // Preselection in setEstateDialogIndex needs the store or shop names already loaded;
            // if they have not arrived yet, the list size is 0 and preselection is skipped.
            setEstateDialogIndex(meterDetail.estateId);
        }
        // The group is matched by trimmed tag text, so this works only once getMeterGroups has
        // filled the tag layout.
        if(meterDetail.groupId>0){
            mGroupId = meterDetail.groupId;
            int s = mTagFlowLayout.getChildCount();
            TagView tag;
            TextView tv;
            for (int i=0;i<s;i++) {
                tag = (TagView)mTagFlowLayout.getChildAt(i);
                tv = (TextView)tag.getTagView();
                if(tv.getText().toString().trim().equals(meterDetail.groupName)){
                    tag.setChecked(true);
                    tv.setTextColor(Color.parseColor("#6aa7f7"));
                }
            }
        }
    }

    @Override
    public void getStoreList(List<StoreEntity> storeList) {
        mStoreList = storeList;
        // The list is rebuilt rather than appended to, so a repeat request does not duplicate
        // names; index i in mStoreOptions matches index i in mStoreList.
        mStoreOptions.clear();
        for(StoreEntity s:mStoreList){
            mStoreOptions.add(s.name);
        }
    }

    @Override
    public void getShopList(List<StoreEntity> shopList) {
        mShopList = shopList;
        mShopOptions.clear();
        for(StoreEntity s:mShopList){
            mShopOptions.add(s.name);
        }
    }

    @Override
    public void addGroupResult(int id, String name) {
        mGroupId = id;
        MeterGroupVO group = new MeterGroupVO();
        group.groupId = id;
        group.groupName = name;
        // Inserting at size-1 keeps the add entry last. For example, [A, B, add] becomes [A, B, C,
        // add].
        mMeterGroups.add(mMeterGroups.size()-1, group);
        mTagAdapter.setTagDatas(mMeterGroups);
        int viewSize = mTagFlowLayout.getChildCount();
        // After the refresh, viewSize-2 is the newly added group (index 2 of 4 in the example).
        // This relies on one child per list entry.
        mTagFlowLayout.addCheckedView(viewSize-2);
        TagView tagView = (TagView)mTagFlowLayout.getChildAt(viewSize-2);
        tagView.setChecked(true);
        TextView textView = (TextView)tagView.getTagView();
        textView.setTextColor(Color.parseColor("#6aa7f7"));
    }

    /**
     * Sets the estate label and, for stores or shops with a positive id, loads the matching picker
     * and preselects the first entry whose id equals estateId. Any other code only sets the
     * house-number label.
     */
    private void setEstateDialogIndex(int estateId){
        if ("STORE".equals(mChooseCode)) {//商铺id
            tvEseateName.setText("商铺名:");
            mChooseCode = "STORE";
            int size = mStoreOptions.size();
              if(size>0&&estateId>0){//设置选择器默认选中项
                  mZhutiOptionsWindow.setPicker(mStoreOptions);
                  StoreEntity store;
                  // The index i from mStoreOptions is also used on mStoreList; both were built
                  // together in getStoreList, so sizes and order agree.
                  for(int i=0;i<size;i++){
                      store = mStoreList.get(i);
                      if(store.id==estateId){
                          mZhutiOptionsWindow.setSelectOptions(i);
                          break;
                      }
                  }
            }
        } else if ("SHOP".equals(mChooseCode)) {//店铺id
            tvEseateName.setText("店铺名:");
            mChooseCode = "SHOP";
            int size = mShopOptions.size();
            if(size>0&&estateId>0){//设置选择器默认选中项
                mZhutiOptionsWindow.setPicker(mShopOptions);
                StoreEntity shop;
                for(int i=0;i<size;i++){
                    shop = mShopList.get(i);
                    if(shop.id==estateId){
                        mZhutiOptionsWindow.setSelectOptions(i);
                        break;
                    }
                }
            }
        }else{
            tvEseateName.setText("房号:");
        }
    }

    /**
     * Resets the chosen estate id and name, because they refer to the previous property kind, then
     * maps the label to a code. For example, "商铺" gives the store label and STORE. "其他" and
     * unknown labels hide the chooser row.
     */
    private void setEseateCode(String item){
        mChooseId = 0;
        tvHouseName.setText("");
        flChooseView.setVisibility(View.VISIBLE);
        switch (item) {
            case "住宅":
                tvEseateName.setText("房号:");
                mChooseCode = "HOUSE";
                break;
            case "商铺":
                tvEseateName.setText("商铺名:");
                mChooseCode = "STORE";
                break;
            case "店铺":
                tvEseateName.setText("店铺名:");
                mChooseCode = "SHOP";
                break;
            case "其他":
                flChooseView.setVisibility(View.GONE);
                mChooseCode = "OTHER";
                break;
            default:
                // An empty code means clickBtnSave's estate check does not apply.
                flChooseView.setVisibility(View.GONE);
                mChooseCode = "";
                break;
        }
    }

    /**
     * 分组添加
     */
    private void showGroupAddDialog() {
        DialogHelper.showMeterLocalInputDialog(this, "输入所要添加的位置", new DialogHelper.ConfirmInputListener() {
            @Override
            public void clickConfirm(String input) {
                // isAdd selects an existing group with the same name and returns false, so the
                // presenter is asked to create a group only for a new name.
                if (MeterCreateEditActivity.this.isAdd(input)) {
                    mEditPresenter.addMeterGroup(mMeterType,input);
                }
            }
        });
    }

    /**
     * 判断分组是否可添加,已存在则选中该分组
     */
    public boolean isAdd(String str) {
        MeterGroupVO m;
        boolean flag = true;
        int size = mMeterGroups.size();
        // Index i of mMeterGroups is used as the tag child index, which relies on one child per
        // entry in the same order. The first matching name wins.
        for(int i=0;i<size;i++){
            m = mMeterGroups.get(i);
            if(str.equals(m.groupName)){
                mGroupId = m.groupId;
                TagView tag = (TagView) mTagFlowLayout.getChildAt(i);
                tag.setChecked(true);
                TextView tv = (TextView)tag.getTagView();
                tv.setTextColor(Color.parseColor("#6aa7f7"));
                flag = false;
                break;
            }
        }
        return flag;
    }

    @OnClick(R.id.fl_meter_type_view)
    public void clickChooseMeterType(View v){
        Utils.hideKeyBoard(this, v);
        // Records which row opened the shared picker, so its select listener writes to the
        // meter-type text view.
        mChooseViewId = v.getId();
        if(mBaseOptions!=null){
            mBaseOptions.clear();
        }
        String[] type = new String[]{"公用","公摊","私有"};
        mBaseOptions = createOptionPiker(type);
        mOptionsWindow.setPicker(mBaseOptions);
        // Opening always preselects the first option, whatever was chosen before.
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.fl_wuye_type_view)
    public void clickChooseWuyeType(View v){
        Utils.hideKeyBoard(this, v);
        mChooseViewId = v.getId();
        if(mBaseOptions!=null){
            mBaseOptions.clear();
        }
        String[] type = new String[]{"住宅","商铺","店铺","其他"};
        mBaseOptions = createOptionPiker(type);
        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.fl_choose_house_id)
    public void clickChooseHouseId(View v){
        Utils.hideKeyBoard(this, v);
        // If the store or shop list has not loaded, this tap only re-requests it and shows no
        // picker; a later tap opens it. Any code other than STORE or SHOP uses the house-number
        // window.
        if ("STORE".equals(mChooseCode)) {
            if(mStoreList==null){
                mEditPresenter.getStoreList();
            }else{
                mZhutiOptionsWindow.setPicker(mStoreOptions);
                mZhutiOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        } else if ("SHOP".equals(mChooseCode)) {
            if(mShopList==null){
                mEditPresenter.getShopList();
            }else{
                mZhutiOptionsWindow.setPicker(mShopOptions);
                mZhutiOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        }else{
            mHouseWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void checkMeterName(boolean isShowDialog) {
        // A true result saves straight away. A false result asks for confirmation about a
        // duplicate name; confirming dismisses the dialog and saves, and cancelling does nothing,
        // so the user can edit the name.
        if(isShowDialog){
            requestSaveBtn();
        }else{
            String message_Sure = new StringBuilder().append("已存在同名的")
                    .append("WATER".equals(mMeterType)?"水表":"电表")
                    .append(", 确定要").append(mMeterId>0?"保存吗?":"创建吗?").toString();
            DialogHelper.showBaseDialog(this, "", message_Sure, mMeterId>0?"确定保存":"确定创建",
                    "修改表名", new TianLuoDialog.OnButtonClickListener() {
                        @Override
                        public void clickConfirm(TianLuoDialog d) {
                            d.dismiss();
                            requestSaveBtn();
                        }

                        @Override
                        public void clickCancel(TianLuoDialog d) {

                        }
                    });
        }
    }

    private void requestSaveBtn(){
        // The fields are read again here, because a confirmation dialog may have sat between
        // validation and saving. An empty meter name falls back to the estate name.
        String tableName = etMeterName.getText().toString().trim();
        String type = tvMeterType.getText().toString().trim();
        String baseNum = etBaseNum.getText().toString().trim();
        String multiple = etMeterMagni.getText().toString().trim();
        String estateName = tvHouseName.getText().toString().trim();
        if(StringUtils.isEmpty(tableName)){
            tableName = estateName;
        }
        // Edit sends the meter id and the mapped type code. Create sends the meter type and base
        // reading instead.
        if(mMeterId>0){
            mEditPresenter.saveEditMeter(mMeterId, mChooseCode, getTypeCode(type), mChooseId,
                    estateName, tableName,multiple, mGroupId);
        }else{
            mEditPresenter.saveCreateMeter(mMeterType,mChooseCode, tableName,baseNum, multiple,
                    mGroupId,mChooseId,estateName);
        }
    }

    /**
     * 保存成功
     */
    @Override
    public void saveSuccess() {
        // After an edit, a refresh event is posted and the screen closes. After a create, only the
        // estate, name and base reading are cleared; type, multiplier, group and estate kind are
        // kept for entering the next meter.
        if (mMeterId > 0) {
            RxBus.getDefault().postEvent("rx_bus_refresh_meter_detail_event");
            finishAnim();
        }else{
            mChooseId = 0;
            tvHouseName.setText("");
            etMeterName.setText("");
            etBaseNum.setText("");
        }
    }

    private String getTypeCode(String item){
        String code;
        // Any label other than "公用" or "公摊", including empty text, maps to PRIVATE.
        switch (item) {
            case "公用":
                code = "PUBLIC";
                break;
            case "公摊":
                code = "SHARE";
                break;
            default:
                code = "PRIVATE";
                break;
        }
        return code;
    }

    @OnClick(R.id.btn_save)
    public void clickBtnSave(View v){
        // Taps within 1500 ms of the previous one on this view are ignored.
        if (XClickUtil.isFastDoubleClick(v, 1500L)) return;
        String tableName = etMeterName.getText().toString().trim();
        String type = tvMeterType.getText().toString().trim();
        String estateName = tvHouseName.getText().toString().trim();
        String baseNum = etBaseNum.getText().toString().trim();
        String multiple = etMeterMagni.getText().toString().trim();
        if(StringUtils.isEmpty(tableName)){
            tableName = estateName;
        }
        // An empty multiplier becomes "0", which the check below rejects. For example, "0.5" is
        // rejected and "2" passes.
        if(StringUtils.isEmpty(multiple)){
            multiple = "0";
        }
        if(Float.valueOf(multiple)<1){
            T.showShort("倍率必须大于0");
        }else if (mGroupId<1){
            T.showShort("请选择分组");
        }else{
            if(mMeterId>0){//编辑
                if(StringUtils.isEmpty(type)){
                    T.showShort("请先选择类型");
                    return;
                }
                // An estate is required only when the chooser row is visible and the code is
                // non-empty. The prompt reuses the label without its last character, so "商铺名:"
                // becomes "商铺名".
                if(mChooseId<1&&flChooseView.getVisibility()==View.VISIBLE&&StringUtils.isNotEmpty(mChooseCode)){
                    String _temp = tvEseateName.getText().toString().trim();
                    T.showShort("请先选择"+_temp.substring(0,_temp.length()-1));
                    return;
                }
            }else{
                if(StringUtils.isEmpty(baseNum)){
                    T.showShort("请输入抄表基数");
                    return;
                }
            }
            // Nothing is saved here; the presenter's name check answers through checkMeterName,
            // which continues the save.
            mEditPresenter.checkEditOrCreateMeterName(mMeterType,tableName,mMeterId);
        }
    }

    /**
     * 创建自定义选择器列表
     */
    private ArrayList<String> createOptionPiker(String[] pikers){
        // The list is sized to the array and holds its items in the same order, so picker indices
        // match the array indices.
        ArrayList<String> item = new ArrayList<>(pikers.length);
        for(int i=0;i<pikers.length;i++){
            item.add(pikers[i]);
        }
        return  item;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        if(mEditPresenter!=null){
            mEditPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
