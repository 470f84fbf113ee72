/*
 * A tree-list node for a project, department or person, linked to its parent by id and parent id.
 * Parent, children and expansion are transient view state that TreeHelper sets, and level and
 * visibility are worked out on demand by walking up the parent chain.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的一个节点：项目、部门或人员（人员是最小单位，可以选）。
 * 服务器返回的人员直接解析成 Node（id、name、avatarUrl、subName、nowInfo）
 */
public class Node {

    private int id;
    /** 父节点id，根节点为0 */
    private int pId;
    private String name;
    private String avatarUrl;
    /** 职位等说明 */
    private String subName;
    /** 当前状态，显示在名字后面 */
    private String nowInfo;
    /** 是否最小单位（人员） */
    private boolean minUnit;
    private boolean isChecked;

    /**
     * Gson skips transient fields, so this view state never comes from or goes to the server.
     */
    private transient int level;
    private transient boolean isExpand;
    private transient Node parent;
    private transient List<Node> children;

    /** 服务器返回的人员 */
    public Node() {
        minUnit = true;
    }

    public Node(int id, int pId, String name, boolean minUnit) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.minUnit = minUnit;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getSubName() {
        return subName;
    }

    public String getNowInfo() {
        // Null becomes "", so the value can be appended after the name without printing null.
        return nowInfo == null ? "" : nowInfo;
    }

    public boolean hasMinUnit() {
        return minUnit;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getLevel() {
        // Counts parents up to the root: a root is 0, its child 1 and a grandchild 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isOpen() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        // Created on first access, so getChildren never returns null and callers may add to it
        // directly.
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public boolean hasChild() {
        return !getChildren().isEmpty();
    }

    public boolean isRoot() {
        return parent == null;
    }

    /** 所有上级都展开时才显示 */
    public boolean isParentExpand() {
        // True for a root; otherwise every ancestor must be open. For example, a grandchild is
        // hidden if either its parent or its grandparent is closed.
        return parent == null || (parent.isOpen() && parent.isParentExpand());
    }
}
