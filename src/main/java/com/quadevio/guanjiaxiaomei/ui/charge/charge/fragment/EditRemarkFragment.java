/*
 * Lets the user edit either the title or the remark of a record and submit it through a
 * ChargeBillDetailPresenter. The arguments from getInstance supply the id, the starting text and a
 * type: 0 selects the title with a 30-character limit, and any other value selects the remark with
 * a 300-character limit. Submit trims the input and calls modifyTitle or modifyRemark. On success,
 * showSuccess asks the host ChargeRecordActivity to switch back to the record detail for the same
 * id. setNewInstance reuses the fragment for another record or type.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeBillDetailBean;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeRecordActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeBillDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeBillDetailView;
import com.quadevio.guanjiaxiaomei.util.T;

/**
 * <p>Describe:编辑标题或者备注的fragment
 */
public class EditRemarkFragment extends ChargeBaseFragment implements ChargeBillDetailView {
    @BindView(R.id.edit_input) EditText editInput;
    @BindView(R.id.tv_submit) TextView tvSubmit;
    private ChargeBillDetailPresenter mPresenter;
    private Integer id;
    private String mContent;
    private int type;
    @Override public int getContentView() {
        return R.layout.fragment_edit_remark;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        id = bundle.getInt("id");
        mContent = bundle.getString("content");
        type = bundle.getInt("type", 0);
        if (mContent != null && !TextUtils.isEmpty(mContent)) {
            editInput.setText(mContent);
        }
        // The filter is added after the initial setText, so starting text longer than the limit is
        // kept whole; only later edits are limited.
        editInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(type == 0 ? 30 : 300) });
        mPresenter = new ChargeBillDetailPresenter(this);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // type and id are read when the button is clicked, so a change made by
                // setNewInstance also changes what submit sends, without a new listener.
                if (type == 0) {
                    mPresenter.modifyTitle(id, editInput.getText().toString().trim());
                }
                else {
                    mPresenter.modifyRemark(id, editInput.getText().toString().trim());
                }
            }
        });
    }

    public void setNewInstance(Integer id, String content, int type) {
        this.id = id;
        this.mContent = content;
        this.type = type;
        // The previous type's limit is dropped first, as setText would cut the new text to it.
        editInput.setFilters(new InputFilter[0]);
        if (mContent != null && !TextUtils.isEmpty(mContent)) {
            editInput.setText(mContent);
        }
        else {
            // Cleared explicitly so the previous record's text does not stay when the new content
            // is null or empty.
            editInput.setText("");
        }
        editInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(type == 0 ? 30 : 300) });
    }

    public static EditRemarkFragment getInstance(Integer id, String content, int type) {
        EditRemarkFragment fragment = new EditRemarkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("content", content);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void showDetail(ChargeBillDetailBean detailBean) {

    }

    /**
     * id is the current field value, so after setNewInstance the screen returns to the newly set
     * record.
     */
    @Override public void showSuccess() {
        T.showShort("修改成功");
        ((ChargeRecordActivity)getActivity()).change2RecordDetail(id);
    }

    @Override public void showLoading() {

    }

    @Override public void hideLoading() {

    }

    @Override public void showError(String code, String msg) {
        T.showShort(msg);
    }
}
