/*
 * Draws one calendar day cell from a DateInfo. Types 1 and 3 are greyed out. Other types show a
 * blue circle when pressed and a light blue cell background when selected. Type 4 shows a week
 * title instead of a day number.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quadevio.guanjiaxiaomei.R;

/**
 * The Butter Knife fields tvDay and dayLayout are filled by the generated binder, so they must be
 * bound before setData runs.
 */
public class CalendarCell extends BaseRelativeLayout implements ItemViewSetDataFunction {

    @BindView(R.id.day)
    TextView tvDay;
    @BindView(R.id.layout_day)
    RelativeLayout dayLayout;

    private Context mContext;
    /**
     * Caches the text colours from the layout so that unpressed cells can return to them after a
     * pressed state set them to white.
     */
    private ColorStateList mDefaultTextColors;

    public CalendarCell(Context context) {
        super(context);
        mContext = context;
    }

    public CalendarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CalendarCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_calendar_cell;
    }

    @Override
    public <T> void setData(T t) {
        // Any object other than a DateInfo fails this cast with a ClassCastException.
        DateInfo dateInfo = ((DateInfo) t);
        if (mDefaultTextColors == null) {
            // Captured on the first call, before this method changes any colour, so the layout's
            // own colours are what get stored.
            mDefaultTextColors = tvDay.getTextColors();
        }
        // Types 1 and 3 get grey text and a plain white background.
        if(dateInfo.getType() != 1 && dateInfo.getType() != 3){
            if(dateInfo.isPressed()){
                //点击产生的cell设置背景为圆形
                tvDay.setBackgroundResource(R.drawable.bg_blue_circle_point);
                // The text is set to white when the cell is pressed. A cell that is not
                // pressed gets its default text colour back.
                tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                tvDay.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                tvDay.setTextColor(mDefaultTextColors);
            }
            // For example, a type 2 cell that is both pressed and selected gets a blue circle,
            // white text and a light blue cell background.
            if(dateInfo.isSelected()){
                dayLayout.setBackgroundColor(mContext.getResources().getColor(R.color.blue_e6f7ff));
            }else{
                dayLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }else{
            //设置不可点击月的字体灰色
            tvDay.setTextColor(getContext().getResources().getColor(R.color.gray_d5));
            tvDay.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            dayLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // type 4 is the week title row
        if (dateInfo.getType() != 4) {
            // Appending an empty string turns the numeric result of getDate() into text.
            tvDay.setText(dateInfo.getDate().getDate() + "");
        } else {
            tvDay.setGravity(Gravity.CENTER);
            tvDay.setText(dateInfo.getWeekTitle());
        }
    }


}
