/*
 * Lets the user pick employees from a three-level tree of projects, categories and people, in a
 * mode set by intent extras. The navTo overloads build the intent, and onCreate reads the extras,
 * adds a save button when needed, and asks the presenter for people by filter keyword, department
 * ids and business id; a pull-to-refresh repeats that request. getPeopleList flattens the reply
 * into Node records, marks or drops preselected ids, and attaches a tree adapter. Its click
 * callback either returns one person at once or stores the id and name strings that the save
 * button returns later.
 */
package com.quadevio.guanjiaxiaomei.ui.selected;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.CategoryPeopleVO;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.ProjectPeopleVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.adapter.PeopleChooseAdapter;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.PeopleChoosePresenter;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.view.PeopleView;
import com.quadevio.guanjiaxiaomei.ui.selected.treelist.Node;
import com.quadevio.guanjiaxiaomei.ui.selected.treelist.TreeListAdapter;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 员工选择共有相同点
 */
public class PeopleChooseActivity extends BaseProgressActivity implements PeopleView{

    /**
     * Extra keys shared by navTo and onCreate; the writer and the reader must use the same
     * constants.
     */
    public static final String CHOOSE_ALR_IDS = "choose_alr_ids";
    public static final String FILTER_KEY = "filter_key";
    public static final String CHOOSE_DEPART_ID = "choose_depart_id";
    public static final String TITLE_BAR ="title_bar";
    public static final String HAS_REMOVE_ALR_ID = "has_remove_alr_id";
    public static final String TASK_BIZID = "task_bizid";
    public static final String HAS_ONLY_CHOOSE = "is_only_choose";
    public static final String HAS_ONLY_SHOW_SAVE = "has_only_show_save";
    @BindView(R.id.rv_employee_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_employee_list)
    ListView mListView;
    //保存入口传递过来的已选Id
    private String chooseIds;
    //保存选中方法传递过来的已选名称
    private String chooseNames;
    /**
     * Department ids passed unchanged to the presenter request.
     */
    private String mDepartIds;
    //用来过滤人物的关键字
    private String mFilter;
    private PeopleChoosePresenter mChoosedPresenter;
    private boolean hasOnlyChoose; //是否仅仅是选择
    private boolean hasRemoveAltId; //是否移除已选中
    private boolean hasOnlyShowSave; //是否显示保存按钮
    private int bizId; //业务Id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_choose);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        mChoosedPresenter = new PeopleChoosePresenter(this);
        //接收入口页传递的参数
        Intent intent = getIntent();
        hasOnlyChoose = intent.getBooleanExtra(HAS_ONLY_CHOOSE,false);
        hasOnlyShowSave = intent.getBooleanExtra(HAS_ONLY_SHOW_SAVE,false);
        chooseIds = intent.getStringExtra(CHOOSE_ALR_IDS);
        mFilter = intent.getStringExtra(FILTER_KEY);
        mDepartIds = intent.getStringExtra(CHOOSE_DEPART_ID);
        hasRemoveAltId = intent.getBooleanExtra(HAS_REMOVE_ALR_ID,false);
        // bizId defaults to 0 when no extra is set; navTo stores its long argument cast to int.
        bizId = intent.getIntExtra(TASK_BIZID,0);
        String title = intent.getStringExtra(TITLE_BAR);

        if (StringUtils.isEmpty(title)){
            title = "员工选择";
        }
        setTitle(title);
        // The save button appears in multi-select mode, or in single-select mode when
        // hasOnlyShowSave asks the user to confirm a pick. Plain single-select returns on tap and
        // needs no button.
        if (!hasOnlyChoose || hasOnlyShowSave) {
            setRight("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickRightSaveBtn(v);
                }
            });
        }

        // The list and refresh listener are set up before the first request, so the reply has
        // somewhere to go.
        initListView();
        initData();
    }

    private void initData() {
        mChoosedPresenter.getSelectedUser(mFilter, mDepartIds, bizId);
    }

    private void initListView() {
        // Pulling down reloads through initData. Load-more and auto-refresh stay off because
        // onCreate issues the first request itself.
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                initData();
            }
        });
    }

    @Override
    public void getPeopleList(List<ProjectPeopleVO> projectList) {
        // A null or empty reply returns early, leaving the previous adapter, chooseIds and
        // chooseNames untouched.
        if (null == projectList || projectList.size() <= 0)
            return;
        List<Node> mDatas = new ArrayList<>();
        int projectSize = projectList.size();
        // Projects are numbered from 1 and get negative ids with parent 0, so two projects become
        // nodes -1 and -2. Their categories take the negated number as parent. Each person already
        // arrives as a Node, and its parent is reset to its category id.
        for (int i = 1; i < (projectSize + 1); i++) {
            ProjectPeopleVO p = projectList.get((i - 1));
            mDatas.add(new Node(0-i, 0, p.title,false));
            List<CategoryPeopleVO> cList = p.zoneCategoryUserList;
            if (null == cList || cList.size() <= 0)
                continue;
            int categorySize = cList.size();
            for (int j = 0; j < categorySize; j++) {
                CategoryPeopleVO c = cList.get(j);
                mDatas.add(new Node(c.zoneCategoryId, 0-i, c.zoneCategoryName, false));
                // A category with no people stays in the tree as an empty branch.
                if(null == c.selectUserItemList || c.selectUserItemList.size() <= 0)
                    continue;
                for(Node node : c.selectUserItemList) {
                    node.setpId(c.zoneCategoryId);
                    mDatas.add(node);
                }
            }
        }

        //首次加载从接口获取的数据给一个标记位(已选中的状态) true or false
        if(StringUtils.isNotEmpty(chooseIds)) {
            // For each preselected id, the first node in the flat list with that id is removed
            // when hasRemoveAltId is set and checked otherwise. The break means a later node with
            // the same id is not touched.
            String[] itemIds = chooseIds.split(",");
            StringBuilder sb = new StringBuilder();
            for(int index=0;index<itemIds.length;index++){
                try {
                    // trim allows "12, 15" as well as "12,15". A non-numeric entry throws here, is
                    // caught below and is skipped.
                    int id = Integer.parseInt(itemIds[index].trim());
                    for (Iterator<Node> iterator = mDatas.iterator(); iterator.hasNext();){
                        Node no = iterator.next();
                        if (id==no.getId()){
                            if (hasRemoveAltId){
                                iterator.remove();
                            }else {
                                no.setChecked(true);
                            }
                            // Names are collected even for removed nodes, so chooseNames still
                            // lists them; ids 12 and 15 matching names A and B build "A,B," before
                            // subLastChar is applied.
                            sb.append(no.getName()).append(",");
                            break;
                        }
                    }
                } catch (NumberFormatException e) {
                    L.e("err", "类型转换错误:" + e.toString());
                }
                // chooseNames is recomputed after every id, so the final value covers all matches.
                // chooseIds keeps every incoming id, including ids that matched no node.
                chooseNames = StringUtils.subLastChar(sb.toString(), ",");
            }
        }
        // A new adapter is built for every reply, so a refresh replaces the tree and any clicks
        // made since.
        final PeopleChooseAdapter adapter = new PeopleChooseAdapter(mListView, this,
                mDatas, 2,hasOnlyShowSave);
        mListView.setAdapter(adapter);
        adapter.setOnTreeNodeClickListener(new TreeListAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position,String[] selectedInfo) {
                // In single-select mode, only nodes whose hasMinUnit is true react. In save mode
                // the pick replaces chooseIds and chooseNames; otherwise the id, name, avatar URL
                // and sub name are returned at once.
                if (hasOnlyChoose){
                    if (node.hasMinUnit()){
                        if (hasOnlyShowSave){
                            chooseIds = String.valueOf(node.getId());
                            chooseNames = node.getName();
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("ids", String.valueOf(node.getId()));
                            intent.putExtra("names", node.getName());
                            intent.putExtra("head_img",node.getAvatarUrl());
                            intent.putExtra("job_name",node.getSubName());
                            setResult(RESULT_OK, intent);
                            finishAnim();
                        }
                    }
                }else{
                    // In multi-select mode, selectedInfo gives ids at index 0 and names at index
                    // 1. A shorter array keeps the previous choice.
                    if (selectedInfo.length>1){
                        chooseIds = selectedInfo[0];
                        chooseNames = selectedInfo[1];
                    }
                }

            }
        });

    }
    public void clickRightSaveBtn(View v) {
        // Saving needs both strings to be non-empty; otherwise the page stays open.
        if (StringUtils.isNotEmpty(chooseIds) && StringUtils.isNotEmpty(chooseNames)) {
            Intent intent = new Intent();
            intent.putExtra("ids", chooseIds);
            intent.putExtra("names", chooseNames);
            setResult(RESULT_OK, intent);
            finishAnim();
        } else {
            T.showShort("请先选择人员");
        }
    }

    public static void navTo(Activity activity,int requestCode) {
        // Shortest overload: multi-select, no preselection, filter "all", no department, title
        // "员工选择". Every overload ends in the full one, and the shorter ones pass hasOnlyShowSave
        // as false.
        navTo(activity, false, "", "all", "", false, requestCode);
    }
    public static void navTo(Activity activity, boolean hasOnlyChoose, String chooseIds, String filter, String chooseDepartId, boolean hasRemoveAlrId,int requestCode) {
        navTo(activity, hasOnlyChoose, chooseIds, 0, filter, chooseDepartId, hasRemoveAlrId, "员工选择",requestCode);
    }
    public static void navTo(Activity activity, boolean hasOnlyChoose, String chooseIds, int bizid, String filter, String chooseDepartId, boolean hasRemoveAlrId, String titleBar,int requestCode) {
        navTo(activity,hasOnlyChoose,false, chooseIds,bizid, filter, chooseDepartId, hasRemoveAlrId, titleBar,requestCode);
    }
    /**
     * 打开员工选择页
     *
     * @param activity 页面
     * @param filter   用来过滤人物的关键字
     * @param requestCode 需要返回数据则传回
     */
    public static void navTo(Activity activity, boolean hasOnlyChoose, boolean hasOnlyShowSave, String chooseIds, long bizid, String filter, String chooseDepartId, boolean hasRemoveAlrId, String titleBar,int requestCode) {
        // bizid is narrowed from long to int here, so a value outside int range arrives wrapped.
        activity.startActivityForResult(new Intent(activity, PeopleChooseActivity.class).putExtra(HAS_ONLY_CHOOSE,hasOnlyChoose).putExtra(HAS_ONLY_SHOW_SAVE,hasOnlyShowSave).putExtra(TASK_BIZID,(int)bizid).putExtra(CHOOSE_ALR_IDS, chooseIds).putExtra(FILTER_KEY, filter).putExtra(CHOOSE_DEPART_ID, chooseDepartId).putExtra(TITLE_BAR, titleBar).putExtra(HAS_REMOVE_ALR_ID, hasRemoveAlrId), requestCode);
    }

    @Override
    public void showLoading() {
         reShowWait();
    }

    @Override
    public void hideLoading() {
        dismiss();
        // Stopping the refresh view here ends a pull in progress, whether or not the load came
        // from a pull.
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        dismiss();
        mRefreshView.stopRefresh();
        // Errors undo the same loading state as hideLoading before passing msg on for display.
        T.showShort(msg);
    }
    @Override
    protected void onDestroy() {
        // The null check lets teardown proceed even if the presenter was never built.
        if (mChoosedPresenter!=null){
            mChoosedPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
