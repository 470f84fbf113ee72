/*
 * Renders the rows of a tree list of people and their groups on top of TreeListAdapter, which
 * receives the ListView, the nodes, a default expand level and a flag at construction. For each
 * visible Node, getConvertView reuses or inflates a row and keeps its views in a ViewHolder stored
 * as the view's tag, then binds it. Nodes where hasMinUnit is true appear as a person with avatar,
 * subtitle and check mark. Other nodes appear as a group with their child count.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.ui.selected.treelist.Node;
import com.quadevio.guanjiaxiaomei.ui.selected.treelist.TreeListAdapter;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.List;

public class PeopleChooseAdapter extends TreeListAdapter {


    public PeopleChooseAdapter(ListView mListView, Context context, List<Node> datas, int defaultExpandLevel, boolean hasOnlyShowSave) {
        super(mListView, context, datas, defaultExpandLevel, hasOnlyShowSave);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.person_choose_item_view, null);

            mHolder = new ViewHolder(convertView);
        } else {
            // A view inflated in the branch above carries its ViewHolder as its tag, because the
            // holder's constructor sets it.
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.bindData(node);

        return convertView;
    }

    class ViewHolder {
        private TextView mName;
        private TextView mSubName;
        private TextView mCount;
        private CircleImageView mIcon;
        private ImageView mIvCheck;

        public ViewHolder(View view) {
            mIcon = (CircleImageView) view.findViewById(R.id.iv_icon);
            mName = (TextView) view.findViewById(R.id.tv_name);
            mCount = (TextView) view.findViewById(R.id.tv_node_count);
            mSubName = (TextView) view.findViewById(R.id.tv_sub_name);
            mIvCheck = (ImageView) view.findViewById(R.id.iv_check_icon);

            view.setTag(this);
        }

        public void bindData(Node node) {
            mName.setText(node.getName() + node.getNowInfo());
            // Both branches set the visibility of all four optional views, because a recycled row
            // may last have shown the other kind of node.
            if (node.hasMinUnit()) {
                mCount.setVisibility(View.GONE);
                mIcon.setVisibility(View.VISIBLE);
                mSubName.setVisibility(View.VISIBLE);
                mIvCheck.setVisibility(View.VISIBLE);

                GUtils.get().loadImage(App.getApp(), node.getAvatarUrl(), R.drawable.iv_head, mIcon);
                // The check mark reflects the node's checked state at bind time; this adapter only
                // reads it.
                mIvCheck.setImageResource(node.isChecked() ? R.drawable.iv_check : R.drawable.iv_check_un3);
                mSubName.setText(node.getSubName());
            } else {
                mCount.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.GONE);
                mSubName.setVisibility(View.GONE);
                mIvCheck.setVisibility(View.GONE);

                // A group with three child nodes, for example, shows "(3)" beside its name.
                mCount.setText("(" + node.getChildren().size() + ")");
            }
        }
    }

}
