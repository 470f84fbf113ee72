/*
 * Shows the devices linked to one QR code as swipeable rows, and lets the user unlink a device
 * from that code. getView recycles or inflates a SlideSwipeLayout row, and ViewHolder.bindData
 * fills it and wires its tap handlers. The delete action passes qrId and the device id to
 * QRCodeEditPresenter. The presenter reports back through this adapter's QRCodeEditView methods,
 * so a success posts a refresh event on RxBus. The swipe listener and closeOpenView share
 * notCloseLayout, so starting a drag on one row closes the other open rows.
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
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.ui.device.DeviceEditorActivity;
import com.quadevio.guanjiaxiaomei.ui.device.DeviceMaintainActivity;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.QRCodeEditPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.QRCodeEditView;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.swipe.SlideSwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class QrCodeEditAdapter extends BaseAdapter implements QRCodeEditView {
    private Context mContext;
    private List<DeviceVO> mListData;
    /**
     * Applied to every row, new or recycled, on each getView, so a change made through setData
     * reaches existing rows when they rebind.
     */
    private boolean isSwipeChange;
    /**
     * The QR code id sent with every delete request; it stays 0 until setData sets it.
     */
    private int qrId;
    /**
     * Created once on the first setData call and reused afterwards. Rows only exist after setData,
     * because getCount is 0 while the list is null.
     */
    QRCodeEditPresenter presenter;

    public QrCodeEditAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is stored as given, not copied, and a null list shows zero rows. Rows left open are
     * closed before the redraw so recycled views do not keep a stale open state.
     */
    public void setData(List<DeviceVO> listData, int qrId,boolean isSwipe) {
        this.mListData = listData;
        this.isSwipeChange = isSwipe;
        if (notCloseLayout.size() > 0) {
            closeOpenView();
        }
        this.qrId=qrId;
        if (presenter==null){
            presenter= new QRCodeEditPresenter(this);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public DeviceVO getItem(int position) {
        // Throws if mListData is null; the list view only asks for positions below getCount, so
        // the list is set by then.
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items shift in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The cast needs every recycled view to come from this adapter, whose item_list_device
        // root is a SlideSwipeLayout.
        SlideSwipeLayout view = (SlideSwipeLayout) convertView;
        if (view == null) {
            view = (SlideSwipeLayout) View.inflate(mContext, R.layout.item_list_device, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (view != null) {
            view.setSwipeChange(isSwipeChange);
            view.setOnSwipeStateChangedListener(mOnSwipeStateChangedListener);
        }
        final DeviceVO device = getItem(position);
        // bindData resets every text, the visibility and the listeners, because a recycled holder
        // still carries the previous row's values.
        holder.bindData(device);
        return view;
    }

    /**
     * Looks up the child views once per inflated row. As an inner class it reads mContext,
     * presenter and qrId from the adapter when a tap happens.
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
        private TextView mLastMaintainTime;
        private TextView mTvDeleteDevice;
        LinearLayout linearLayout;
        private ImageView iv_oolean_lost;
        private TextView tvCode;

        public ViewHolder(View v) {
            mDeviceName = (TextView) v.findViewById(R.id.tv_device_name);
            mDeviceModel = (TextView) v.findViewById(R.id.tv_device_model);
            mLevel = (TextView) v.findViewById(R.id.tv_device_level);
            mFactory = (TextView) v.findViewById(R.id.tv_device_brand);
            mUseTime = (TextView) v.findViewById(R.id.tv_device_use_time);
            mStatus = (TextView) v.findViewById(R.id.tv_device_status);
            mInstallLocatiol = (TextView) v.findViewById(R.id.tv_device_install_location);
            mUpdateInfo = (TextView) v.findViewById(R.id.tv_device_update_info);
            mLastMaintainTime = (TextView) v.findViewById(R.id.tv_device_last_time);
            mTvDeleteDevice = (TextView) v.findViewById(R.id.tv_maintain_right);
            linearLayout = v.findViewById(R.id.view_content);
            iv_oolean_lost = (ImageView) v.findViewById(R.id.iv_device_lost);
            tvCode = (TextView) v.findViewById(R.id.tv_device_code);
        }

        public void bindData(final DeviceVO device) {
            mDeviceName.setText(device.typeAndName);
            mDeviceModel.setText("型号:" + device.model);
            mLevel.setText(device.level);
            mFactory.setText("厂家:" + device.factory);
            tvCode.setText("编号:" + device.getCode());
            mUseTime.setText(String.format(mContext.getString(R.string.use_time), device.useDateText));
            mStatus.setText(device.statusName);
            mInstallLocatiol.setText(String.format(mContext.getString(R.string.install_location), device.installLocation));
            // maintainInfo must be non-null. Empty text shows "无"; otherwise hyphens are stripped,
            // so "12-3" is shown as "123".
            if (device.maintainInfo.isEmpty()) {
                mLastMaintainTime.setText(String.format(mContext.getString(R.string.maintain_time), "无"));
            } else {
                String maintainInfo = device.maintainInfo.replace("-", "");
                mLastMaintainTime.setText(String.format(mContext.getString(R.string.maintain_time), maintainInfo));
            }

            // Only the value 1 shows the lost marker; any other value hides it, which also clears
            // a marker left on a recycled row.
            if (device.beLost == 1) {
                iv_oolean_lost.setVisibility(View.VISIBLE);
            } else {
                iv_oolean_lost.setVisibility(View.GONE);
            }

            mUpdateInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The editor opens only while the network is connected; otherwise a toast asks
                    // the user to check the network settings.
                    if (App.getApp().isNetworkConnected()) {
                        // 编辑设备
                        DeviceEditorActivity.navTo(mContext, device.getId());
                    } else {
                        T.showShort("请检查网络设置");
                    }
                }
            });

            mTvDeleteDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is turned into text and then parsed as an int, so an id of 42 becomes
                    // "42" and then 42. It must fit the int range, or the parse throws.
                    presenter.deleteDeviceFromQrids(qrId,Integer.valueOf(String.valueOf(device.getId())));
                }
            });
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设备保养
                    DeviceMaintainActivity.navTo(mContext, device, false);
                }
            });


        }
    }


    /**
     * Holds rows whose last swipe state was not CLOSE. A row is added on each non-CLOSE change,
     * and one entry is removed on CLOSE.
     */
    List<SlideSwipeLayout> notCloseLayout = new ArrayList<SlideSwipeLayout>();

    private void closeOpenView() {
        for (int i = 0; i < notCloseLayout.size(); i++) {
            notCloseLayout.get(i).close();
        }
        notCloseLayout.clear();
    }

    /**
     * On DRAGING, every tracked row is closed first, and then the dragging row is added, leaving
     * it as the only tracked open row.
     */
    private SlideSwipeLayout.OnSwipeStateChangedListener mOnSwipeStateChangedListener = new SlideSwipeLayout.OnSwipeStateChangedListener() {
        @Override
        public void onSwipeStateChanged(SlideSwipeLayout swipeLayout, SlideSwipeLayout.SwipeState state) {
            if (state == SlideSwipeLayout.SwipeState.DRAGING) {
                closeOpenView();
            }
            if (state == SlideSwipeLayout.SwipeState.CLOSE) {
                notCloseLayout.remove(swipeLayout);
            } else {
                notCloseLayout.add(swipeLayout);
            }
        }
    };

    /**
     * No progress indicator is shown while the presenter works; hideLoading is likewise empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only the message is shown; the code is ignored.
     */
    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }


    /**
     * Not needed here, since the list content comes only through setData.
     */
    @Override
    public void getDeviceList(List<DeviceVO> deviceVOList) {

    }


    /**
     * The adapter's own list is not changed here; subscribers to this event are expected to reload
     * and call setData again.
     */
    @Override
    public void upDateSuccess() {
        RxBus.getDefault().postEvent("rx_bux_quid_link_changed_refresh_event");
    }
}
