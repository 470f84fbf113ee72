/*
 * Rebuilds parent links from flat id/pId data and lists the nodes depth-first from each root. That
 * order can then be filtered down to the rows whose ancestors are all open.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * 把按 id/pId 关联的节点列表整理成树，再按显示顺序展开
 */
public class TreeHelper {

    private TreeHelper() {
    }

    /**
     * 建立父子关系，按树的先序排列；层级小于 defaultExpandLevel 的节点默认展开
     */
    public static List<Node> getSortedNodes(List<Node> datas, int defaultExpandLevel) {
        // Old links are wiped first, so calling this again on the same nodes does not duplicate
        // children.
        for (Node n : datas) {
            n.setParent(null);
            n.getChildren().clear();
        }
        for (Node n : datas) {
            if (n.getpId() == 0) {
                continue;
            }
            for (Node p : datas) {
                // A parent must be another node with a matching id that is not a person. If none
                // matches, the node stays parentless and is listed as a root.
                if (p != n && p.getId() == n.getpId() && !p.hasMinUnit()) {
                    n.setParent(p);
                    p.getChildren().add(n);
                    break;
                }
            }
        }
        List<Node> result = new ArrayList<>();
        for (Node n : datas) {
            if (n.isRoot()) {
                addNode(result, n, defaultExpandLevel);
            }
        }
        return result;
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel) {
        result.add(node);
        // This only ever opens nodes. With defaultExpandLevel 1, roots open and deeper nodes keep
        // their current state; with 0, none are opened.
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel);
        }
    }

    /** 只留下所有上级都展开的节点 */
    public static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node n : nodes) {
            if (n.isParentExpand()) {
                result.add(n);
            }
        }
        return result;
    }
}
