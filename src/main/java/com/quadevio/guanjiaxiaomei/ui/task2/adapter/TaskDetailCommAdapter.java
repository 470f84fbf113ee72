/*
 * Backs one list that shows either a task's progress messages or its comments, chosen by
 * mShowProgress, which starts true. getCount, getItem and getView all read the same flag, so
 * switching it with setShowProgress swaps the whole list. Progress rows inflate a timeline layout
 * picked by position and may carry an image grid. Comment rows use a recycled holder with an
 * avatar, an owner tag, images and an optional quoted reply. Clicks on a progress row or a reply
 * button go to the reply listener, and image taps open an image browser on the activity.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.MsgInfoVo;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskCommVO;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;
import com.quadevio.guanjiaxiaomei.view.nine.NineGridViewAdapter;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLayout;
import com.quadevio.guanjiaxiaomei.view.nine.NineImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailCommAdapter extends BaseAdapter {
    /**
     * Activity used to open the image browser and to load avatars.
     */
    private Activity mAct;
    private List<MsgInfoVo> mProcessList;
    private List<TaskCommVO> mCommList;
    private boolean mShowProgress = true;
    private LayoutInflater mInflater;
    private NineImageLoader mImageLoader;
    private OnItemReplyClickListener mReplyClickListener;

    public TaskDetailCommAdapter(Activity activity) {
        mAct = activity;
        mInflater = LayoutInflater.from(activity);
        mImageLoader = new NineImageLoader();
    }

    /**
     * Changing the mode refreshes at once, since both the count and the views depend on it.
     */
    public void setShowProgress(boolean hasShowProgress) {
        mShowProgress = hasShowProgress;
        notifyDataSetChanged();
    }

    /**
     * The first list is kept as given; later calls append into it, so paged comments build up
     * until clear empties them.
     */
    public void setCommList(List<TaskCommVO> listData) {
        if (mCommList == null) {
            mCommList = listData;
        } else {
            mCommList.addAll(listData);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the progress list outright, unlike setCommList, which appends.
     */
    public void setProcessList(List<MsgInfoVo> processList) {
        mProcessList = processList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the inflater set in the constructor; only views inflated after this call use it.
     */
    public void setInflater(LayoutInflater inflater) {
        mInflater = inflater;
    }

    /**
     * Empties the comments without calling notifyDataSetChanged; a following setCommList call does
     * that.
     */
    public void clear() {
        if (mCommList != null) {
            mCommList.clear();
        }
    }

    public TaskCommVO getTaskComm(int index) {
        return mCommList.get(index);
    }

    public void setOnItemReplyClickListener(OnItemReplyClickListener replyClickListener) {
        mReplyClickListener = replyClickListener;
    }

    @Override
    public int getCount() {
        // Counts only the list for the current mode, and a null list counts as zero; e.g. progress
        // mode with 3 messages and 10 comments gives 3.
        int count = 0;
        if (mShowProgress) {
            if (mProcessList != null) {
                count = mProcessList.size();
            }
        } else {
            if (mCommList != null) {
                count = mCommList.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mShowProgress ? mProcessList.get(position) : mCommList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mShowProgress) {
            // Layouts are chosen by place, and convertView is always replaced, so progress rows
            // are never reused. A single message uses the standalone layout. Otherwise the first
            // row gets the top layout, the last gets the bottom one and the rest get the middle
            // one; with 3 messages, positions 0, 1 and 2 get top, middle and bottom.
            final int size = mProcessList.size();
            final MsgInfoVo msg = mProcessList.get(position);

            if (size == 1) {
                convertView = mInflater.inflate(R.layout.task_detail_process_only_layout, null);
            } else if (position == 0) {
                convertView = mInflater.inflate(R.layout.task_detail_process_top_layout, null);
            } else if (position == (size - 1)) {
                convertView = mInflater.inflate(R.layout.task_detail_process_bottom_layout, null);
            } else {
                convertView = mInflater.inflate(R.layout.task_detail_process_layout, null);
            }
            TextView mContent = (TextView) convertView.findViewById(R.id.tv_task_content);
            TextView tvLocation = (TextView) convertView.findViewById(R.id.tv_task_confirm_location);

            if (StringUtils.isEmpty(msg.location)) {
                tvLocation.setVisibility(View.GONE);
            } else {
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(msg.location);
            }
            TextView mTaskTime = (TextView) convertView.findViewById(R.id.tv_task_create_time);
            mContent.setText(msg.msg);
            mTaskTime.setText(msg.createdTime);
            // 处理图片
            if (msg.imageList != null && msg.imageList.size() > 0) {
                // The grid gets an adapter only when the message has images; otherwise it is left
                // as inflated.
                NineImageLayout imgLayout = (NineImageLayout) convertView.findViewById(R.id.ll_task_imgs);
                imgLayout.setAdapter(new NineGridViewAdapter(convertView.getContext(), msg.imageList) {

                    @Override
                    public void onImageItemClick(Context context, NineImageLayout nineGridView,
                                                 int index, List<String> imageInfo) {
                        // The browser receives the paths copied into an ArrayList, along with the
                        // tapped index.
                        ArrayList<String> list = new ArrayList<>(imageInfo.size());
                        for (String path : imageInfo) {
                            list.add(path);
                        }
                        BrowseUtil.imageBrower(mAct, index, 5, list);
                    }
                });
            }
            // Tapping anywhere on a progress row reports its message to the reply listener, if one
            // is set.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mReplyClickListener != null) {
                        mReplyClickListener.clickListMsgItem(msg);
                    }
                }
            });
        } else {
            // Comment rows reuse a tagged holder; a view without one, such as an untagged progress
            // row from the other mode, is replaced by a newly inflated comment layout.
            DetailCommHolder mHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.task_detail_comm_list_item, null);
                mHolder = new DetailCommHolder(convertView);
            } else {
                mHolder = (DetailCommHolder) convertView.getTag();
                if (mHolder == null) {
                    convertView = mInflater.inflate(R.layout.task_detail_comm_list_item, null);
                    mHolder = new DetailCommHolder(convertView);
                }
            }
            mHolder.bindData(position);
        }
        return convertView;
    }

    public class DetailCommHolder {
        private NineImageLayout imageLayout;

        private CircleImageView imgHead;
        private TextView tvName, btnReply, tvContent, tvTime, tvReply;
        private LinearLayout mReplyLayout;
        private NineGridViewAdapter mImageAdapter;

        public DetailCommHolder(View v) {
            imgHead = (CircleImageView) v.findViewById(R.id.iv_item_head);
            tvName = (TextView) v.findViewById(R.id.tv_item_name);
            tvContent = (TextView) v.findViewById(R.id.tv_item_content);
            tvTime = (TextView) v.findViewById(R.id.tv_item_time);
            btnReply = (TextView) v.findViewById(R.id.btn_item_reply);
            tvReply = (TextView) v.findViewById(R.id.tv_reply);
            imageLayout = (NineImageLayout) v.findViewById(R.id.nil_item_images);
            mReplyLayout = (LinearLayout) v.findViewById(R.id.ll_reply_layout);
            // Each holder has one grid adapter, and bindData swaps its image list and reattaches
            // it for each comment.
            mImageAdapter = new NineGridViewAdapter(imageLayout.getContext(), null) {

                @Override
                public void onImageItemClick(Context context, NineImageLayout nineGridView,
                                             int index, List<String> imageInfo) {
                    ArrayList<String> list = new ArrayList<>(imageInfo.size());
                    for (String path : imageInfo) {
                        list.add(path);
                    }
                    BrowseUtil.imageBrower(mAct, index, 5, list);
                }

            };
            // The loader is set statically on NineImageLayout, so every holder installs the same
            // shared loader.
            NineImageLayout.setImageLoader(mImageLoader);
            v.setTag(this);
        }

        public void bindData(final int index) {
            final TaskCommVO comm = getTaskComm(index);
            GUtils.get().loadImage(mAct, comm.avatar, R.drawable.iv_head, imgHead);
            // A null comm.name is shown as an empty name, since StringBuilder needs a string here.
            String name = new StringBuilder(comm.name == null ? "" : comm.name)
                    .append(comm.isOwner ? "(业主)" : "")
                    .toString();
            tvName.setText(name);
            tvContent.setText(comm.content);
            tvTime.setText(comm.time);
            mImageAdapter.setImageInfoList(comm.images);
            imageLayout.setAdapter(mImageAdapter);
            // The quoted reply is shown only when hasToComment is set, and then toCommentDTO is
            // read for its name and content. The name is rendered bold and monospace, followed by
            // a colon; e.g. name Ann and content OK render as "Ann:OK" with "Ann:" in bold.
            if (comm.hasToComment) {
                mReplyLayout.setVisibility(View.VISIBLE);
                String text = "<b><tt>" + comm.toCommentDTO.name + ":</tt></b>"
                        + comm.toCommentDTO.content;
                tvReply.setText(Html.fromHtml(text));
            } else {
                mReplyLayout.setVisibility(View.GONE);
            }
            // index is the adapter position captured at bind time and is passed back with
            // commentId, so the caller can find the row through getTaskComm.
            btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mReplyClickListener != null) {
                        mReplyClickListener.clickReply(comm.commentId, index);
                    }
                }
            });
        }
    }

    /**
     * 点击回复监听
     */
    public interface OnItemReplyClickListener {
        void clickReply(int commentId, int index);

        void clickListMsgItem(MsgInfoVo msg);
    }
}
