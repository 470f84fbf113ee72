/*
 * Shows one of four parking screens in a single container and keeps the header title in step with
 * it. On first launch the screen is chosen by the intent's fragment_from_tag extra; after a
 * restore, the screens are found again by tag. initFragments picks the starting fragment.
 * change2EditPark and changeFragment swap the visible one by hiding the current fragment and
 * showing the target. Each swap records mFragmentTag so changeToolBar can set the matching title.
 * mFragment is the shared record of what is on screen, and onBackPressed reads it to either go
 * back from the edit screen to the detail screen or finish.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.brake.fragment.AddParkPlaceFragment;
import com.quadevio.guanjiaxiaomei.ui.brake.fragment.EditParkFragment;
import com.quadevio.guanjiaxiaomei.ui.brake.fragment.ParkDetailFragment;
import com.quadevio.guanjiaxiaomei.ui.brake.fragment.ParkRecordFragment;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkInfoDetailDO;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;

public class HouseInfoDetailActivity extends BaseProgressActivity {
    private ParkRecordFragment parkRecordFragment;
    /**
     * Fragment currently shown; onBackPressed compares it by reference with the four fragment
     * fields, and changeFragment hides it before replacing it.
     */
    private Fragment mFragment;
    /**
     * Tag of the shown fragment, used both as the fragment manager tag and as the key that
     * changeToolBar maps to a title.
     */
    private String mFragmentTag;
    private AddParkPlaceFragment addParkPlaceFragment;
    private ParkDetailFragment parkDetailFragment;
    private EditParkFragment editParkFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_info_detail);
        StatusBarUtils.setStatusBar(this);
        initFragments(savedInstanceState);
        findViewById(R.id.header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
    }

    private void initFragments(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // After a restore, the fragment manager has already re-added the fragments, so they are
        // looked up by tag instead of being created again. The one that is not hidden becomes
        // mFragment again.
        if (savedInstanceState != null) {
            parkRecordFragment = (ParkRecordFragment) fm.findFragmentByTag("ParkRecordFragment");
            addParkPlaceFragment= (AddParkPlaceFragment) fm.findFragmentByTag("AddParkPlaceFragment");
            parkDetailFragment= (ParkDetailFragment) fm.findFragmentByTag("ParkDetailFragment");
            editParkFragment= (EditParkFragment) fm.findFragmentByTag("EditParkFragment");
            // A null entry is a fragment that was never added before the restore; if more than one
            // fragment is not hidden, the last one in this array order becomes mFragment.
            for (Fragment f : new Fragment[]{parkRecordFragment, addParkPlaceFragment, parkDetailFragment, editParkFragment}) {
                if (f != null && !f.isHidden()) {
                    mFragment = f;
                    mFragmentTag = f.getTag();
                }
            }
        } else {
            // fromTag picks the starting screen; the int extras default to 0 when absent, and
            // houseName may be null.
            String fromTag = getIntent().getStringExtra("fragment_from_tag");
            int parkType=getIntent().getIntExtra("parkType",0);
            int parkId=getIntent().getIntExtra("parkId",0);
            String houseName=getIntent().getStringExtra("houseName");
            int houseId=getIntent().getIntExtra("houseId",0);
            // fromTag must be one of the three tags below. A null String makes the switch throw
            // NullPointerException, and any other value leaves mFragment null, so the isAdded call
            // below throws. The edit screen is never a starting screen here and is reached only
            // through change2EditPark.
            switch (fromTag) {
                case "ParkRecordFragment":
                    if (parkRecordFragment == null) {
                        parkRecordFragment = new ParkRecordFragment();
                    } else {
                        parkRecordFragment.setNewInstance();
                    }
                    mFragment = parkRecordFragment;
                    mFragmentTag = "ParkRecordFragment";
                    break;
                case "AddParkPlaceFragment":
                    if (addParkPlaceFragment==null){
                        addParkPlaceFragment=AddParkPlaceFragment.getInstance(houseName, houseId);
                    }else {
                        addParkPlaceFragment.setNewInstance(houseName, houseId);
                    }
                    mFragment = addParkPlaceFragment;
                    mFragmentTag = "AddParkPlaceFragment";
                    break;
                case "ParkDetailFragment":
                    if (parkDetailFragment==null){
                        parkDetailFragment=ParkDetailFragment.getInstance(parkId,parkType);

                    }else {
                        parkDetailFragment.setNewInstance(parkId,parkType);
                    }
                    mFragment=parkDetailFragment;
                    mFragmentTag="ParkDetailFragment";
                    break;
            }
        }
        // Adding and showing are separate commits; a fragment restored by the manager is already
        // added, so only the show runs for it.
        if (!mFragment.isAdded()) {
            fm.beginTransaction().add(R.id.layout_fragment, mFragment, mFragmentTag).commit();
        }
        fm.beginTransaction().show(mFragment).commit();
        changeToolBar();
    }
    //编辑车位

    public void change2EditPark(Integer parkId, Integer parkType, ParkInfoDetailDO park) {
        if (editParkFragment==null){
            editParkFragment=EditParkFragment.getInstance(parkId,parkType,park);
        }else {
            editParkFragment.setNewStance(parkId,parkType,park);
        }
        changeFragment(editParkFragment, "EditParkFragment");



    }
    /**
     * Maps mFragmentTag to the header title; a tag not listed leaves the current title unchanged.
     */
    private void changeToolBar() {
        String title="";
        switch (mFragmentTag) {
            case "ParkRecordFragment":
                title = "收费记录";
                setTitle(title);
                break;
            case "AddParkPlaceFragment":
                title="添加车位";
                setTitle(title);
                break;
            case "ParkDetailFragment":
                title="车位信息";
                setTitle(title);
                break;
            case "EditParkFragment":
                title="编辑车位";
                setTitle(title);
                break;
        }
    }
    /**
     * The tag is stored first so changeToolBar at the end picks the new title. mFragment is
     * replaced only after the transaction, because that transaction must hide the previous
     * fragment. commitAllowingStateLoss lets the swap run even after the activity state has been
     * saved, at the cost of that state not holding it.
     */
    private void changeFragment(Fragment targetFragment, String fragmentTag) {
        mFragmentTag = fragmentTag;
        if (!targetFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment, targetFragment, fragmentTag).commitAllowingStateLoss();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mFragment).show(targetFragment).commitAllowingStateLoss();
        mFragment = targetFragment;
        changeToolBar();
    }

    @Override
    protected void setLeftNoTitle() {
        TextView view = (TextView) findViewById(R.id.header_left);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseInfoDetailActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mFragment == parkDetailFragment) {
            finishAnim();
        } else if (mFragment == editParkFragment) {
            changeFragment(parkDetailFragment,"ParkDetailFragment");
        } else if (mFragment == addParkPlaceFragment) {
            finishAnim();
        }else if (mFragment==parkRecordFragment){
            finishAnim();
        }
    }
}
