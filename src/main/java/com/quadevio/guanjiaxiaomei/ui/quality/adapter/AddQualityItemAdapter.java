/*
 * Shows quality-check task cards in a list, each with a checkbox, so the user can pick tasks to
 * add. setListData stores or appends TaskItemVO rows. getView inflates or reuses a row, and the
 * TaskHolder kept in the row's tag binds one item into it. The selection lives on the items
 * themselves: the checkbox, clickCheckAll and getChecked all read or write each item's hasChecked
 * flag. A checkbox tap also notifies the OnItemCheckListener so the caller can refresh any totals.
 */
package com.quadevio.guanjiaxiaomei.ui.quality.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskBlade;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskExeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.view.MultiColorBar;
import com.quadevio.guanjiaxiaomei.view.image.head.CoverAdapter;
import com.quadevio.guanjiaxiaomei.view.image.head.CoverView;
import com.quadevio.guanjiaxiaomei.view.nine.NineGridViewAdapter;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLayout;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLoader;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddQualityItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Activity act;
	private List<TaskItemVO> mListData;
	/**
	 * Reused on every getChecked call: it is cleared and refilled, so a set returned earlier
	 * changes when getChecked is called again.
	 */
	private Set<Long> checkIds = new HashSet<Long>();
	private OnItemCheckListener mOnItemCheckListener;

	public interface OnItemCheckListener {
		void checkItem();
	}

	public AddQualityItemAdapter(Activity context) {
		mInflater = LayoutInflater.from(context);
		act = context;
	}

	/**
	 * 设置数据集
	 * 
	 * @param listData
	 */
	public void setListData(List<TaskItemVO> listData) {
		// The first call adopts the caller's list object itself, so later appends through addAll
		// change that same list. A null first argument leaves the adapter empty.
		if (this.mListData == null) {
			this.mListData = listData;
		} else {
			this.mListData.addAll(listData);
		}
		notifyDataSetChanged();
	}

	public void setOnItemCheckListener(OnItemCheckListener itemCheckListener) {
		mOnItemCheckListener = itemCheckListener;
	}

	/**
	 * 删除一项
	 * 
	 * @param id
	 */
	public void removeItem(long id) {
		if (this.mListData != null) {
			int s = this.mListData.size();
			for (int i = 0; i < s; i++) {
				TaskItemVO item = mListData.get(i);
				// Only the first item with a matching bizId is removed. The break is also required
				// because removing shrinks the list while s stays at the old size, which would
				// later read past the end.
				if (item.bizId == id) {
					this.mListData.remove(i);
					break;
				}
			}
			// Notifies even when no item matched, which just rebinds the visible rows.
			notifyDataSetChanged();
		}
	}

	/** 清空数据 */
	public void clear() {
		if (this.mListData != null) {
			this.mListData.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Sets the flag on every item, then notifies so each visible checkbox rebinds from its item's
	 * new flag.
	 */
	public void clickCheckAll(boolean checkAll) {
		if (mListData != null) {
			for (TaskItemVO itme : mListData) {
				itme.setHasChecked(checkAll);
			}
			notifyDataSetChanged();
		}

	}

	/**
	 * Collects the bizId of every checked item into a set, so duplicates collapse: checked items
	 * with ids 7, 9 and 7 give {7, 9}.
	 */
	public Set<Long> getChecked() {
		checkIds.clear();
		if (mListData != null) {
			for (TaskItemVO itme : mListData) {
				if (itme.getHasChecked()) {
					checkIds.add(itme.bizId);
				}
			}
		}
		return checkIds;
	}

	@Override
	public int getCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public TaskItemVO getItem(int position) {
		// Called only for positions below getCount, which is 0 while no list has been set.
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id names a different item once an earlier row is
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskHolder holder = null;
		if (convertView == null) {
			// The TaskHolder constructor stores itself as the view's tag, and the reuse branch
			// below depends on that.
			convertView = mInflater.inflate(R.layout.check_item_quality_list_view, null);
			holder = new TaskHolder(convertView);
		} else {
			holder = (TaskHolder) convertView.getTag();
		}
		holder.bindData(position);
		return convertView;
	}

	/** view 容器 */
	public class TaskHolder {
		private CheckBox mCheckBox;
		private CardView mCardView;
		private CoverView mHeads;
		private TextView mName, mSubName, mStatus, mHandTime, mContent;
		private MultiColorBar mProgressBar;
		private NineImageLayout mImgViews;
		private LinearLayout mTaskLayout, mNameLayhout;
		private CornerTextView mHasUrgent, mCreateInfo;
		private NineGridViewAdapter mImageAdapter;

		public TaskHolder(View view) {
			mCheckBox = (CheckBox) view.findViewById(R.id.cb_check_item);
			mCardView = (CardView) view.findViewById(R.id.ll_task_item_card);
			mHeads = (CoverView) view.findViewById(R.id.cv_heads);
			mNameLayhout = (LinearLayout) view.findViewById(R.id.ll_name_layout);
			mName = (TextView) view.findViewById(R.id.tv_name);
			mSubName = (TextView) view.findViewById(R.id.tv_sub_name);
			mStatus = (TextView) view.findViewById(R.id.tv_status);
			mHandTime = (TextView) view.findViewById(R.id.tv_handle_time);
			// 进度条
			mProgressBar = (MultiColorBar) view.findViewById(R.id.h_progress_bar);
			// 内容
			mContent = (TextView) view.findViewById(R.id.tv_content);
			// 动态图片
			mImgViews = (NineImageLayout) view.findViewById(R.id.gl_image_views);
			// 检查单关联任务
			mTaskLayout = (LinearLayout) view.findViewById(R.id.ll_quote_layout); // 关联任务
			mHasUrgent = (CornerTextView) view.findViewById(R.id.tv_has_urgent); // 是否紧急
			mCreateInfo = (CornerTextView) view.findViewById(R.id.tv_create_info); // 上报人等信息

			// One image adapter per holder, reused on every bind. A tap copies the image paths
			// into a new ArrayList and opens the large-image browser at the tapped index.
			mImageAdapter = new NineGridViewAdapter(view.getContext(), null) {
				@Override
				public void onImageItemClick(Context context, NineImageLayout nineGridView, int index, List<String> imageInfo) {
					ArrayList<String> list = new ArrayList<String>(imageInfo.size());
					for (String path : imageInfo) {
						list.add(path);
					}
					// 查看大图
					BrowseUtil.imageBrower(act, index, 5, list);
				}
			};
			NineImageLayout.setImageLoader(new NineImageLoader());
			// Attaching the holder to the row lets getView fetch it again when the row is
			// recycled.
			view.setTag(this);

		}

		public void bindData(int position) {
			final TaskItemVO item = getItem(position);
			if (item == null) {
				return;
			}

			// Set from the item every time, so a recycled row never keeps the previous item's
			// check state.
			mCheckBox.setChecked(item.getHasChecked());
			// 设置背景色
			mCardView.setCardBackgroundColor(Color.parseColor(item.backgroundColor));
			mStatus.setText(item.statusName); // 状态
			mHandTime.setVisibility(View.GONE);

			if (item.executorList != null && item.executorList.size() > 0) {
				// The name row is shown only for a single executor. It shows that executor's name,
				// plus the category in brackets when one is set.
				mNameLayhout.setVisibility(item.executorList.size() > 1 ? View.GONE : View.VISIBLE);
				TaskExeVO exe = item.executorList.get(0);
				mName.setText(StringUtils.isEmpty(exe.userName) ? "" : exe.userName);
				String subTitle = "";
				if (StringUtils.isNotEmpty(exe.categoryName)) {
					subTitle = "(" + exe.categoryName + ")";
				}
				mSubName.setText(subTitle);
			} else {
				// With no executors, one blank TaskExeVO is written into the item so the head view
				// always gets a non-empty list. This changes the item: on the next bind it takes
				// the branch above and shows an empty name row.
				mNameLayhout.setVisibility(View.GONE);
				item.executorList = new ArrayList<TaskExeVO>(1);
				item.executorList.add(new TaskExeVO());
			}

			// 显示头像
			mHeads.setAdapter(new CoverAdapter() {
				@Override
				public void onLoadImage(Context context, ImageView imageView, String url) {
					if (imageView == null) {
						return;
					}
					GUtils.get().loadImage(context, url, R.drawable.iv_head, imageView);
				}
			});
			mHeads.setData(item.executorList, item.backgroundColor); // 设置头像数据

			// 加载检查类目评分
			mProgressBar.setVisibility(item.bladeList == null || item.bladeList.size() == 0 ? View.GONE : View.VISIBLE);

			// Each blade becomes one bar segment: its colour is parsed from backgroundColor and
			// its weight is the score cut to an int, so scores 3.7 and 2 give weights 3 and 2.
			if (item.bladeList != null && item.bladeList.size() > 0) {
				int s = item.bladeList.size();
				int[] colors = new int[s];
				float[] weights = new float[s];
				for (int i = 0; i < s; i++) {
					TaskBlade b = item.bladeList.get(i);
					colors[i] = Color.parseColor(b.backgroundColor);
					weights[i] = b.score.intValue();
				}
				mProgressBar.setColors(colors, weights);
			}

			// 设置图片
			if (item.imageList != null && item.imageList.size() > 0) {
				mImgViews.setVisibility(View.VISIBLE);
				// The shared adapter gets this item's images and is attached again, so the grid
				// redraws for the current item.
				mImageAdapter.setImageInfoList(item.imageList);
				mImgViews.setAdapter(mImageAdapter);
			} else {
				mImgViews.setVisibility(View.GONE);
			}

			// 是否展示关联任务
			mTaskLayout.setVisibility(View.GONE);
			// Any nonzero isUrgent shows the urgent tag.
			mHasUrgent.setVisibility(item.isUrgent == 0 ? View.GONE : View.VISIBLE);
			mCreateInfo.setVisibility(StringUtils.isEmpty(item.publishInfo) ? View.GONE : View.VISIBLE);
			mCreateInfo.setText(item.publishInfo);
			// 设置任务内容
			String html = new StringBuilder(StringUtils.textColorFormat(mContent.getResources().getColor(R.color.base_blue),
					item.prefixContent)).append(item.content).toString();
			// The prefix is wrapped in base_blue by textColorFormat and the content is appended
			// after it. The whole string is parsed as HTML, so any markup in the content is
			// interpreted.
			mContent.setText(Html.fromHtml(html));

			// 根据背景色变更前台其他颜色的变化
			settingColors(item);
			// Makes both corner tags measure again after their text and colours have changed.
			mHasUrgent.requestLayout();
			mCreateInfo.requestLayout();
			// A new listener is set on each bind so it captures this row's current item. It flips
			// only the flag, because the CheckBox has already redrawn its own state.
			mCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					item.setHasChecked(!item.getHasChecked());
					if (mOnItemCheckListener != null) {
						mOnItemCheckListener.checkItem();
					}
				}
			});
		}

		/**
		 * 根据背景色设置文字颜色
		 * 
		 * @param item
		 */
		private void settingColors(TaskItemVO item) {
			Resources r = mContent.getResources();
			Drawable leftDraw = null;
			// An exact string match: only lowercase "#ffffff" gets blue and dark text with red and
			// grey tags. Any other value, including "#FFFFFF", gets white text with white tags
			// drawn in the card colour.
			if ("#ffffff".equals(item.backgroundColor)) {
				mName.setTextColor(r.getColor(R.color.base_blue));
				mSubName.setTextColor(r.getColor(R.color.base_blue));
				mStatus.setTextColor(r.getColor(R.color.base_blue));
				mContent.setTextColor(r.getColor(R.color.black_3));
				mHasUrgent.setTextColor(r.getColor(R.color.white));
				mHasUrgent.setBgColor(r.getColor(R.color.red));
				mCreateInfo.setTextColor(r.getColor(R.color.white));
				mCreateInfo.setBgColor(r.getColor(R.color.gray_b2));
				leftDraw = r.getDrawable(R.drawable.iv_time_white);
				leftDraw.setBounds(0, 0, leftDraw.getMinimumWidth(), leftDraw.getMinimumHeight());
				mCreateInfo.setCompoundDrawables(leftDraw, null, null, null);
			} else {
				mName.setTextColor(r.getColor(R.color.white));
				mSubName.setTextColor(r.getColor(R.color.white));
				mStatus.setTextColor(r.getColor(R.color.white));
				mContent.setTextColor(r.getColor(R.color.white));
				mHasUrgent.setTextColor(Color.parseColor(item.backgroundColor));
				mHasUrgent.setBgColor(r.getColor(R.color.white));
				mCreateInfo.setTextColor(Color.parseColor(item.backgroundColor));
				mCreateInfo.setBgColor(r.getColor(R.color.white));

				leftDraw = r.getDrawable(R.drawable.iv_time_red);
				leftDraw.setBounds(0, 0, leftDraw.getMinimumWidth(), leftDraw.getMinimumHeight());
				mCreateInfo.setCompoundDrawables(leftDraw, null, null, null);
			}
		}
	}
}
