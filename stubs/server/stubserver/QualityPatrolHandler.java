/*
 * Part of the server stand-in (see StubServer): quality checks, summary and rectification plans,
 * patrol, scores, performance, staff, face attendance and coupon verification. Seed data is in
 * stubs/server/data/quality-patrol.json. The face-detection web service the app calls (faceset/...) is
 * answered here too: a face is told apart by the average colour of the photo, quantized, and two
 * faces compare by how close those colours are.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class QualityPatrolHandler {
    /** Tabs of the quality event detail, with the business type each one filters. */
    private static final String[][] QC_TABS = {{"ALL", "全部"}, {"REPAIR", "报修"}, {"POST_THING", "报事"},
            {"COMPLAIN", "投诉"}, {"PRAISE", "表扬"}, {"SAMPLING", "抽检"}, {"TASK", "任务"}};
    private static final String[] STARS = {"", "非常差", "待改进", "合格", "较好", "非常好"};

    private final Store db;

    private QualityPatrolHandler(Store db) {
        this.db = db;
    }

    public static void register(StubServer s) {
        QualityPatrolHandler h = new QualityPatrolHandler(s.store);
        // quality events
        s.on("plan/getCheckCanDo.do", h::checkCanDo);
        s.on("plan/getQualityList.do", h::qualityList);
        s.on("plan/createQualityEvent.do", h::createQualityEvent);
        s.on("plan/addBizDataToQc.do", h::addBizDataToQc);
        s.on("plan/getCheckDetailList.do", req -> h.checkDetail(req, true));
        s.on("plan/getCheckDetailTop.do", req -> h.checkDetail(req, false));
        s.on("plan/deleteBizDataFromQc.do", h::deleteBizDataFromQc);
        s.on("qualityCheck/check.do", h::qualityCheck);
        s.on("rectifyPlan/launch.do", h::rectifyLaunch);
        s.on("rectifyPlan/adjustInfo.do", h::rectifyAdjust);
        s.on("plan/qualityPlanStart.do", req -> h.setStatus(h.planRow(req.need("rpId", "整改计划不存在"), "RP"), "2"));
        s.on("plan/qualityPlanStop.do", req -> h.setStatus(h.planRow(req.need("rpId", "整改计划不存在"), "RP"), "4"));
        s.on("plan/qualityPlanFinish.do", req -> h.setStatus(h.planRow(req.need("rpId", "整改计划不存在"), "RP"), "3"));
        // plans
        s.on("summaryPlan/mySummaryPlan.do", req -> h.plansOf(uid(req)));
        s.on("summaryPlan/summaryPlanOfStaff.do", req -> h.plansOf(req.getInt("theStaffId", 0)));
        s.on("summaryPlan/otherSummaryPlansOfZone.do", h::otherPlans);
        s.on("summaryPlan/addSummaryPlan.do", h::addPlan);
        s.on("planTask/create.do", h::planCreate);
        s.on("plan/getRectifyTaskDetailById.do", h::planDetail);
        s.on("planTask/start.do", h::planStart);
        s.on("plan/stopOrAcciptPlan.do", req -> h.setStatus(h.planRow(req.need("planId", "计划不存在"), "PLAN"),
                req.getInt("type", 0) == 1 ? "3" : "4") ? 1 : 0);
        s.on("plan/modifyPlanDepartId.do", req -> {
            h.planRow(req.need("planId", "计划不存在"), "PLAN").put("categoryIds", ids(req.get("departId")));
            return 1;
        });
        // what a plan's or a rectification plan's detail (task part) offers in each status
        TaskHandler.BUTTONS.putIfAbsent("PLAN:1", "PLAN_START=启动计划,PLAN_STOP=中止");
        TaskHandler.BUTTONS.putIfAbsent("PLAN:2", "PLAN_CHECK=验收,PLAN_STOP=中止");
        TaskHandler.BUTTONS.putIfAbsent("RP:1", "RP_ADJUST=调整,RP_START=开始整改");
        TaskHandler.BUTTONS.putIfAbsent("RP:2", "RP_DISPATCH_TASK=派发任务,RP_TO_FINISH=完成整改,RP_STOP=暂停");
        TaskHandler.BUTTONS.putIfAbsent("RP:4", "RP_START=继续整改");
        // patrol
        s.on("patrol/gpsLength.do", req -> 50.0);
        s.on("patrol/goPatrolList.do", h::goPatrol);
        s.on("patrol/getPatrolDetail.do", h::patrolDetail);
        s.on("patrol/getPatrolRecord.do", req -> h.patrolRecords(h.zone(req), null));
        s.on("patrol/getPatrolRecordByUserId.do",
                req -> h.patrolRecords(0, Arrays.asList(req.need("userIdsStr", "请选择巡更人员").split(","))));
        s.on("patrol/tempSaveV2.do", req -> h.savePatrol(req, false));
        s.on("patrol/finishPatrolV2.do", req -> h.savePatrol(req, true));
        // scores and performance
        s.on("staff/getScoreLevel.do", h::scoreLevel);
        s.on("bonusPoints/bonusPoints.do", h::bonusPoints);
        s.on("staff/getScoreDetail.do", h::scoreDetail);
        s.on("performance/getPerfMonths.do", h::perfMonths);
        s.on("performance/getPerfDetailByMonth.do", h::perfDetail);
        // the my page's ranking card: this month's rank and last month's
        s.on("performance/getMySort.do", h::perfDetail);
        // staff
        s.on("staff/getEmployeeList.do", h::employeeList);
        s.on("staff/staffDetail.do", h::staffDetail);
        // attendance and faces
        s.on("attendance/attendance.do", h::attendanceMonth);
        // the attendance screen's dots: open praises and complaints, unanswered consultations
        s.on("index_count", req -> {
            int chat = 0;
            for (Map<String, Object> c : ResidentBagHandler.consultations(s.store, req.get("zone_id"))) {
                chat += Integer.parseInt(String.valueOf(c.get("unReplyCount")));
            }
            Map<String, Object> dots = map("good", openTasks(s.store, "PRAISE"), "bad", openTasks(s.store, "COMPLAIN"), "chat", chat);
            return new StubServer.Raw("application/json; charset=utf-8",
                    StubServer.GSON.toJson(dots).getBytes(StandardCharsets.UTF_8));
        });
        s.on("attendance/goAttendance.do", h::goAttendance);
        s.on("attendance/getFaceInitData.do", req -> h.db.where("faceSets", "zoneId", h.zone(req)));
        s.on("attendance/batchAttendance.do", h::batchAttendance);
        s.on("attendance/getBatchAttendacenHistory.do", h::faceHistory);
        s.on("faceset/v2/detection/detect", h::faceDetect);
        s.on("faceset/v2/recognition/compare_face_faceset", h::faceCompare);
        // coupon verification
        s.on("marketingActivity/orderDetailGJ.do", h::orderDetail);
        s.on("marketingActivity/checkOrder.do", h::checkOrder);
    }

    // ---------------------------------------------------------------- helpers

    private static int uid(StubServer.Req req) {
        return req.getInt("userId", 0);
    }

    private int zone(StubServer.Req req) {
        return req.getInt("zoneId", 0);
    }

    private static int num(Object o) {
        return o == null ? 0 : o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(o.toString());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A stored "yyyy-MM-dd HH:mm:ss" as the seconds timestamp the app's date helpers read. */
    static Object seconds(Object time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(time)).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return time;
        }
    }

    private static int openTasks(Store db, String bizType) {
        int open = 0;
        for (Map<String, Object> t : db.where("tasks", "bizType", bizType)) {
            open += "1".equals(String.valueOf(t.get("status"))) ? 1 : 0;
        }
        return open;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private Map<String, Object> staff(int id) {
        return db.find("users", "userId", id);
    }

    private String staffName(int id) {
        Map<String, Object> s = staff(id);
        return s == null ? "" : (String) s.get("name");
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, int pageNum, int pageSize) {
        int from = Math.min(rows.size(), (Math.max(pageNum, 1) - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        return map("pageNum", Math.max(pageNum, 1), "hasNextPage", to < rows.size() ? 1 : 0,
                "data", new ArrayList<>(rows.subList(from, to)), "count", rows.size());
    }

    /** Image urls sent as the JSON of the uploaded images ([{file: url}, ...]). */
    private static List<Object> images(StubServer.Req req) {
        List<Object> out = new ArrayList<>();
        String json = req.get("images");
        if (json != null && !json.isEmpty()) {
            for (Object o : StubServer.GSON.fromJson(json, List.class)) {
                out.add(o instanceof Map ? ((Map<?, ?>) o).get("file") : o);
            }
        }
        return out;
    }

    private static StubServer.Raw json(Object o) {
        return new StubServer.Raw("application/json; charset=utf-8",
                StubServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- quality events

    private Object checkCanDo(StubServer.Req req) {
        return db.where("qualityOperators", "userId", uid(req)).size();
    }

    private Map<String, Object> event(StubServer.Req req) {
        Map<String, Object> e = db.find("qualityEvents", "qcId", req.need("qcId", "品检事件不存在"));
        if (e == null) {
            throw new StubServer.Fail("000002", "品检事件不存在");
        }
        return e;
    }

    private List<Map<String, Object>> items(Object qcId) {
        return db.where("qualityItems", "qcId", qcId);
    }

    /** Counts, pass rate (share of checked items rated 3 stars or more) and the coloured bar. */
    private Map<String, Object> summary(Map<String, Object> e) {
        int done = 0;
        int good = 0;
        List<Map<String, Object>> all = items(e.get("qcId"));
        for (Map<String, Object> i : all) {
            if (num(i.get("checked")) == 1) {
                done++;
                good += num(i.get("checkResult")) >= 3 ? 1 : 0;
            }
        }
        int need = all.size() - done;
        List<Object> blades = new ArrayList<>();
        if (all.size() > 0) {
            blades.add(map("backgroundColor", "#4caf50", "text", "合格", "score", good));
            blades.add(map("backgroundColor", "#f44336", "text", "不合格", "score", done - good));
            blades.add(map("backgroundColor", "#9e9e9e", "text", "待品检", "score", need));
        }
        return map("qcId", e.get("qcId"), "qcTitle", e.get("qcTitle"), "bladeList", blades,
                "qualifiedValue", done == 0 ? 0 : good * 100 / done, "needCount", need, "doneCount", done);
    }

    private Object qualityList(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : db.where("qualityEvents", "zoneId", zone(req))) {
            rows.add(0, summary(e));
        }
        return page(rows, req.getInt("pageNum", 1), req.getInt("pageSize", 15));
    }

    private Object createQualityEvent(StubServer.Req req) {
        String title = req.need("title", "请输入内容");
        int id = (int) db.nextId();
        db.insert("qualityEvents", map("qcId", id, "zoneId", zone(req), "qcTitle", title,
                "userId", uid(req), "createAt", now()));
        return id;
    }

    private Object addBizDataToQc(StubServer.Req req) {
        Map<String, Object> e = event(req);
        String type = req.need("bizType", "业务类型不能为空");
        for (String id : req.need("idStr", "请选择品检项").split(",")) {
            boolean added = false;
            for (Map<String, Object> i : items(e.get("qcId"))) {
                added |= String.valueOf(i.get("bizId")).equals(id);
            }
            if (!added) {
                db.insert("qualityItems", map("qcId", e.get("qcId"), "bizType", type, "bizId", Long.parseLong(id),
                        "checked", 0, "content", bizContent(type, id)));
            }
        }
        return true;
    }

    /** The text of the business record that is added to the check (a row of the task part's "tasks"). */
    private String bizContent(String type, String id) {
        Map<String, Object> row = db.find("tasks", "id", id);
        return row == null ? "#" + id : String.valueOf(row.get("content"));
    }

    private Object checkDetail(StubServer.Req req, boolean withPage) {
        Map<String, Object> e = event(req);
        int checked = req.getInt("checked", 0);
        String type = req.get("bizType") == null ? "ALL" : req.get("bizType");
        Map<String, Object> out = summary(e);
        out.put("qualifiedValue", String.valueOf(out.get("qualifiedValue")));
        out.put("needCount", String.valueOf(out.get("needCount")));
        out.put("doneCount", String.valueOf(out.get("doneCount")));
        List<String> tabs = new ArrayList<>();
        for (String[] tab : QC_TABS) {
            int n = 0;
            for (Map<String, Object> i : items(e.get("qcId"))) {
                n += "ALL".equals(tab[0]) || tab[0].equals(i.get("bizType")) ? 1 : 0;
            }
            tabs.add(tab[1] + "(" + n + ")");
        }
        out.put("cmList", tabs);
        if (withPage) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> i : items(e.get("qcId"))) {
                if (num(i.get("checked")) == checked && ("ALL".equals(type) || type.equals(i.get("bizType")))) {
                    rows.add(itemVO(i));
                }
            }
            out.put("pageData", page(rows, req.getInt("pageNum", 1), req.getInt("pageSize", 15)));
        }
        return out;
    }

    private static Map<String, Object> itemVO(Map<String, Object> i) {
        int result = num(i.get("checkResult"));
        boolean done = num(i.get("checked")) == 1;
        String label = "SAMPLING".equals(i.get("bizType")) ? "抽检" : "";
        for (String[] tab : QC_TABS) {
            label = tab[0].equals(i.get("bizType")) ? tab[1] : label;
        }
        return map("id", i.get("id"), "bizId", i.get("bizId"), "bizType", i.get("bizType"),
                "backgroundColor", "#ffffff", "content", i.get("content"), "prefixContent", "【" + label + "】",
                "isUrgent", 0, "publishInfo", done ? STARS[result] : "", "status", done ? "DONE" : "WAIT",
                "statusName", done ? "已品检" : "待品检", "imageList", i.get("images"),
                "qualityCheckResultStarImage", done ? "files/star_" + result + ".png" : null);
    }

    private Object deleteBizDataFromQc(StubServer.Req req) {
        Map<String, Object> e = event(req);
        boolean removed = db.table("qualityItems").removeIf(i -> String.valueOf(i.get("qcId")).equals(String.valueOf(e.get("qcId")))
                && String.valueOf(i.get("bizId")).equals(req.get("bizId")));
        if (!removed) {
            throw new StubServer.Fail("000003", "品检项不存在");
        }
        return true;
    }

    private Object qualityCheck(StubServer.Req req) {
        Map<String, Object> e = event(req);
        int result = req.getInt("checkResult", 0);
        if (result < 1 || result > 5) {
            throw new StubServer.Fail("000001", "请评价完成情况");
        }
        for (Map<String, Object> i : items(e.get("qcId"))) {
            if (String.valueOf(i.get("bizId")).equals(req.get("bizId"))) {
                i.put("checked", 1);
                i.put("checkResult", result);
                i.put("checkContent", req.get("content"));
                i.put("images", images(req));
                i.put("checkUserId", uid(req));
                i.put("checkAt", now());
                return true;
            }
        }
        throw new StubServer.Fail("000003", "品检项不存在");
    }

    /** Plans (PLAN) and rectification plans (RP) are rows of the task part's "tasks" table, so its lists and details show them. */
    private static final String[][] PLAN_STATUS = {{"PLAN", "1", "待启动"}, {"PLAN", "2", "进行中"}, {"PLAN", "3", "已验收"},
            {"PLAN", "4", "已中止"}, {"RP", "1", "待整改"}, {"RP", "2", "整改中"}, {"RP", "3", "已完成"}, {"RP", "4", "已暂停"}};

    private Map<String, Object> planRow(String id, String kind) {
        Map<String, Object> r = db.find("tasks", "id", id);
        if (r == null || !kind.equals(r.get("bizType"))) {
            throw new StubServer.Fail("000002", "RP".equals(kind) ? "整改计划不存在" : "计划不存在");
        }
        return r;
    }

    private boolean setStatus(Map<String, Object> r, String code) {
        for (String[] st : PLAN_STATUS) {
            if (st[0].equals(r.get("bizType")) && st[1].equals(code)) {
                r.put("status", code);
                r.put("statusName", st[2]);
            }
        }
        return true;
    }

    private static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        if (csv != null && !csv.isEmpty()) {
            for (String c : csv.split(",")) {
                out.add(Integer.parseInt(c.trim()));
            }
        }
        return out;
    }

    private Map<String, Object> planInsert(StubServer.Req req, String kind, String title, String content) {
        Map<String, Object> me = staff(uid(req));
        String name = me == null ? "" : (String) me.get("name");
        Map<String, Object> r = map("bizType", kind, "title", title, "content", content, "imageList", images(req),
                "isUrgent", 0, "zoneId", zone(req), "launchUserId", uid(req), "launchUserName", name,
                "publishInfo", name + " 发布", "createdTime", now(), "executorList", new ArrayList<>(),
                "msgs", new ArrayList<>(Arrays.asList(map("msg", name + " 发起了" + title, "createdTime", now(),
                        "imageList", new ArrayList<>()))));
        setStatus(r, "1");
        return db.insert("tasks", r);
    }

    private Object rectifyLaunch(StubServer.Req req) {
        String title = req.need("title", "请填入整改计划标题");
        Map<String, Object> r = planInsert(req, "RP", "整改计划", req.need("content", "请填入整改计划内容"));
        r.put("prefixContent", title);
        r.put("pct", req.need("pct", "请选择整改计划时间"));
        return r.get("id");
    }

    private Object rectifyAdjust(StubServer.Req req) {
        Map<String, Object> r = planRow(req.need("rpId", "整改计划不存在"), "RP");
        r.put("content", req.need("content", "请填入整改计划内容"));
        r.put("pct", req.need("pct", "请选择整改计划时间"));
        if (req.get("images") != null) {
            r.put("imageList", images(req));
        }
        return true;
    }

    // ---------------------------------------------------------------- plans

    private Map<String, Object> planVO(Map<String, Object> p) {
        Map<String, Object> s = staff(num(p.get("userId")));
        return map("id", p.get("id"), "userId", p.get("userId"), "userName", s == null ? "" : s.get("name"),
                "userAvatar", s == null ? "" : s.get("avatarUrl"), "content", p.get("content"), "createAt", seconds(p.get("createAt")));
    }

    private Object plansOf(int userId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : db.where("summaryPlans", "userId", userId)) {
            out.add(0, planVO(p));
        }
        return out;
    }

    /** The latest summary plan of each other staff member of the zone. */
    private Object otherPlans(StubServer.Req req) {
        Map<Object, Object> latest = new LinkedHashMap<>();
        int me = uid(req);
        int zone = zone(req);
        for (Map<String, Object> p : db.table("summaryPlans")) {
            if (num(p.get("userId")) != me && (zone == 0 || num(p.get("zoneId")) == zone)) {
                latest.remove(p.get("userId"));
                latest.put(p.get("userId"), planVO(p));
            }
        }
        List<Object> out = new ArrayList<>(latest.values());
        java.util.Collections.reverse(out);
        return out;
    }

    private Object addPlan(StubServer.Req req) {
        String content = req.need("content", "请填写文字描述！");
        return db.insert("summaryPlans", map("userId", uid(req), "zoneId", zone(req), "content", content,
                "createAt", now())).get("id");
    }

    private Map<String, Object> executor(String id) {
        Map<String, Object> u = staff(Integer.parseInt(id.trim()));
        if (u == null) {
            throw new StubServer.Fail("000001", "请指派负责人");
        }
        return map("userId", u.get("userId"), "userName", u.get("name"), "avatarUrl", u.get("avatarUrl"),
                "categoryId", u.get("categoryId"), "categoryName", u.get("categoryName"), "isDone", 0);
    }

    private Object planCreate(StubServer.Req req) {
        String content = req.get("content") == null ? "" : req.get("content");
        if (content.isEmpty() && images(req).isEmpty()) {
            throw new StubServer.Fail("000001", "请输入内容或添加图片");
        }
        Map<String, Object> exe = executor(req.need("executorUserId", "请指派负责人"));
        Map<String, Object> r = planInsert(req, "PLAN", "计划任务", content);
        r.put("standard", req.get("standard"));
        r.put("planCompleteTime", req.need("planCompleteTime", "请选择计划完成时间"));
        r.put("executorList", new ArrayList<>(Arrays.asList(exe)));
        r.put("categoryIds", new ArrayList<>());
        return r.get("id");
    }

    private Object planDetail(StubServer.Req req) {
        Map<String, Object> p = planRow(req.need("planId", "计划不存在"), "PLAN");
        Map<?, ?> exe = ((List<?>) p.get("executorList")).isEmpty() ? map() : (Map<?, ?>) ((List<?>) p.get("executorList")).get(0);
        boolean waiting = "1".equals(String.valueOf(p.get("status")));
        List<String> depart = new ArrayList<>();
        for (Object c : (List<?>) p.get("categoryIds")) {
            Map<String, Object> d = db.find("departments", "categoryId", c);
            depart.add(d == null ? String.valueOf(c) : (String) d.get("categoryName"));
        }
        return map("taskId", p.get("id"), "taskContent", p.get("content"), "taskStandard", p.get("standard"),
                "taskOverdueTime", p.get("planCompleteTime"), "taskImages", p.get("imageList"),
                "isEmergent", p.get("isUrgent"), "currentUserId", num(exe.get("userId")), "currentUserName", exe.get("userName"),
                "followCategoryIds", p.get("categoryIds"), "categoryNames", String.join(",", depart),
                "canModify", waiting ? 1 : 0, "isStart", waiting ? 0 : 1, "taskType", p.get("title"),
                "taskStatusName", p.get("statusName"), "isShowButton", 0, "taskCreatedTime", p.get("createdTime"));
    }

    private Object planStart(StubServer.Req req) {
        Map<String, Object> p = planRow(req.need("launchTaskId", "计划不存在"), "PLAN");
        if (!"1".equals(String.valueOf(p.get("status")))) {
            throw new StubServer.Fail("000004", "计划已启动");
        }
        p.put("planCompleteTime", req.need("planCompleteTime", "请选择计划成时间"));
        p.put("executorList", new ArrayList<>(Arrays.asList(executor(req.need("executorUserId", "请指派负责人")))));
        p.put("categoryIds", ids(req.get("categoryIds")));
        p.put("content", req.get("content"));
        p.put("standard", req.get("standard"));
        p.put("isUrgent", req.getInt("isEmergent", 0));
        if (req.get("images") != null) {
            p.put("imageList", images(req));
        }
        return setStatus(p, "2");
    }

    // ---------------------------------------------------------------- patrol

    private Map<String, Object> route(Object id) {
        return db.find("patrolRoutes", "id", id);
    }

    /** The route's points with what this patrol log has scanned of them. */
    private List<Object> points(Map<String, Object> log) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> route = route(log.get("routeId"));
        int index = 1;
        for (Object o : (List<?>) route.get("points")) {
            Map<String, Object> p = new LinkedHashMap<>((Map<String, Object>) o);
            p.put("index", index++);
            p.put("isDone", 0);
            p.put("isUnNormal", -1);
            for (Object s : (List<?>) log.get("points")) {
                Map<?, ?> done = (Map<?, ?>) s;
                if (num(done.get("patrolPointId")) == num(p.get("id"))) {
                    p.put("isDone", 1);
                    p.put("time", done.get("time"));
                    p.put("isUnNormal", num(done.get("isUnNormal")));
                }
            }
            out.add(p);
        }
        return out;
    }

    private Map<String, Object> recordVO(Map<String, Object> log) {
        int status = num(log.get("status"));
        Map<String, Object> s = staff(num(log.get("userId")));
        int abnormal = 0;
        for (Object p : points(log)) {
            abnormal += num(((Map<?, ?>) p).get("isUnNormal")) > 0 ? 1 : 0;
        }
        return map("id", log.get("id"), "userInfo", s == null ? "" : s.get("name") + " " + s.get("jobTitleName"),
                "avatarUrl", s == null ? "" : s.get("avatarUrl"), "patrolRouteName", route(log.get("routeId")).get("name"),
                "startTime", "开始：" + log.get("startTime"),
                "endTime", "结束：" + (log.get("endTime") == null ? "--" : log.get("endTime")),
                "status", status, "statusName", status == 0 ? "巡更中" : status == 1 ? "已完成" : "异常终止",
                "unNormalType", abnormal > 0 ? abnormal + "个点异常" : "");
    }

    private Object goPatrol(StubServer.Req req) {
        int me = uid(req);
        int task = req.getInt("taskId", -1);
        Map<String, Object> log = null;
        for (Map<String, Object> l : db.where("patrolLogs", "userId", me)) {
            if (num(l.get("status")) == 0 && num(l.get("taskId")) == task) {
                log = l;
            }
        }
        if (log == null) {
            List<Map<String, Object>> routes = db.where("patrolRoutes", "zoneId", zone(req));
            if (routes.isEmpty()) {
                throw new StubServer.Fail("000002", "没有巡更线路");
            }
            Map<String, Object> route = routes.get(0);
            for (Map<String, Object> r : routes) {
                route = num(r.get("taskId")) == task ? r : route;
            }
            log = db.insert("patrolLogs", map("id", (int) db.nextId(), "userId", me, "taskId", task,
                    "routeId", route.get("id"), "zoneId", route.get("zoneId"), "status", 0, "startTime", now(),
                    "stepCount", 0, "points", new ArrayList<>()));
        }
        Map<String, Object> route = route(log.get("routeId"));
        return map("zoneCoordinate", route.get("coordinate"), "patrolLogId", log.get("id"), "status", log.get("status"),
                "startTime", log.get("startTime"), "patrolRouteName", route.get("name"), "userId", me,
                "stepCount", log.get("stepCount"), "patrolPoints", points(log),
                "buttons", Arrays.asList(map("id", 1, "buttonName", "扫码签到"), map("id", 2, "buttonName", "发起事务")));
    }

    private Map<String, Object> log(Object id) {
        Map<String, Object> log = db.find("patrolLogs", "id", id);
        if (log == null) {
            throw new StubServer.Fail("000002", "巡更记录不存在");
        }
        return log;
    }

    private Object patrolDetail(StubServer.Req req) {
        Map<String, Object> log = log(req.need("patrolLogId", "巡更记录不存在"));
        return map("zoneCoordinate", route(log.get("routeId")).get("coordinate"), "patrolLog", recordVO(log),
                "patrolPoints", points(log), "userId", log.get("userId"), "stepCount", log.get("stepCount"));
    }

    private Object patrolRecords(int zone, List<String> userIds) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : db.table("patrolLogs")) {
            if (userIds == null ? num(l.get("zoneId")) == zone : userIds.contains(String.valueOf(l.get("userId")))) {
                out.add(0, recordVO(l));
            }
        }
        return out;
    }

    /** Keeps the scanned points (and steps) of a patrol; finishing ends it (abnormally if points were missed) and finishes its task. */
    private Object savePatrol(StubServer.Req req, boolean finish) {
        Map<?, ?> json = StubServer.GSON.fromJson(req.need("jsonParam", "巡更数据不能为空"), Map.class);
        Map<String, Object> log = log(num(json.get("patrolLogId")));
        if (num(log.get("status")) != 0) {
            throw new StubServer.Fail("000004", "本次巡更已结束");
        }
        List<Object> scanned = new ArrayList<>((List<?>) json.get("patrolPointPatrolDetail"));
        log.put("points", scanned);
        log.put("stepCount", req.getInt("stepCount", 0));
        if (finish) {
            log.put("endTime", now());
            log.put("status", scanned.size() >= ((List<?>) route(log.get("routeId")).get("points")).size() ? 1 : 2);
            Map<String, Object> task = db.find("tasks", "id", req.getInt("taskId", -1));
            if (task != null) {
                TaskHandler.setStatus(task, "2");
            }
        }
        return log.get("id");
    }

    // ---------------------------------------------------------------- scores and performance

    private Object scoreLevel(StubServer.Req req) {
        Map<String, Object> level = db.find("scoreLevels", "zoneId", zone(req));
        if (level == null) {
            throw new StubServer.Fail("000002", "没有配置分值");
        }
        return level;
    }

    private Object bonusPoints(StubServer.Req req) {
        int type = req.getInt("operateType", 0);
        int score = req.getInt("score", 0);
        if ((type != 1 && type != 2) || score <= 0) {
            throw new StubServer.Fail("000001", "分值不能为空");
        }
        boolean depart = "DEPARTMENT".equals(req.get("objectType"));
        String ids = depart ? req.need("categoryId", "请选择部门") : req.need("userIds", "请选择人员");
        List<Object> created = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> row = db.insert("scores", map("zoneId", zone(req), "executorId", uid(req),
                    "objectType", depart ? "DEPARTMENT" : "PERSON", "objectId", Integer.parseInt(id.trim()),
                    "score", type == 1 ? score : -score, "reason", req.get("reason"), "images", images(req),
                    "month", new SimpleDateFormat("yyyyMM").format(new Date()), "createAt", now()));
            created.add(row.get("id"));
            // the notice the scored person (or each member of the department) reads in the message list
            for (Map<String, Object> u : db.where("users", depart ? "categoryId" : "userId", id.trim())) {
                db.insert("notices", map("userId", u.get("userId"), "type", 1, "from", staffName(uid(req)),
                        "content", "奖罚积分 " + (type == 1 ? "+" : "-") + score + "：" + req.get("reason"),
                        "time", now(), "readStatus", 0, "referType", 1, "referId", row.get("id")));
            }
        }
        return created;
    }

    private Object scoreDetail(StubServer.Req req) {
        Map<String, Object> s = db.find("scores", "id", req.need("id", "记录不存在"));
        if (s == null) {
            throw new StubServer.Fail("000002", "记录不存在");
        }
        int score = num(s.get("score"));
        return map("id", s.get("id"), "scoreContent", (score > 0 ? "+" : "") + score,
                "fromContent", staffName(num(s.get("executorId"))), "reasonContent", s.get("reason"),
                "timeContent", s.get("createAt"), "images", s.get("images"));
    }

    private Object perfMonths(StubServer.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : db.where("performance", "userId", uid(req))) {
            String m = String.valueOf(p.get("month"));
            out.add(0, map("text", m.substring(0, 4) + "年" + Integer.parseInt(m.substring(4)) + "月", "value", m));
        }
        return out;
    }

    /** Dimension scores of the month plus the bonus points given that month; the rank is among the zone's staff. */
    private double total(int userId, String month, List<Object> dims) {
        double total = 0;
        for (Map<String, Object> p : db.where("performance", "userId", userId)) {
            if (month.equals(String.valueOf(p.get("month")))) {
                for (Object o : (List<?>) p.get("dimensions")) {
                    Map<?, ?> d = (Map<?, ?>) o;
                    double sum = 0;
                    List<Object> subs = new ArrayList<>();
                    for (Object c : (List<?>) d.get("items")) {
                        Map<?, ?> item = (Map<?, ?>) c;
                        double v = ((Number) item.get("score")).doubleValue();
                        sum += v;
                        subs.add(map("ciNameText", item.get("name"), "ciScore", String.valueOf(v), "ciScoreText", fmt(v)));
                    }
                    total += sum;
                    if (dims != null) {
                        dims.add(map("dimensionName", d.get("name"), "dimensionTotalScore", fmt(sum), "checkIndexList", subs));
                    }
                }
            }
        }
        double bonus = 0;
        List<Object> subs = new ArrayList<>();
        for (Map<String, Object> s : db.where("scores", "objectId", userId)) {
            if ("PERSON".equals(s.get("objectType")) && month.equals(s.get("month"))) {
                bonus += num(s.get("score"));
                subs.add(map("ciNameText", s.get("reason") == null ? "加扣分" : s.get("reason"),
                        "ciScore", String.valueOf(s.get("score")), "ciScoreText", fmt(num(s.get("score")))));
            }
        }
        if (dims != null && !subs.isEmpty()) {
            dims.add(map("dimensionName", "奖惩积分", "dimensionTotalScore", fmt(bonus), "checkIndexList", subs));
        }
        return total + bonus;
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    private String rank(int userId, String month) {
        double mine = total(userId, month, null);
        int rank = 1;
        for (Map<String, Object> s : db.table("users")) {
            rank += num(s.get("userId")) != userId && total(num(s.get("userId")), month, null) > mine ? 1 : 0;
        }
        return "第" + rank + "名";
    }

    private Object perfDetail(StubServer.Req req) {
        int me = uid(req);
        String month = req.get("monthVal");
        if (month == null || "0".equals(month)) {
            month = new SimpleDateFormat("yyyyMM").format(new Date());
        }
        Calendar c = Calendar.getInstance();
        c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)) - 1, 1);
        c.add(Calendar.MONTH, -1);
        String last = new SimpleDateFormat("yyyyMM").format(c.getTime());
        List<Object> dims = new ArrayList<>();
        double total = total(me, month, dims);
        return map("monthVal", Integer.parseInt(month), "monthValText",
                month.substring(0, 4) + "年" + Integer.parseInt(month.substring(4)) + "月",
                "totalScore", fmt(total), "sortNum", rank(me, month), "lastTotalScore", fmt(total(me, last, null)),
                "lastSortNum", rank(me, last).replaceAll("[^0-9]", ""), "explainUrl", "", "sortBackgroundImg", "",
                "has", 1, "dimensionDetailList", dims);
    }

    // ---------------------------------------------------------------- staff

    /** A user as a staff list shows them (Person, ChangeUser). */
    static Map<String, Object> person(Map<String, Object> s) {
        return map("id", s.get("userId"), "name", s.get("name"), "avatarUrl", s.get("avatarUrl"),
                "jobTitleName", s.get("jobTitleName"), "workStatusName", num(s.get("workStatus")) == 1 ? "在岗" : "休息");
    }

    private Object employeeList(StubServer.Req req) {
        int me = uid(req);
        Map<String, Object> self = staff(me);
        List<Object> other = new ArrayList<>();
        for (Map<String, Object> d : db.table("departments")) {
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> s : db.where("users", "categoryId", d.get("categoryId"))) {
                if (num(s.get("userId")) != me) {
                    users.add(person(s));
                }
            }
            other.add(map("categoryId", d.get("categoryId"), "categoryName", d.get("categoryName"), "user", users));
        }
        return map("self", self == null ? null : person(self), "other", other);
    }

    private Object staffDetail(StubServer.Req req) {
        Map<String, Object> s = staff(req.getInt("theStaffId", 0));
        if (s == null) {
            throw new StubServer.Fail("000002", "员工不存在");
        }
        String mobile = s.get("mobile") == null ? "" : String.valueOf(s.get("mobile"));
        return map("name", s.get("name"), "avatarUrl", s.get("avatarUrl"), "account", mobile,
                "mixMobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile,
                "jobTitleName", s.get("jobTitleName"));
    }

    // ---------------------------------------------------------------- attendance and faces

    private Object attendanceMonth(StubServer.Req req) throws Exception {
        int staffId = req.getInt("theStaffId", uid(req));
        String ym = req.need("yearMonth", "请选择月份");
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM").parse(ym));
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Object> month = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            String day = String.format("%s-%02d", ym, d);
            List<Object> logs = new ArrayList<>();
            for (Map<String, Object> a : db.where("attendance", "userId", staffId)) {
                if (day.equals(a.get("day"))) {
                    logs.add(map("title", (num(a.get("type")) == 1 ? "上班打卡 " : "下班打卡 ") + a.get("time"),
                            "img", a.get("image")));
                }
            }
            month.add(map("day", Integer.parseInt(day.replace("-", "")), "isClockIn", logs.isEmpty() ? 0 : 1,
                    "attendanceLog", logs));
        }
        Map<String, Object> s = staff(staffId);
        return map("workStatus", s == null ? 0 : num(s.get("workStatus")), "thisMonthData", month);
    }

    private Object goAttendance(StubServer.Req req) {
        Map<String, Object> s = staff(uid(req));
        if (s == null) {
            throw new StubServer.Fail("000002", "员工不存在");
        }
        int type = Integer.parseInt(req.need("type", "打卡类型不能为空"));
        clockIn(s, type, req.need("image", "请拍照打卡"));
        int tasks = 0;
        for (Map<String, Object> t : db.table("tasks")) {
            tasks += type == 1 && String.valueOf(t.get("executorUserId")).equals(String.valueOf(s.get("userId"))) ? 1 : 0;
        }
        return map("type", type, "getTaskCount", tasks);
    }

    /** The person's attendance row of now, which their month shows, and their duty state. */
    private void clockIn(Map<String, Object> s, int type, String image) {
        String[] at = now().split(" ");
        db.insert("attendance", map("userId", s.get("userId"), "type", type, "day", at[0], "time", at[1], "image", image));
        s.put("workStatus", type);
    }

    private Object batchAttendance(StubServer.Req req) {
        int type = Integer.parseInt(req.need("attendanceType", "打卡类型不能为空"));
        List<String> names = new ArrayList<>();
        String[] ids = req.need("staffIds", "请先识别员工").split(",");
        String image = req.need("image", "请先拍照片");
        for (String id : ids) {
            Map<String, Object> s = staff(num(id.trim()));
            if (s != null && !names.contains(s.get("name"))) {
                names.add((String) s.get("name"));
                clockIn(s, type, image);
            }
        }
        db.insert("faceAttendance", map("zoneId", zone(req), "time", now(), "faceAttendanceCount", ids.length,
                "faceAttendanceTypeName", type == 1 ? "上班" : "下班", "imageUrl", image,
                "staffNameStr", String.join(",", names)));
        return true;
    }

    private Object faceHistory(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : db.where("faceAttendance", "zoneId", zone(req))) {
            rows.add(0, r);
        }
        return page(rows, req.getInt("pageNum", 1), req.getInt("pageSize", 15));
    }

    /** The face of a photo: its average colour, each channel rounded to one of six levels. */
    private Object faceDetect(StubServer.Req req) throws Exception {
        byte[] img = Base64.getMimeDecoder().decode(req.need("img_base64", "no image"));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(img));
        List<Object> faces = new ArrayList<>();
        if (image != null) {
            long r = 0;
            long g = 0;
            long b = 0;
            int n = image.getWidth() * image.getHeight();
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    r += (rgb >> 16) & 0xff;
                    g += (rgb >> 8) & 0xff;
                    b += rgb & 0xff;
                }
            }
            // Any image that ImageIO can read gives exactly one face here, even a blank one,
            // whereas a real detection service reports only the faces it finds. The id is "face-"
            // followed by the three quantized channel averages, each as two hex digits. For
            // example, an average of (130, 20, 255) rounds to levels 153, 0 and 255, which gives
            // face-9900ff.
            faces.add(map("id", String.format("face-%02x%02x%02x", level(r / n), level(g / n), level(b / n))));
        }
        return json(map("faces", faces, "image_id", "img-" + db.nextId()));
    }

    private static int level(long c) {
        return (int) Math.round(c / 51.0) * 51;
    }

    private Object faceCompare(StubServer.Req req) {
        String id = req.need("face_id", "no face");
        Map<String, Object> set = db.find("faceSets", "faceSetId", req.need("faceset_id", "no face set"));
        List<Map<String, Object>> scores = new ArrayList<>();
        if (set != null) {
            for (Object f : (List<?>) set.get("face")) {
                String other = (String) ((Map<?, ?>) f).get("faceId");
                double d = 0;
                for (int i = 0; i < 3; i++) {
                    d += Math.abs(Integer.parseInt(id.substring(5 + 2 * i, 7 + 2 * i), 16)
                            - Integer.parseInt(other.substring(5 + 2 * i, 7 + 2 * i), 16));
                }
                // Likeness here is only colour distance, not facial similarity as a real
                // comparison service measures it. d adds up the per-channel differences of the hex
                // pairs after "face-", so it is at most 3 × 255 = 765. For example, face-9900ff
                // against face-9933ff gives d = 51 and a score of 1 − 51/765 ≈ 0.933.
                scores.add(map("face_id", other, "score", 1 - d / 765));
            }
        }
        scores.sort(Comparator.comparingDouble(m -> -((Double) m.get("score"))));
        int limit = req.getInt("limit", 1);
        return json(map("scores", scores.subList(0, Math.min(limit, scores.size())), "final_time", 1));
    }

    // ---------------------------------------------------------------- coupon verification

    private Map<String, Object> order(StubServer.Req req) {
        Map<String, Object> o = db.find("maOrders", "id", req.need("maOrderId", "订单不存在"));
        if (o == null) {
            throw new StubServer.Fail("000002", "订单不存在");
        }
        return o;
    }

    private Object orderDetail(StubServer.Req req) {
        Map<String, Object> o = order(req);
        boolean done = o.get("checkedAt") != null;
        List<Object> list = new ArrayList<>();
        list.add(map("name", "订单编号", "value", o.get("orderNo")));
        list.add(map("name", "下单时间", "value", o.get("createAt")));
        list.add(map("name", "核销状态", "value", done ? "已核销" : "未核销"));
        if (done) {
            list.add(map("name", "核销时间", "value", o.get("checkedAt")));
            list.add(map("name", "核销人", "value", staffName(num(o.get("checkedBy")))));
        }
        return map("ownerInfo", o.get("owner"), "activityInfo", o.get("activity"), "hasButton", !done, "list", list);
    }

    private Object checkOrder(StubServer.Req req) {
        Map<String, Object> o = order(req);
        if (o.get("checkedAt") != null) {
            throw new StubServer.Fail("000004", "该订单已核销");
        }
        o.put("checkedAt", now());
        o.put("checkedBy", uid(req));
        return true;
    }
}
