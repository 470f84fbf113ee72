/*
 * Builds and renders a flat list for a transfer registration's current state. setData replaces the
 * rows with an owner title, the owner params, a pending-fees title, and then either one row per
 * pending payment or a single no-arrears row, and it refreshes the list. getView draws title rows
 * with the blue title layout and all other rows as key/value pairs. The fees title links to
 * ChargeWuYeActivity for the stored park id only when payments exist. Until setData runs, the list
 * is empty.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.transfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.TransRegInfoVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChargeWuYeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.ChargeData;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TransferRegCurrentAdapter extends BaseAdapter {

    /**
     * Set by setData and read by the fee link's click handler.
     */
    private int mParkId;
    private String mParkName;

    private List<KvVO> mListData = new ArrayList<>();
    private Context mContext;


    public TransferRegCurrentAdapter(Context c) {
        mContext = c;
    }

    public void setData(TransRegInfoVO data, int parkId, String parkName) {
        mParkId = parkId;
        mParkName = parkName;
        mListData.clear();
        KvVO kvVO = new KvVO();
        kvVO.text = "所有者信息";
        kvVO.hasTitle = true;
        mListData.add(0, kvVO);
        // add all params for list
        mListData.addAll(1, data.params);

        KvVO fufei = new KvVO();
        fufei.text = "待缴费用";
        // The value is set only when payments exist, and getView shows the link only for a remark
        // title with a non-empty value.
        if (data.payList != null && data.payList.size() > 0){
            fufei.value = "去缴费";
        }
        fufei.hasTitle = true;
        fufei.hasRemark = true;
        mListData.add(mListData.size(), fufei);

        // Example: two params and three payments give 1+2+1+3 = 7 rows; with no payments, the
        // single no-arrears row gives 5.
        if (data.payList != null && data.payList.size() > 0) {
            List<KvVO> fufeiList = new ArrayList<>();
            for (TransRegInfoVO.TransInfo transInfo : data.payList) {
                KvVO kv = new KvVO();
                kv.text = transInfo.productTypeName;
                // Each amount goes through StringUtils.convert2Money and is then placed into the
                // string_money format resource.
                kv.value = String.format(mContext.getString(R.string.string_money), StringUtils.convert2Money(transInfo.amount));
                fufeiList.add(kv);
            }
            mListData.addAll(mListData.size(), fufeiList);
        } else {
            KvVO kv = new KvVO();
            kv.text = "无欠费";
            mListData.add(mListData.size(), kv);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public KvVO getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        KvVO vo = getItem(position);
        if (vo.hasTitle) {
            view = LayoutInflater.from(mContext).inflate(R.layout.park_kv_blue_title_view, null);
            ((TextView) view.findViewById(R.id.tv_title_key)).setText(vo.text);
            TextView tvRemark = (TextView) view.findViewById(R.id.tv_title_value);
            tvRemark.setVisibility(vo.hasRemark ? View.VISIBLE : View.GONE);
            tvRemark.setText(vo.value);
            // Only the fees title sets hasRemark, so the owner title's value view stays hidden.
            if (vo.hasRemark && StringUtils.isNotEmpty(vo.value)) {
                tvRemark.setVisibility(View.VISIBLE);
                tvRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes flag 1 with the park id and name, the same arguments the success
                        // screen uses for a parking-space payment.
                        ChargeWuYeActivity.navTo(mContext, new ChargeData(mParkId, 1, mParkName));
                    }
                });
            } else {
                tvRemark.setVisibility(View.GONE);
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.kv_list_item_view, null);
            ((TextView) view.findViewById(R.id.tv_key)).setText(vo.text);
            ((TextView) view.findViewById(R.id.tv_value)).setText(vo.value);
        }
        return view;
    }

}
