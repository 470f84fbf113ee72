/*
 * Shows the task items of one quality check as cards that can be swiped open to reveal a delete
 * action. setListData stores or appends items and records mChecked. When mChecked is 1, a card
 * with a result star image shows that image instead of its status, and swiping is turned off.
 * Swiping is also off while hasOperater is false. bindData hands each part of the card to
 * initHeadView, initBlades, initItemImage and settingColors. Taps on delete and on the card report
 * the item's bizType and bizId through OnCheckSwipeListener.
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
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskBlade;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskExeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.ViewUtils;
import com.quadevio.guanjiaxiaomei.view.MultiColorBar;
import com.quadevio.guanjiaxiaomei.view.image.head.CoverAdapter;
import com.quadevio.guanjiaxiaomei.view.image.head.CoverView;
import com.quadevio.guanjiaxiaomei.view.swipe.SwipeMenuLayout;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;

import java.util.ArrayList;
import java.util.List;

public class CheckDetailAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Activity act;
	private List<TaskItemVO> mListData;
	private OnCheckSwipeListener onSwipeListener;
	/**
	 * Read only in bindData, and setHasOperater does not notify, so rows already on screen keep
	 * their swipe setting until they rebind.
	 */
	private boolean hasOperater;
	/**
	 * Replaced on every setListData call, so the last call decides the result and swipe display
	 * for all rows, including ones appended earlier.
	 */
	private int mChecked;

	public interface OnCheckSwipeListener {
		/**
		 * Called with the tapped item's bizType and bizId, and only when a listener has been set.
		 */
		void onClickDelete(String bizType, long bizId);

		void onItemClick(String bizType, long bizId);
	}

	public CheckDetailAdapter(Activity cxt) {
		mInflater = LayoutInflater.from(cxt);
		act = cxt;
	}

	public void setHasOperater(boolean hasOperater) {
		this.hasOperater = hasOperater;
	}

	/**
	 * 设置数据集
	 * 
	 * @param listData
	 * @param checked
	 */
	public void setListData(List<TaskItemVO> listData, int checked) {
		// The first call adopts the caller's list object; later calls append to that same list.
		if (this.mListData == null) {
			this.mListData = listData;
		} else {
			this.mListData.addAll(listData);
		}
		this.mChecked = checked;
		notifyDataSetChanged();
	}

	public void setOnCheckSwipeListener(OnCheckSwipeListener onSwipeListener) {
		this.onSwipeListener = onSwipeListener;
	}

	// 清空列表
	public void clear() {
		if (this.mListData != null) {
			this.mListData.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 根据id删除对应的
	 * 
	 * @param id
	 */
	public void delItemById(long id) {
		if (this.mListData != null) {
			int s = getCount();
			// Removes only the first item whose bizId matches. The break keeps the loop from
			// reading past the shortened list.
			for (int i = 0; i < s; i++) {
				TaskItemVO item = mListData.get(i);
				if (item.bizId == id) {
					this.mListData.remove(i);
					break;
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public TaskItemVO getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift after a removal.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// The ViewHolder tags itself onto the view in its constructor, which is what the reuse
			// branch reads.
			convertView = mInflater.inflate(R.layout.item_check_detail_list_view, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bindData(getItem(position));
		return convertView;
	}

	/** view 容器 */
	public class ViewHolder {
		private CardView mCardView; // 卡片
		private ImageView mCheckResult; // 检查结果
		private SwipeMenuLayout mSwipeMenuLayout;
		private CoverView mHeads;
		private TextView mName, mSubName, mStatus, mHandTime, mContent, mRemoveView;
		private MultiColorBar mProgressBar;
		private GridLayout mImgViews;
		private LinearLayout mTaskLayout, mNameLayhout;
		private CornerTextView mHasUrgent, mCreateInfo;

		public ViewHolder(View view) {
			mCardView = (CardView) view.findViewById(R.id.ll_task_item_card);
			mCheckResult = (ImageView) view.findViewById(R.id.iv_check_result);
			mSwipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.sl_check_view);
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
			mImgViews = (GridLayout) view.findViewById(R.id.gl_image_views);
			// 检查单关联任务
			mTaskLayout = (LinearLayout) view.findViewById(R.id.ll_quote_layout); // 关联任务
			mHasUrgent = (CornerTextView) view.findViewById(R.id.tv_has_urgent); // 是否紧急
			mCreateInfo = (CornerTextView) view.findViewById(R.id.tv_create_info); // 上报人等信息

			mRemoveView = (TextView) view.findViewById(R.id.tv_remove_view);
			view.setTag(this);

		}

		public void bindData(final TaskItemVO item) {
			// 设置背景色
			mCardView.setCardBackgroundColor(Color.parseColor(item.backgroundColor));
			//检查结果
			if (1 == mChecked && StringUtils.isNotEmpty(item.qualityCheckResultStarImage)) {
				mCheckResult.setVisibility(View.VISIBLE);
				GUtils.get().loadImage(mCheckResult.getContext(), item.qualityCheckResultStarImage, mCheckResult);
				mStatus.setVisibility(View.GONE);
			} else {
				mCheckResult.setVisibility(View.GONE);
				mStatus.setVisibility(View.VISIBLE);
				mStatus.setText(item.statusName); // 状态
			}
			
			// Swiping is on only when mChecked is not 1 and hasOperater is true.
			mSwipeMenuLayout.setSwipeEnable( (1 == mChecked ||!hasOperater) ? false:true);
			mHandTime.setVisibility(View.GONE);

			initHeadView(item);
			initBlades(item);
			initItemImage(item);
			// 是否展示关联任务
			mTaskLayout.setVisibility(View.GONE);

			mHasUrgent.setVisibility(item.isUrgent == 0 ? View.GONE : View.VISIBLE);
			mCreateInfo.setVisibility(StringUtils.isEmpty(item.publishInfo) ? View.GONE : View.VISIBLE);
			mCreateInfo.setText(item.publishInfo);
			// 设置任务内容
			String html = new StringBuilder(StringUtils.textColorFormat(mContent.getResources().getColor(R.color.base_blue),
					item.prefixContent)).append(item.content).toString();
			mContent.setText(Html.fromHtml(html));

			// 根据背景色变更前台其他颜色的变化
			settingColors(item);
			mHasUrgent.requestLayout();
			mCreateInfo.requestLayout();

			// 删除事件处理
			mRemoveView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes the menu before reporting, so the reused row is not left swiped open.
					mSwipeMenuLayout.smoothClose();
					if (onSwipeListener != null) {
						onSwipeListener.onClickDelete(item.bizType, item.bizId);
					}
				}
			});

			// item 事件处理
			mCardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onSwipeListener != null) {
						onSwipeListener.onItemClick(item.bizType, item.bizId);
					}
				}
			});
		}

		/**
		 * 初始化评分条显示
		 * 
		 * @param item
		 */
		private void initBlades(final TaskItemVO item) {
			// 加载检查类目评分
			mProgressBar.setVisibility(item.bladeList == null || item.bladeList.size() == 0 ? View.GONE : View.VISIBLE);
			// Each blade becomes one segment, coloured from its backgroundColor and weighted by
			// its score cut to an int: scores 5.9, 3 and 1 give weights 5, 3 and 1.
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
		}

		/**
		 * 初始化图片格式显示
		 * 
		 * @param item
		 */
		private void initItemImage(final TaskItemVO item) {
			// The GridLayout belongs to a recycled row, so it must be emptied first or images from
			// earlier items would pile up.
			this.mImgViews.removeAllViews();
			if (item.imageList != null) {
				final int imgSize = item.imageList.size();
				final ArrayList<String> proImgs = new ArrayList<String>();
				int width = ScreenUtils.getScreenWidth(act);
				for (int i = 0; i < imgSize; i++) {
					final String url = item.imageList.get(i);
					final int index = i;
					// All the click handlers from this bind share proImgs, which is filled before
					// any tap can happen, so each tap opens the full list at that image's index.
					proImgs.add(index, url);
					ImageView mImage = ViewUtils.createImageView(act, width, 4);
					GUtils.get().loadImage(act, url, R.drawable.iv_reading, mImage);
					mImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 查看大图
							BrowseUtil.imageBrower(act, index, 5, proImgs);
						}
					});
					mImgViews.addView(mImage);
				}
			}
		}

		/** 初始化头像显示 **/
		private void initHeadView(final TaskItemVO item) {
			if (item.executorList != null && item.executorList.size() > 0) {
				// Only a single executor shows the name row, with the category in brackets when
				// present, for example "(Cleaning)".
				mNameLayhout.setVisibility(item.executorList.size() > 1 ? View.GONE : View.VISIBLE);
				TaskExeVO exe = item.executorList.get(0);
				mName.setText(StringUtils.isEmpty(exe.userName) ? "" : exe.userName);
				String subTitle = "";
				if (StringUtils.isNotEmpty(exe.categoryName)) {
					subTitle = "(" + exe.categoryName + ")";
				}
				mSubName.setText(subTitle);
			} else {
				// With no executors, one blank TaskExeVO is stored into the item so the avatar
				// view gets a non-empty list. From the next bind on, the item takes the branch
				// above.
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
		}

		/**
		 * 根据背景色设置文字颜色
		 * 
		 * @param item
		 */
		private void settingColors(TaskItemVO item) {
			Resources r = mContent.getResources();
			Drawable leftDraw = null;
			// Only the exact lowercase "#ffffff" counts as a white card. Every other colour gets
			// white text, and the two tags use the card colour on white.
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
