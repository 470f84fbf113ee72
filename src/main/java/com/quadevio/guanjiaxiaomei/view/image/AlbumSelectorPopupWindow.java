/*
 * Shows album names in a single-choice list that drops down from an anchor view, and reports the
 * index of the tapped row. The ListView is built once in the constructor. Each showAsDropDown call
 * replaces its adapter with names from the given albums and checks the current index before
 * showing. A tap dismisses the window first and then passes the position to the listener.
 */
package com.quadevio.guanjiaxiaomei.view.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quadevio.guanjiaxiaomei.data.entitys.image.AlbumVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择弹窗：列出所有相册，当前相册选中
 */
public class AlbumSelectorPopupWindow extends PopupWindow {

    private final Context mContext;
    private final ListView mListView;
    private final SelectorListener mListener;

    public interface SelectorListener {
        void onSelected(int pos);
    }

    public AlbumSelectorPopupWindow(Context context, SelectorListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        mListView = new ListView(context);
        mListView.setBackgroundColor(0xFFFFFFFF);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // position is the row index, which matches the index in the albums list most recently
        // passed to showAsDropDown.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(position);
                }
            }
        });
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so taps outside close the window; the transparent
        // background drawable lets PopupWindow handle those outside touches.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void showAsDropDown(View anchor, List<AlbumVO> albums, int selectIndex) {
        List<String> names = new ArrayList<>();
        // A null list shows an empty popup instead of failing.
        if (albums != null) {
            for (AlbumVO album : albums) {
                names.add(album.getAlbumName());
            }
        }
        mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names));
        // An out-of-range index, such as -1, leaves no row checked.
        if (selectIndex >= 0 && selectIndex < names.size()) {
            mListView.setItemChecked(selectIndex, true);
        }
        showAsDropDown(anchor);
    }
}
