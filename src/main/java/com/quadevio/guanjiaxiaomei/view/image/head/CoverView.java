/*
 * Draws up to four round avatars in a row, each overlapping the one before it by a third of its
 * width, followed by a "+n" label when there are more executors. setData rebuilds all children on
 * every call and leaves image loading to the CoverAdapter, so without setAdapter the avatars show
 * only their ring background.
 */
package com.quadevio.guanjiaxiaomei.view.image.head;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskExeVO;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.List;

/**
 * 执行人头像：依次叠放的圆形头像，最多显示4个，多的显示"+n"
 */
public class CoverView extends FrameLayout {

    private static final int MAX_SHOW = 4;
    private CoverAdapter mAdapter;

    public CoverView(Context context) {
        super(context);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CoverAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * @param bgColor 头像描边颜色（卡片背景色），空时白色
     */
    public void setData(List<TaskExeVO> executors, String bgColor) {
        removeAllViews();
        if (executors == null || executors.isEmpty()) {
            return;
        }
        // Each avatar is 28dp, and each one starts two thirds of a size after the previous one.
        // Example: density 2 gives a size of 56px and a step of 37px, so the left edges are 0, 37,
        // 74 and 111.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        int step = size * 2 / 3;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        int border = TextUtils.isEmpty(bgColor) ? Color.WHITE : Color.parseColor(bgColor);
        int count = Math.min(executors.size(), MAX_SHOW);
        for (int i = 0; i < count; i++) {
            CircleImageView head = new CircleImageView(getContext());
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setColor(border);
            head.setBackground(ring);
            // Padding of about 1/14 of the size leaves the ring background visible around the
            // clipped photo as a border; 56px gives 4px.
            int pad = size / 14;
            head.setPadding(pad, pad, pad, pad);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = i * step;
            addView(head, lp);
            if (mAdapter != null) {
                mAdapter.onLoadImage(getContext(), head, executors.get(i).avatarUrl);
            }
        }
        if (executors.size() > MAX_SHOW) {
            TextView more = new TextView(getContext());
            more.setText("+" + (executors.size() - MAX_SHOW));
            more.setTextSize(11);
            more.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(size, size);
            // The label starts half a step past where a fifth avatar would begin; with a step of
            // 37 that is 4*37+18 = 166.
            lp.leftMargin = count * step + step / 2;
            addView(more, lp);
        }
    }
}
