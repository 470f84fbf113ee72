/*
 * Lets the user pick exactly one person for an approval and returns that person to the caller.
 * onCreate reads the extras and asks a SelectedPresenter for the zone's people. The presenter
 * calls getPersons back with people grouped by department, and these are flattened into listData
 * with one title row per non-empty department. IS_DEL_CURRENT_ID decides whether the incoming ids
 * are removed or marked selected. A tap returns the person with RESULT_OK and closes the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.selected;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.Person;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.PersonDepart;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.adapter.PersonSelectedAdapter;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.SelectedPresenter;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.view.PersonView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

//只能选择一个人员
public class ApprovalPeronsOnlyChoiceActivity extends BaseProgressActivity implements PersonView {
    public static final String FILTER = "filter";
    /**
     * When true, people whose id is in the incoming ids are removed from the list instead of being
     * marked selected.
     */
    public static final String IS_DEL_CURRENT_ID = "is_del_current_id";
    @BindView(R.id.lv_list)
    ListView mListView;
    private PersonSelectedAdapter mPersonAdapter;
    private SelectedPresenter mPersenter;
    /**
     * Comma-separated person ids from the caller, such as "3,7"; null when the extra is absent.
     */
    private String ids;
    private boolean isDelCurrent;
    /**
     * Flat list of title rows and person rows in display order, handed to the adapter and indexed
     * by the click handler.
     */
    private List<Person> listData = new ArrayList<>();
    private String filter;
    /**
     * The empty default is overwritten in onCreate by getStringExtra, which yields null when the
     * caller sent no departID.
     */
    private String departID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("员工选择");

        mPersenter = new SelectedPresenter(this);
        ids = getIntent().getStringExtra("ids");
        isDelCurrent = getIntent().getBooleanExtra(IS_DEL_CURRENT_ID, false);
        filter = getIntent().getStringExtra(FILTER);
        departID = getIntent().getStringExtra("departID");
        initViews();
    }

    private void initViews() {
        // Picking a row finishes the screen, so the submit button of the shared layout is hidden.
        findViewById(R.id.btn_submit).setVisibility(View.GONE);
        //获取人员数据
        getData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listData also holds department title rows with isTitle set; their row takes its
                // own touch (person_score_list_title_layout), so only a person row gets here.
                Person p = listData.get(position);
                Intent i = new Intent();
                // The single chosen id goes out under the same "ids" key that carried the incoming
                // id list, as one id rather than a comma list.
                i.putExtra("ids", p.id);
                i.putExtra("names", p.name);
                i.putExtra("head_img", p.avatarUrl);
                i.putExtra("job_name", p.jobTitleName);
                setResult(RESULT_OK, i);
                finishAnim();
            }
        });
    }

    /**
     * 获取审批人员数据
     */
    private void getData() {
        mPersenter.getPersonByAporoval(LoginUtils.getInstance().getZoneId(), filter, departID);
    }

    @Override
    public void getPersons(List<PersonDepart> personDeparts) {
        listData.clear();
        // listData is cleared first, so a null or empty response leaves no rows and returns
        // without handing the list to the adapter.
        if (personDeparts == null || personDeparts.size() <= 0) return;
        for (int i = 0; i < personDeparts.size(); i++) {
            PersonDepart pd = personDeparts.get(i);
            Person itemTitle = new Person();
            itemTitle.name = pd.categoryName;
            itemTitle.isTitle = true;
            // A department with no users is skipped, title included: A with two users and B with
            // none give [title A, a1, a2].
            if (pd.user == null || pd.user.size() <= 0) continue;
            listData.add(itemTitle);
            listData.addAll(pd.user);
        }
        if (isDelCurrent) {
            if (StringUtils.isNotEmpty(ids)) {
                String[] idsArr = ids.split(",");
                if (idsArr.length > 0) {
                    // Walks backwards so removing an entry does not shift the indexes still to be
                    // visited.
                    for (int i = listData.size() - 1; i >= 0; i--) {
                        Person p = listData.get(i);
                        for (String s : idsArr) {
                            // Integer.valueOf throws NumberFormatException for a non-numeric
                            // entry, so ids must hold only integers.
                            if (Integer.valueOf(s) == p.id) {
                                listData.remove(p);
                            }
                        }
                    }
                }
            }
        } else {
            if (StringUtils.isNotEmpty(ids)) {
                String[] idsArr = ids.split(",");
                if (idsArr.length > 0) {
                    // Only sets isSelected; with ids "3,7" the people with id 3 and 7 stay in the
                    // list and are shown selected.
                    for (Person p : listData) {
                        for (String s : idsArr) {
                            if (Integer.valueOf(s) == p.id) {
                                p.isSelected = true;
                            }
                        }
                    }
                }
            }
        }
        if (mPersonAdapter == null) {
            mPersonAdapter = new PersonSelectedAdapter(this);
            mListView.setAdapter(mPersonAdapter);
        }
        mPersonAdapter.setData(listData);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        // Lets the presenter cancel its pending requests before the activity is torn down.
        mPersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showError(String code, String msg) {
        L.e(msg);
        T.showShort(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to UMUtils under the activity's local class name, paired
        // with onResume.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
