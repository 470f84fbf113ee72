/*
 * Base adapter that shows a tree of Node objects in a ListView, indenting each row by its level
 * and leaving the row view to subclasses. The constructor builds an ordered full list and a
 * visible subset, then installs an item-click handler on the list. Each click runs
 * expandOrCollapse, which may change expansion, rebuild the visible subset, update check state and
 * redraw. The listener then gets the clicked node and the ids and names of the checked visible
 * nodes.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.treelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class TreeListAdapter extends BaseAdapter{

    protected Context mContext;
    /**
     * Every node in tree order. Expansion state lives on these nodes, and mShowNodes is rebuilt
     * from this list.
     */
    protected List<Node> mAllNodes;
    /**
     * Rows now in the ListView. getCount, getItem and getView all index into it, so positions
     * refer to this subset.
     */
    protected List<Node> mShowNodes;
    protected LayoutInflater mInflater;
    protected OnTreeNodeClickListener onTreeNodeClickListener;
    /**
     * When true, a click first unchecks every visible node, so at most one visible node ends up
     * checked.
     */
    protected boolean hasOnlyShowSave;
    /**
     * @param mListView
     * @param context
     * @param datas
     * @param defaultOpenLevel 默认展开级数0 全部收起
     * @param hasOnlyShowSave 是否只显示保存的数据
     */
    public TreeListAdapter(ListView mListView, Context context, List<Node> datas,
                           int defaultOpenLevel, boolean hasOnlyShowSave){
        this.mContext = context;
        this.hasOnlyShowSave = hasOnlyShowSave;

        mAllNodes = TreeHelper.getSortedNodes(datas, defaultOpenLevel);
        mShowNodes = TreeHelper.filterVisibleNode(mAllNodes);

        mInflater = LayoutInflater.from(context);

        // Order matters: check state changes before getAllChooseItemIds reads it, so the
        // listener's selection includes this click.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
                if (onTreeNodeClickListener != null){
                    onTreeNodeClickListener.onClick(mShowNodes.get(position), position, getAllChooseItemIds());
                }
            }
        });

    }

    /**
     * 相应ListView的点击事件
     *
     * @param position
     */
    public void expandOrCollapse(int position){
        Node n = mShowNodes.get(position);
        if (n != null){// 排除传入参数错误异常
            if (!n.hasChild()) {
                // Expansion only toggles when hasChild() is false. The visible list is then
                // refiltered so that rows appear or vanish.
                n.setExpand(!n.isOpen());
                mShowNodes = TreeHelper.filterVisibleNode(mAllNodes);
            }

            clearChooseId();
            // isChecked is read after clearChooseId. With hasOnlyShowSave true it is always false
            // here, so the clicked node ends checked even if it was checked before. Otherwise the
            // flag just flips.
            setChecked(n, !n.isChecked());
        }
    }

    /**
     * 清除上次的选择项目
     */
    private void clearChooseId() {
        if (hasOnlyShowSave) {
            for (Node node : mShowNodes) {
                node.setChecked(false);
            }

        }
    }

    /**
     * 获取经过处理之后需要选中的内容
     * @return
     */
    private String[] getAllChooseItemIds() {
        // Only checked nodes with hasMinUnit() count. The sets drop duplicates, and the joined
        // order follows HashSet iteration.
        Set<Integer> ids = new HashSet<>();
        Set<String> names = new HashSet<>();

        for (Node node : mShowNodes) {
            if (node.isChecked() && node.hasMinUnit()) {
                ids.add(node.getId());
                names.add(node.getName());
            }
        }

        return appendIdAndName(ids, names);
    }

    private String[] appendIdAndName(Set<Integer> chooseIds, Set<String> ChooseNames) {
        // Each value gets a trailing comma, so ids 3 and 7 give "3,7,". StringUtils.subLastChar is
        // then applied with "," before the value is stored.
        StringBuilder sbIds = new StringBuilder();
        for (Iterator<Integer> i = chooseIds.iterator(); i.hasNext();) {
            sbIds.append(i.next()).append(",");
        }

        String ids = StringUtils.subLastChar(sbIds.toString(), ",");

        StringBuilder sbNames = new StringBuilder();
        for (Iterator<String> i = ChooseNames.iterator(); i.hasNext();) {
            sbNames.append(i.next()).append(",");
        }

        String names = StringUtils.subLastChar(sbNames.toString(), ",");

        // Index 0 holds the ids and index 1 the names. This pair is what OnTreeNodeClickListener
        // receives as chooseIds.
        String[] item = {ids, names};

        return item;

    }

    @Override
    public int getCount() {
        return mShowNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mShowNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so it changes when expansion shifts rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mShowNodes.get(position);
        // The subclass builds or reuses the row, and padding is then overwritten. A level-2 node
        // gets a 60 px left inset.
        convertView = getConvertView(node, position, convertView, parent);
        // 设置内边距
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    /**
     * 获取在listview上显示的视图
     *
     * @param node
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public abstract View getConvertView(Node node, int position,
                                        View convertView, ViewGroup parent);

    /**
     * 设置勾选项
     */
    protected void setChecked(Node node, boolean ischecked){
        node.setChecked(ischecked);
        // This redraw also shows the mShowNodes change made in expandOrCollapse, which has no
        // notify of its own.
        notifyDataSetChanged();
    }

    /**
     * 指定主节点的勾选，并设置子节点统一勾选
     * @param node
     * @param ischecked
     */
    public void setChildChecked(Node node, boolean ischecked) {
        // Children are walked only when hasChild() is false. Otherwise only this node's flag is
        // set.
        if (!node.hasChild()) {
            node.setChecked(ischecked);

            List<Node> children = node.getChildren();
            for (Node childrenNode: children) {
                setChildChecked(childrenNode, ischecked);
            }

        } else {
            node.setChecked(ischecked);
        }
    }

    /**
     * 指定子节点勾选，递归设置父节点的勾选 及所有父节点
     * @param node
     * @param ischecked
     */
    private void setNodeParentChecked(Node node, boolean ischecked) {

        if (ischecked) {
            if (hasChildSelected(node.getChildren()))
                node.setChecked(ischecked);

            if (node.getParent() != null)
                setNodeParentChecked(node.getParent(), ischecked);

        } else {
            if (!hasChildSelected(node.getChildren()))
                node.setChecked(ischecked);

            if (node.getParent() != null)
                setNodeParentChecked(node.getParent(), ischecked);
        }
    }

    /**
     * 子节点全部选择标示
     * @param child
     * @return
     */
    private boolean hasChildSelected(List<Node> child){
        // A null or empty child list counts as all selected, so a node without children passes.
        if (child == null || child.size() <= 0) return true;

        for (Node node: child) {
            if (!node.isChecked()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 设置列表每个项目点击事件
     * @param listener
     */
    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener){
        this.onTreeNodeClickListener = listener;
    }


    /**
     * 点击事件接口
     */
    public interface OnTreeNodeClickListener{
        /**
         * chooseIds is the {ids, names} pair from appendIdAndName, built after this click's check
         * change.
         */
        void onClick(Node node, int position, String[] chooseIds);
    }

}
