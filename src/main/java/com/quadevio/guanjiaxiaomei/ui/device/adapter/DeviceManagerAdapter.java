/*
 * Feeds a ListView of devices in one of two modes chosen by setData: a check mode, where the swipe
 * buttons read present and lost and report through OnItemCheckClickListener, and a maintenance
 * mode, where the same buttons open DeviceMaintainActivity for maintenance or repair. Rows are
 * SlideSwipeLayout items reused through a ViewHolder kept in each row's tag. One shared swipe
 * listener tracks rows not reported closed in notCloseLayout and closes them all when any row
 * starts dragging, and setData closes them before redrawing. The update button opens
 * DeviceEditorActivity when the app reports a network connection and shows a short toast
 * otherwise.
 */
package com.quadevio.guanjiaxiaomei.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.ui.device.DeviceEditorActivity;
import com.quadevio.guanjiaxiaomei.ui.device.DeviceMaintainActivity;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.SlideView;
import com.quadevio.guanjiaxiaomei.view.swipe.SlideSwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理 的适配器；
 */
public class DeviceManagerAdapter extends BaseAdapter {
    /**
     * Backing list; null makes getCount report zero, while getItem needs a non-null list.
     */
    private List<DeviceVO> mListData;
    /**
     * Used to inflate rows, to read format strings, and as the Context handed to the navTo calls
     * on row clicks.
     */
    private Context mContext;
    private OnItemCheckClickListener mOnCheckClickListener;
    private boolean isSwipeChange;
    /**
     * True for check mode, false for maintenance mode; labels read it at bind time, but the click
     * handlers read it when tapped.
     */
    private boolean isCheckDevice;

    /**
     * Rows whose last reported state was anything but CLOSE; closeOpenView closes and drains them.
     */
    List<SlideSwipeLayout> notCloseLayout = new ArrayList<>();
    /**
     * Set on every row; a drag start in any row first closes all tracked rows, then the dragging
     * row is tracked again because DRAGING is not CLOSE.
     */
    private SlideSwipeLayout.OnSwipeStateChangedListener mOnSwipeStateChangedListener=new SlideSwipeLayout.OnSwipeStateChangedListener() {
        @Override
        public void onSwipeStateChanged(SlideSwipeLayout mSwipeLayout, SlideSwipeLayout.SwipeState swipeState) {
            if(swipeState== SlideSwipeLayout.SwipeState.DRAGING){
                closeOpenView();
            }
            if(swipeState== SlideSwipeLayout.SwipeState.CLOSE){
                notCloseLayout.remove(mSwipeLayout);
            }else{
                notCloseLayout.add(mSwipeLayout);
            }
        }
    };


    /**
     * Keeps only the context, which getView and the holders share.
     */
    public DeviceManagerAdapter(Context context, SlideView.OnSlideListener slideListener) {
        mContext = context;
    }

    public void setOnItemCheckClickListener(OnItemCheckClickListener checkClickListener) {
        mOnCheckClickListener = checkClickListener;
    }

    /**
     * isCheckDevice must not be null, since unboxing it into the boolean field throws
     * NullPointerException.
     */
    public void setData(List<DeviceVO> listData, Boolean isCheckDevice, boolean isSwipeChange) {
        mListData = listData;
        this.isCheckDevice = isCheckDevice;
        this.isSwipeChange = isSwipeChange;
        // Open rows are closed before the redraw; the new mode and swipe flag reach each row at
        // its next getView.
        if(notCloseLayout.size()>0){
            closeOpenView();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public DeviceVO getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SlideSwipeLayout slideSwipeLayout = (SlideSwipeLayout) convertView;
        ViewHolder holder;
        if (slideSwipeLayout == null) {
            // Inflated with a null root, so the item layout's root params are not applied against
            // the list.
            slideSwipeLayout = (SlideSwipeLayout) View.inflate(mContext, R.layout.layout_slide_item, null);
            holder = new ViewHolder(slideSwipeLayout);
            // The tag is set here rather than in the holder constructor, and the else branch reads
            // it back on reuse.
            slideSwipeLayout.setTag(holder);
        } else {
            holder = (ViewHolder) slideSwipeLayout.getTag();
        }
        if (slideSwipeLayout != null) {
            // Set on every bind because a recycled row keeps whatever swipe mode it last received.
            slideSwipeLayout.setSwipeChange(isSwipeChange);
            slideSwipeLayout.setOnSwipeStateChangedListener(mOnSwipeStateChangedListener);
        }
        DeviceVO item = getItem(position);
        holder.bindData(item);
        return slideSwipeLayout;
    }

    /**
     * Closes each tracked row and then empties the list; it runs on drag start, from setData, and
     * after a check-mode tap while offline.
     */
    private void closeOpenView() {
        for (int i = 0; i < notCloseLayout.size(); i++) {
            notCloseLayout.get(i).close();
        }
        notCloseLayout.clear();
    }
    /**
     * Holds a row's child views, found once at inflation; bindData rewrites all of them and
     * replaces the click listeners so they capture the current device.
     */
    public class ViewHolder {
        private TextView mDeviceName;
        private TextView mDeviceModel;
        private TextView mLevel;
        private TextView mFactory;
        private TextView mUseTime;
        private TextView mStatus;
        private TextView mInstallLocatiol;
        private TextView mUpdateInfo;
        private TextView mLastMaintainTime;//最近一次保养/点检时间；
        private TextView mRightMaintain;//右滑 保养
        private TextView mRightRepair;//右滑 维修
        LinearLayout linearLayout;
        private ImageView iv_oolean_lost; //判断是否是 报失的设备
        private TextView tvCode;//设备编号；

        public ViewHolder(View v) {
            mDeviceName = (TextView) v.findViewById(R.id.tv_device_name);//设备名称
            mDeviceModel = (TextView) v.findViewById(R.id.tv_device_model);//对应的设备型号
            mLevel = (TextView) v.findViewById(R.id.tv_device_level);
            mFactory = (TextView) v.findViewById(R.id.tv_device_brand);//厂家
            mUseTime = (TextView) v.findViewById(R.id.tv_device_use_time);//使用时间 ；
            mStatus = (TextView) v.findViewById(R.id.tv_device_status);//设备状态
            mInstallLocatiol = (TextView) v.findViewById(R.id.tv_device_install_location);//安放地点；
            mUpdateInfo = (TextView) v.findViewById(R.id.tv_device_update_info);// 更改信息；
            mLastMaintainTime = (TextView) v.findViewById(R.id.tv_device_last_time);//上次保养时间 ；
            mRightMaintain = (TextView) v.findViewById(R.id.tv_maintain_right);
            mRightRepair = (TextView) v.findViewById(R.id.tv_repair_right);
            linearLayout = (LinearLayout) v.findViewById(R.id.view_content);
            iv_oolean_lost = (ImageView) v.findViewById(R.id.iv_device_lost);//是否报失 标志;
            tvCode= (TextView) v.findViewById(R.id.tv_device_code);//设备编号；
        }

        public void bindData(final DeviceVO device) {
            mDeviceName.setText(device.typeAndName);//设备类型加上设备名称
            mDeviceModel.setText(String.format(mContext.getString(R.string.model), device.model));//设备型号

            mLevel.setText(device.level);
            mFactory.setText(String.format(mContext.getString(R.string.factory), device.factory));
            tvCode.setText(String.format(mContext.getString(R.string.code), device.getCode()));
            mUseTime.setText(String.format(mContext.getString(R.string.use_time), device.useDateText));
            mStatus.setText(device.statusName);
            mInstallLocatiol.setText(String.format(mContext.getString(R.string.install_location), device.installLocation));

            // Check mode shows the last check info and maintenance mode the last maintenance info;
            // an empty string is replaced by "无", so an empty checkInfo yields the check_time text
            // with "无". The info string must not be null, because isEmpty is called on it.
            if(isCheckDevice){// 点检 展示 点检的时间
                if (device.checkInfo.isEmpty()) {
                    mLastMaintainTime.setText(String.format(mContext.getString(R.string.check_time), "无"));
                } else {
                    mLastMaintainTime.setText(String.format(mContext.getString(R.string.check_time), device.checkInfo));
                }
            }else{//保养的时间
                if (device.maintainInfo.isEmpty()) {
                    mLastMaintainTime.setText(String.format(mContext.getString(R.string.maintain_time), "无"));
                } else {
                    mLastMaintainTime.setText(String.format(mContext.getString(R.string.maintain_time), device.maintainInfo));
                }
            }
            // The lost marker shows only when beLost is exactly 1.
            if (device.beLost == 1) {
                iv_oolean_lost.setVisibility(View.VISIBLE);
            } else {
                iv_oolean_lost.setVisibility(View.GONE);
            }
            mUpdateInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The editor opens only while the app reports a connection; offline taps show
                    // a toast instead.
                    if (App.getApp().isNetworkConnected()) {
                        DeviceEditorActivity.navTo(mContext, device.getId());
                    } else {
                        T.showShort("网络状况不好，请检查您的网络");
                    }
                }
            });

            // Both swipe buttons are relabelled on every bind, because a recycled row may have
            // shown the other mode.
            mRightMaintain.setText(isCheckDevice ? "在场" : "保养");
            mRightRepair.setText(isCheckDevice ? "报失" : "维修");

            mRightMaintain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In check mode the present button reports status "0" when a listener is set,
                    // and when the app reports no connection the tracked open rows are closed
                    // after the callback.
                    if (isCheckDevice) { // 点检
                        if (mOnCheckClickListener!=null) {
                            mOnCheckClickListener.onCheck(device, "0");
                        }
                        if (!App.getApp().isNetworkConnected()) {
                            closeOpenView();
                        }
                    } else {//非点检的 保养
                        // In maintenance mode this button opens the maintenance screen with false,
                        // while the repair button below passes true.
                        DeviceMaintainActivity.navTo(mContext, device, false);
                    }
                }
            });

            mRightRepair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点检时为报失
                    if (isCheckDevice) {
                        if(mOnCheckClickListener!=null){
                            // Sends status "1", the counterpart of the present button's "0".
                            mOnCheckClickListener.onCheck(device, "1");
                        }

                        if (!App.getApp().isNetworkConnected()) {
                            closeOpenView();
                        }
                    } else {//维修
                        DeviceMaintainActivity.navTo(mContext, device, true);
                    }
                }
            });

            // Tapping the row body opens the maintenance screen with false in either mode.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceMaintainActivity.navTo(mContext, device, false);
                }
            });


        }

    }

    /**
     * Callback for the check-mode swipe buttons; type is "0" from the present button and "1" from
     * the lost button.
     */
    public interface OnItemCheckClickListener{
        void onCheck(DeviceVO deviceVO, String type);
    }

}
