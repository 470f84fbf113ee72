/*
 * Part of the server stand-in (see StubServer): the endpoints of security posts, one-key alarms,
 * video monitoring, general approvals, messages and notices, and the web pages the app opens.
 * Seed data: stubs/server/data/guard-alarm-msg.json.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GuardAlarmMsgHandler {
    private GuardAlarmMsgHandler() {
    }

    public static void register(StubServer s) {
        Store st = s.store;

        // one-key alarm
        s.on("emergency/getAlarmList.do", req -> st.table("alarm_types"));
        s.on("emergency/getAlarmDetail.do", req -> st.where("alarm_items", "emergencyTypeId", req.need("emergencyTypeId", "缺少报警类型")));
        s.on("emergency/launch.do", req -> {
            List<Map<String, Object>> dispatch = StubServer.GSON.fromJson(req.need("json", "派单内容为空"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            for (Map<String, Object> d : dispatch) {
                if (d.get("userIds") == null || String.valueOf(d.get("userIds")).isEmpty()) {
                    throw new StubServer.Fail("000001", "请为每一项指派人员");
                }
            }
            for (Map<String, Object> d : dispatch) {
                d.put("zoneId", req.get("zoneId"));
                st.insert("alarm_dispatches", d);
            }
            return dispatch.size();
        });

        // video monitoring
        s.on("monitor/init.do", req -> first(st.where("monitor_init", "zoneId", req.get("zoneId"))));
        s.on("monitor/getCameraList.do", req -> page(st.where("cameras", "zoneId", req.get("zoneId")),
                req.getInt("pageNo", 1), req.getInt("pageSize", 10)));

        // general approvals
        s.on("approval/submitApprovalV2.do", req -> {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("zoneId", req.get("zoneId"));
            a.put("userId", me(st, req));
            a.put("content", req.get("content"));
            a.put("type", req.get("type"));
            a.put("approvalUserIdStr", req.need("approvalUserIdStr", "请添加审批人"));
            a.put("images", images(req.get("images")));
            a.put("status", 0);
            a.put("createdTime", now());
            Map<String, Object> row = st.insert("approvals", a);
            row.put("approvalId", row.get("id"));
            row.put("code", "SP" + row.get("id"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("newInsertApprovalId", row.get("id"));
            return out;
        });
        s.on("approval/getMyinitiateApprovalLsit.do", req -> page(listVOs(st, mine(st, req, "userId")),
                req.getInt("pageNum", 1), req.getInt("pageSize", 10)));
        s.on("approval/getMyPendingApproval.do", req -> {
            List<Map<String, Object>> pending = new ArrayList<>();
            for (Map<String, Object> a : mine(st, req, null)) {
                if (isApprover(a, me(st, req)) && num(a.get("status")) == 0) {
                    pending.add(a);
                }
            }
            return listVOs(st, pending);
        });
        s.on("approval/getMyInitiateApprovalHistoryLsit.do", req -> {
            List<Map<String, Object>> done = new ArrayList<>();
            for (Map<String, Object> a : mine(st, req, null)) {
                if (isApprover(a, me(st, req)) && num(a.get("status")) != 0) {
                    done.add(a);
                }
            }
            return page(listVOs(st, done), req.getInt("pageNum", 1), req.getInt("pageSize", 10));
        });
        s.on("approval/getApprovalDetail.do", req -> {
            Map<String, Object> a = st.find("approvals", "id", req.need("approvalId", "缺少审批单"));
            if (a == null) {
                throw new StubServer.Fail("000002", "审批单不存在");
            }
            Map<String, Object> d = listVO(st, a);
            d.put("code", "SP" + a.get("id"));
            d.put("isShowCommonButton", isApprover(a, me(st, req)) && num(a.get("status")) == 0 ? 1 : 2);
            d.put("approvalFlows", st.where("approval_flows", "approvalId", a.get("id")));
            return d;
        });
        s.on("approval/agreeApproval.do", req -> decide(st, req, 3, "已同意"));
        s.on("approval/rejectApproval.do", req -> decide(st, req, 4, "已拒绝"));

        // messages and notices
        s.on("notice/getNotReadNotice.do", req -> notices(st, req, true));
        s.on("notice/getNotice.do", req -> notices(st, req, false));
        s.on("notice/setNoticeRead.do", req -> {
            Map<String, Object> n = st.find("notices", "id", req.need("noticeId", "缺少消息"));
            if (n != null) {
                n.put("readStatus", 1);
            }
            return null;
        });
        s.on("notice/getGongGaoListByPage.do", req -> {
            String key = null;
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (!e.getValue().isEmpty() && !Arrays.asList("pageNum", "pageSize", "app", "client", "version",
                        "outerType", "token", "userId", "zoneId", "phoneSystemCode", "phoneSystem", "phoneModel",
                        "phoneBrand").contains(e.getKey())) {
                    key = e.getValue();
                }
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : st.table("gonggao")) {
                if (key == null || String.valueOf(g.get("title")).contains(key) || String.valueOf(g.get("content")).contains(key)) {
                    found.add(g);
                }
            }
            return page(found, req.getInt("pageNum", 1), req.getInt("pageSize", 10));
        });

        // security posts
        s.on("protect/getGuardHomeList.do", req -> {
            int type = req.getInt("type", 0);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> g : st.table("guard_items")) {
                boolean zone = req.get("zoneId") == null || String.valueOf(g.get("zoneId")).equals(req.get("zoneId"));
                if (zone && (type == 0 || num(g.get("type")) == type)) {
                    items.add(g);
                }
            }
            Collections.reverse(items);
            return page(items, req.getInt("pageNo", 1), req.getInt("pageSize", 10));
        });
        s.on("protect/getGuardHomeDetail.do", req -> {
            Map<String, Object> g = guardItem(st, req.need("id", "缺少内容"));
            g.putIfAbsent("protectVoteDTO", new LinkedHashMap<>()); // the detail reads it, with options only when voting
            if ("Y".equals(req.get("isBrowse")) || "1".equals(req.get("isBrowse")) || "true".equals(req.get("isBrowse"))) {
                g.put("browseCount", String.valueOf(num(g.get("browseCount")) + 1));
            }
            return g;
        });
        s.on("protect/getGuardDetailVoteList.do", req -> page(st.where("guard_comments", "itemId", req.need("id", "缺少内容")),
                req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        s.on("protect/publishDiscuss.do", req -> publish(st, req, 1).get("id"));
        s.on("protect/publishSubject.do", req -> publish(st, req, 2).get("id"));
        s.on("protect/commentGJV2.do", req -> {
            Map<String, Object> item = guardItem(st, req.need("itemId", "缺少内容"));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("itemId", item.get("id"));
            c.put("replyId", req.get("commentId"));
            c.put("content", req.need("content", "请输入回复内容"));
            Map<String, Object> replied = st.find("guard_comments", "id", req.get("commentId"));
            if (replied != null) {
                c.put("replyNick", replied.get("nick"));
                c.put("content", "回复" + replied.get("nick") + ":" + c.get("content"));
            }
            c.put("nick", userName(st, me(st, req)));
            c.put("date", now());
            c.put("imgs", images(req.get("imgs")));
            c.put("isStick", "");
            c.put("isHandle", "N");
            Map<String, Object> row = st.insert("guard_comments", c);
            row.put("commentId", row.get("id"));
            item.put("commentCount", String.valueOf(num(item.get("commentCount")) + 1));
            return row.get("id");
        });
        s.on("protect/delComment.do", req -> {
            Map<String, Object> c = comment(st, req.get("id"));
            st.table("guard_comments").remove(c);
            Map<String, Object> item = guardItem(st, c.get("itemId"));
            item.put("commentCount", String.valueOf(num(item.get("commentCount")) - 1));
            return null;
        });
        s.on("protect/setCommentTop.do", req -> set(stick(comment(st, req.get("id")))));
        s.on("protect/setDelItem.do", req -> set(st.table("guard_items").remove(guardItem(st, req.get("id")))));
        s.on("protect/setEndItem.do", req -> set(guardItem(st, req.get("id")).put("status", "已结束")));
        s.on("protect/setTop.do", req -> set(stick(guardItem(st, req.get("id")))));
        s.on("protect/transferComment.do", req -> {
            Map<String, Object> c = comment(st, req.get("commentId"));
            c.put("taskId", req.get("taskId"));
            c.put("taskType", req.get("type"));
            Map<String, Object> task = st.find("tasks", "id", req.get("taskId"));
            c.put("taskName", ("repair".equals(req.get("type")) ? "报修：" : "任务：") + (task == null ? "" : task.get("content")));
            c.put("isHandle", "Y");
            return null;
        });
        s.on("protect/transferItem.do", req -> set(guardItem(st, req.get("itemId")).put("taskId", req.get("taskId"))));

        // web pages
        s.on("web/showChangeZoneBtn.do", req -> st.table("zones").size() > 1);
        s.on("html/html", req -> {
            Map<String, Object> p = st.find("pages", "id", req.get("h5Id"));
            String title = p == null ? "页面" : String.valueOf(p.get("title"));
            String body = p == null ? "" : String.valueOf(p.get("body"));
            return new StubServer.Raw("text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }

    /** One page of rows in the app's Page shape: pageNum, hasNextPage (1 or 0), data, count. */
    static Map<String, Object> page(List<Map<String, Object>> rows, int pageNum, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", pageNum);
        page.put("hasNextPage", to < rows.size() ? 1 : 0);
        page.put("data", new ArrayList<>(rows.subList(from, to)));
        page.put("count", rows.size());
        return page;
    }

    /** Answers a change with no data. */
    private static Object set(Object changed) {
        return null;
    }

    /** Pins or unpins a post or comment: the app shows isStick as its label, "置顶" or none. */
    private static Object stick(Map<String, Object> row) {
        return row.put("isStick", "置顶".equals(row.get("isStick")) ? "" : "置顶");
    }

    private static Map<String, Object> first(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static long num(Object o) {
        return o == null || String.valueOf(o).isEmpty() ? 0 : (long) Double.parseDouble(String.valueOf(o));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The urls of an image list the app sends as JSON ([{"url":…}] or ["…"]). */
    private static List<String> images(String json) {
        List<String> urls = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return urls;
        }
        for (Object o : StubServer.GSON.fromJson(json, List.class)) {
            if (o instanceof Map) {
                Map<?, ?> m = (Map<?, ?>) o;
                Object url = m.containsKey("url") ? m.get("url") : m.values().iterator().next();
                urls.add(String.valueOf(url));
            } else {
                urls.add(String.valueOf(o));
            }
        }
        return urls;
    }

    /** The requesting user's id (see BaseHandler.user). */
    private static String me(Store st, StubServer.Req req) {
        return String.valueOf(BaseHandler.user(st, req).get("userId"));
    }

    private static String userName(Store st, String userId) {
        Map<String, Object> u = st.find("users", "userId", userId);
        return u == null ? "" : String.valueOf(u.get("name"));
    }

    /** Approvals of the request's zone; with a field, only those whose field is the requesting user. */
    private static List<Map<String, Object>> mine(Store st, StubServer.Req req, String field) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : st.table("approvals")) {
            boolean zone = req.get("zoneId") == null || String.valueOf(a.get("zoneId")).equals(req.get("zoneId"));
            if (zone && (field == null || String.valueOf(a.get(field)).equals(me(st, req)))) {
                rows.add(a);
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    private static boolean isApprover(Map<String, Object> a, String userId) {
        return Arrays.asList(String.valueOf(a.get("approvalUserIdStr")).split(",")).contains(userId);
    }

    private static List<Map<String, Object>> listVOs(Store st, List<Map<String, Object>> approvals) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : approvals) {
            out.add(listVO(st, a));
        }
        return out;
    }

    private static Map<String, Object> listVO(Store st, Map<String, Object> a) {
        Map<String, Object> u = st.find("users", "userId", a.get("userId"));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("approvalId", a.get("id"));
        vo.put("userAvatar", u == null ? null : u.get("avatarUrl"));
        vo.put("taskUserTitle", u == null ? "" : u.get("name"));
        vo.put("createdTime", a.get("createdTime"));
        vo.put("content", a.get("content"));
        long status = num(a.get("status"));
        vo.put("statusName", status == 0 ? "审批中" : status == 3 ? "已同意" : "已拒绝");
        vo.put("images", a.get("images"));
        return vo;
    }

    private static Object decide(Store st, StubServer.Req req, int result, String resultName) {
        Map<String, Object> a = st.find("approvals", "id", req.need("approvalId", "缺少审批单"));
        if (a == null || !isApprover(a, me(st, req))) {
            throw new StubServer.Fail("000003", "无权审批");
        }
        if (num(a.get("status")) != 0) {
            throw new StubServer.Fail("000004", "该审批已处理");
        }
        a.put("status", result);
        Map<String, Object> u = st.find("users", "userId", me(st, req));
        Map<String, Object> flow = new LinkedHashMap<>();
        flow.put("approvalId", a.get("id"));
        flow.put("userAvatar", u == null ? null : u.get("avatarUrl"));
        flow.put("taskUserTitle", u == null ? "" : u.get("name"));
        flow.put("result", result);
        flow.put("resultName", resultName);
        flow.put("modifiedTime", now());
        flow.put("content", req.get("content"));
        st.insert("approval_flows", flow);
        return null;
    }

    private static List<Map<String, Object>> notices(Store st, StubServer.Req req, boolean notRead) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : st.where("notices", "userId", me(st, req))) {
            if (String.valueOf(num(n.get("type"))).equals(String.valueOf(req.getInt("type", 1)))
                    && (num(n.get("readStatus")) == 0) == notRead) {
                out.add(n);
            }
        }
        return out;
    }

    private static Map<String, Object> guardItem(Store st, Object id) {
        Map<String, Object> g = st.find("guard_items", "id", id);
        if (g == null) {
            throw new StubServer.Fail("000002", "内容不存在");
        }
        return g;
    }

    private static Map<String, Object> comment(Store st, Object id) {
        Map<String, Object> c = st.find("guard_comments", "id", id);
        if (c == null) {
            throw new StubServer.Fail("000002", "评论不存在");
        }
        return c;
    }

    private static Map<String, Object> publish(Store st, StubServer.Req req, int type) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("type", type);
        g.put("zoneId", req.get("zoneId"));
        g.put("title", req.need("title", "请输入标题"));
        g.put("content", req.get("content"));
        g.put("isStick", "Y".equals(req.get("isStick")) ? "置顶" : "");
        g.put("status", "进行中");
        g.put("name", userName(st, me(st, req)));
        g.put("nick", g.get("name"));
        g.put("publishDate", now());
        g.put("commentCount", "0");
        g.put("browseCount", "0");
        g.put("imgs", images(req.get("imgs")));
        if (req.get("options") != null) {
            List<Map<String, Object>> options = new ArrayList<>();
            for (String title : req.get("options").split("%%%")) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("optionId", st.nextId());
                o.put("title", title);
                o.put("voteRate", "0");
                o.put("voteCount", "0");
                options.add(o);
            }
            Map<String, Object> vote = new LinkedHashMap<>();
            vote.put("voteId", st.nextId());
            vote.put("title", req.get("voteTitle"));
            vote.put("type", req.get("voteType"));
            vote.put("status", "进行中");
            vote.put("options", options);
            g.put("protectVoteDTO", vote);
        }
        return st.insert("guard_items", g);
    }
}
