/*
 * Builds ImageView and TextView children whose size comes from a column count, for laying out rows
 * or grids in code.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewUtils {

	public static ImageView createImageView(Context c, int sWidth, int colum_n) {
		ImageView iv = new ImageView(c);
		// Width per column minus 4 px per column: sWidth 1080 with 3 columns gives 360 - 12 = 348.
		// That square size replaces the MATCH_PARENT and WRAP_CONTENT values just below.
		int ivWidth = sWidth / colum_n - 4 * colum_n;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.width = ivWidth;
		lp.height = ivWidth;
		iv.setLayoutParams(lp);
		iv.setScaleType(ImageView.ScaleType.FIT_XY); // 拉伸图片填满边框
		iv.setPadding(0, 0, 8, 0); // 右
		return iv;
	}

	public static TextView createTextView(Context c, int colum_n) {
		TextView tv = new TextView(c);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(14);
		// 每个tv平均宽度
		int widthTV = ScreenUtils.getScreenWidth(c) / colum_n - DensityUtil.dip2px(c, 32);
		GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
		lp.width = widthTV;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.setMargins(8, 10, 8, 10); // 左 上 右 下
		tv.setLayoutParams(lp);
		tv.setPadding(5, 11, 5, 11); // 左 上 右 下
		return tv;
	}

}
