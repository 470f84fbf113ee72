/*
 * Part of the server stand-in (see StubServer): tasks of every kind (task, post thing, repair,
 * complaint, praise, return visit), their lists, status tabs, details, actions, comments,
 * executors, drafts, sampling and work shifts. Rows live in the store's "tasks" table (seeded from
 * data/tasks.json); every action changes the row, so the next list or detail shows it.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskHandler {
    /** Status code and name of each kind, in tab order. */
    static final String[][] STATUS = {
            {"TASK", "1", "待完成"}, {"TASK", "2", "已完成"}, {"TASK", "3", "无法完成"},
            {"POST_THING", "1", "待处理"}, {"POST_THING", "2", "处理中"}, {"POST_THING", "3", "已完成"},
            {"REPAIR", "0", "待派工"}, {"REPAIR", "1", "待接单"}, {"REPAIR", "2", "维修中"}, {"REPAIR", "3", "已完成"}, {"REPAIR", "4", "无法维修"},
            {"COMPLAIN", "1", "待处理"}, {"COMPLAIN", "2", "处理中"}, {"COMPLAIN", "3", "已完成"},
            {"PRAISE", "1", "待核实"}, {"PRAISE", "2", "已核实"},
            {"RETURN_VISIT", "1", "已回访"}};
    /** The buttons a detail offers for "kind:status" (or "kind:subType:status"), as value=text pairs. */
    static final Map<String, String> BUTTONS = new LinkedHashMap<>();

    static {
        BUTTONS.put("TASK:1", "TASK_PHOTO_FINISH=拍照完成,TASK_UN_DO=无法完成");
        BUTTONS.put("TASK:2", "TASK_GO_SAMPLING=抽检");
        BUTTONS.put("TASK:PATROL:1", "TASK_GO_PATROL=去巡更");
        BUTTONS.put("POST_THING:1", "POST_THING_START_HANDLE=开始处理,POST_THING_DISPATCH=指派,POST_THING_DO_NOT_HANDLE=无需处理,POST_THING_ADJUST=调整");
        BUTTONS.put("POST_THING:2", "POST_THING_FINISHED=完成");
        BUTTONS.put("POST_THING:3", "RETURN_VISIT_ADD=加入回访");
        BUTTONS.put("REPAIR:1", "REPAIR_ORDER=接单,REPAIR_ADJUST=调整");
        BUTTONS.put("REPAIR:2", "REPAIR_CONFIRM_FINISH=确认完成,REPAIR_CAN_NOT_REPAIR=无法维修");
        BUTTONS.put("REPAIR:3", "RETURN_VISIT_ADD=加入回访");
        BUTTONS.put("COMPLAIN:1", "COMPLAIN_START_HANDLE=开始处理,COMPLAIN_ADJUST=调整");
        BUTTONS.put("COMPLAIN:2", "COMPLAIN_FINISHED=完成");
        BUTTONS.put("COMPLAIN:3", "RETURN_VISIT_ADD=加入回访");
        BUTTONS.put("PRAISE:1", "PRAISE_START_HANDLE=开始处理,PRAISE_ADJUST=调整");
    }

    /** The parameter names under which the app sends the id of the thing it acts on. */
    static final String[] ID_PARAMS = {"taskId", "postThingLogId", "repairTaskId", "appraisalId", "rpId",
            "bizId", "launchTaskId", "expTaskId", "postId", "detailId"};
    /** The title of each kind's detail. */
    static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put("TASK", "任务详情");
        TITLES.put("POST_THING", "报事详情");
        TITLES.put("REPAIR", "报修详情");
        TITLES.put("COMPLAIN", "投诉详情");
        TITLES.put("PRAISE", "表扬详情");
        TITLES.put("RETURN_VISIT", "回访详情");
    }

    public static void register(StubServer s) {
        Store db = s.store;
        // lists and tabs
        s.on("v2/work/workList.do", req -> {
            List<Map<String, Object>> rows = select(db, req.get("workType"), search(db, req), true);
            return page(rows, req.getInt("pageNum", 1), req.getInt("pageSize", 15), TaskHandler::item);
        });
        s.on("v2/work/workStatusList.do", req -> {
            String type = req.get("workType");
            Map<String, String> search = search(db, req);
            List<Map<String, Object>> tabs = new ArrayList<>();
            tabs.add(tab("全部", "", select(db, type, search, false).size()));
            for (String[] st : STATUS) {
                if (st[0].equals(type)) {
                    search.put("status", st[1]);
                    tabs.add(tab(st[2], st[1], select(db, type, search, true).size()));
                }
            }
            return tabs;
        });
        s.on("postThing/taskList.do", req -> page(linked(db, "postThingLogId", req.get("postThingLogId")),
                req.getInt("pageNum", 1), req.getInt("pageSize", 20), TaskHandler::item));
        s.on("rectifyPlan/taskList.do", req -> page(linked(db, "rpId", req.get("rpId")),
                req.getInt("pageNum", 1), req.getInt("pageSize", 20), TaskHandler::item));
        s.on("repair/repairTasks.do", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : db.where("tasks", "bizType", "REPAIR")) {
                if (req.get("theStaffId").equals(str(r.get("launchUserId")))) {
                    rows.add(r);
                }
            }
            return page(rows, req.getInt("pageNum", 1), req.getInt("pageSize", 20), TaskHandler::repairItem);
        });
        // details
        s.on("task/getTaskDetail.do", req -> detail(db, find(db, req)));
        s.on("task/getTaskDetails.do", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (String id : req.need("taskIds", "缺少任务").split(",")) {
                Map<String, Object> r = db.find("tasks", "id", id.trim());
                if (r != null) {
                    out.put(id.trim(), detail(db, r));
                }
            }
            return out;
        });
        s.on("task/getReturnDetail.do", req -> {
            Map<String, Object> r = find(db, req);
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("content", r.get("content"));
            vo.put("executorList", r.get("executorList"));
            vo.put("imageList", r.get("imageList"));
            vo.put("detailId", r.get("id"));
            return vo;
        });
        s.on("appraisal/appraisalDetail.do", req -> {
            Map<String, Object> r = find(db, req);
            Map<String, Object> appraisal = new LinkedHashMap<>();
            appraisal.put("departments", r.get("departments"));
            appraisal.put("date", r.get("happenTime"));
            appraisal.put("location", r.get("happenAddress"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("ownerHouseInfoFullName", r.getOrDefault("houseInfoText", ""));
            out.put("ownerHouseInfoId", r.get("ownerHouseInfoId"));
            out.put("appraisal", appraisal);
            return out;
        });
        s.on("repair/repairTaskDetail.do", req -> {
            Map<String, Object> r = find(db, req);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("parentId", r.get("big"));
            out.put("childId", r.get("small"));
            out.put("small", r.get("smallName"));
            out.put("ownerHouseInfoId", r.get("ownerHouseInfoId"));
            out.put("ownerHouseInfoFullName", r.getOrDefault("houseInfoText", ""));
            out.put("contactNumber", r.get("contactNumber"));
            return out;
        });
        s.on("repair/repairTaskType.do", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("indoor", db.where("repairTypes", "big", 100));
            out.put("outdoor", db.where("repairTypes", "big", 200));
            return out;
        });
        s.on("company/getDepartments.do", req -> db.table("departments"));
        // publishing: post thing, task, repair, complaint or praise, problem report
        s.on("postThing/launch.do", req -> publish(db, req, "POST_THING").get("id"));
        s.on("task/publishTask.do", req -> publish(db, req, "TASK").get("id"));
        s.on("repair/publishRepairV2.do", req -> {
            Map<String, Object> r = publish(db, req, "REPAIR");
            r.put("big", num(req.get("big")));
            r.put("small", num(req.get("small")));
            r.put("delayTime", req.get("delayTime"));
            return r.get("id");
        });
        s.on("appraisal/acceptAppraisalV2.do", req -> {
            // operateType 1 is a praise and 2 a complaint, as the home shortcuts open them
            String kind = "1".equals(req.get("operateType")) ? "PRAISE" : "COMPLAIN";
            Map<String, Object> r = publish(db, req, kind);
            r.put("happenTime", req.get("happenTime"));
            r.put("happenAddress", req.get("happenAddress"));
            named(db, r, req);
            return r.get("id");
        });
        s.on("home/reportProblem.do", req -> {
            Map<String, Object> row = new LinkedHashMap<>(req.params);
            row.put("createdTime", now());
            return db.insert("problemReports", row).get("id");
        });
        s.on("postThing/dispatchTask.do", req -> dispatch(db, req, "postThingLogId"));
        s.on("rectifyPlan/dispatchTask.do", req -> dispatch(db, req, "rpId"));
        s.on("returnVisit/summit.do", req -> {
            Map<String, Object> from = find(db, req);
            Map<String, Object> r = publish(db, req, "RETURN_VISIT");
            r.put("executorList", from.get("executorList"));
            return r.get("id");
        });
        // actions that move a thing to another status, each leaving a progress message
        action(s, db, "v3/task/finishTask.do", "2", "完成了任务");
        action(s, db, "v3/task/cannotFinish.do", "3", "无法完成");
        action(s, db, "postThing/startHandleV2.do", "2", "开始处理");
        action(s, db, "v2/postThing/finishHandle.do", "3", "处理完成");
        action(s, db, "v2/postThing/needNotHandle.do", "3", "无需处理");
        action(s, db, "repair/confirmOrderV2.do", "2", "接单");
        action(s, db, "task/repairConfirmOrder.do", "2", "接单");
        action(s, db, "v2/repair/confirmFinish.do", "3", "维修完成");
        action(s, db, "v2/repair/notRepair.do", "4", "无法维修");
        action(s, db, "appraisal/confirmSubmitV2.do", "2", "开始处理");
        action(s, db, "task/appraisalStartHand.do", "2", "开始处理");
        action(s, db, "task/complainStartHand.do", "2", "开始处理");
        action(s, db, "v2/appraisal/finishHandle.do", null, "处理完成");
        action(s, db, "askForAgain/askForAgain.do", "1", "要求重新处理");
        // progress messages
        for (String path : new String[]{"postThing/msg.do", "repair/updateProgress.do", "appraisal/updateProgress.do",
                "rectifyPlan/msg.do", "task/addTaskMsg.do", "insideMsg/msg.do"}) {
            action(s, db, path, "", "");
        }
        // adjusting
        s.on("appraisal/adjustSubmitV2.do", req -> {
            // the note and pictures of an adjustment are its own, shown apart from the complaint's content
            Map<String, Object> r = find(db, req);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("infoList", isEmpty(req.get("content")) ? new ArrayList<>() : java.util.Collections.singletonList(req.get("content")));
            info.put("imageList", urls(req.get("images")));
            info.put("createTime", now());
            r.put("adjustInfo", info);
            adjust(r, req, "happenTime", "happenAddress", "ownerHouseInfoId", "contactNumber", "userIdStr", "zoneCategoryIdStr");
            house(db, r);
            named(db, r, req);
            return 1;
        });
        s.on("repair/adjustSubmit.do", req -> adjust(find(db, req), req, "big", "small", "ownerHouseInfoId", "contactNumber"));
        s.on("task/postAdjustInfo.do", req -> {
            Map<String, Object> r = find(db, req);
            adjust(r, req, "ownerHouseInfoId", "contactNumber");
            Map<String, Object> biz = new LinkedHashMap<>();
            biz.put("bizId", r.get("id"));
            return biz;
        });
        // following
        s.on("task/followBiz.do", req -> {
            find(db, req).put("isFollowed", 1);
            return 1;
        });
        s.on("task/unFollowBiz.do", req -> {
            find(db, req).put("isFollowed", 0);
            return 1;
        });
        // comments
        s.on("task/getTaskCommentList.do", req -> page(db.where("taskComments", "bizId", req.get("taskId")),
                req.getInt("pageNumber", 1), req.getInt("pageSize", 20), c -> c));
        s.on("biz/comment.do", req -> {
            if (isEmpty(req.get("content")) && isEmpty(req.get("images"))) {
                throw new StubServer.Fail("000001", "请输入评论内容");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("bizId", num(req.get("bizId")));
            c.put("bizType", req.get("bizType"));
            Map<String, Object> me = user(db, req);
            c.put("name", me.get("name"));
            c.put("avatar", me.get("avatarUrl"));
            c.put("time", now());
            c.put("content", req.get("content"));
            c.put("images", urls(req.get("images")));
            Map<String, Object> to = db.find("taskComments", "commentId", req.get("toCommentId"));
            if (to != null) {
                Map<String, Object> toDto = new LinkedHashMap<>();
                toDto.put("name", to.get("name"));
                toDto.put("content", to.get("content"));
                c.put("toCommentDTO", toDto);
            }
            long id = db.nextId();
            c.put("commentId", id);
            db.insert("taskComments", c);
            return id;
        });
        // labels and drafts
        s.on("task/getTaskLabel.do", req -> {
            // the reasons offered for one operation of a kind (labels without one serve them all)
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : db.where("taskLabels", "bizType", req.get("bizType"))) {
                if (l.get("operateType") == null || l.get("operateType").equals(req.get("operateType"))) {
                    out.add(l);
                }
            }
            return out;
        });
        s.on("label/addBizLabel.do", req -> {
            Map<String, Object> r = find(db, req);
            r.put("label", req.get("labels"));
            return true;
        });
        s.on("v2/task/saveDraft.do", req -> {
            find(db, req).put("draft", new LinkedHashMap<>(req.params));
            return true;
        });
        // executors
        s.on("task/getTaskExeUserList.do", req -> {
            List<Object> groups = new ArrayList<>();
            Object exe = find(db, req).get("executorList");
            groups.add(exe == null ? new ArrayList<>() : exe);
            return groups;
        });
        s.on("task/getExecutorChangeList.do", req -> {
            Map<String, Map<String, Object>> departs = new LinkedHashMap<>();
            for (Map<String, Object> u : db.where("users", "zoneId", req.get("zoneId"))) {
                Map<String, Object> d = departs.computeIfAbsent(str(u.get("categoryId")), k -> {
                    Map<String, Object> dep = new LinkedHashMap<>();
                    dep.put("categoryId", u.get("categoryId"));
                    dep.put("categoryName", u.get("categoryName"));
                    dep.put("user", new ArrayList<>());
                    return dep;
                });
                ((List<Object>) d.get("user")).add(QualityPatrolHandler.person(u));
            }
            List<Object> in = new ArrayList<>();
            for (Map<String, Object> e : exeList(find(db, req))) {
                in.add(QualityPatrolHandler.person(db.find("users", "userId", e.get("userId"))));
            }
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("users", new ArrayList<>(departs.values()));
            vo.put("inThisTask", in);
            return vo;
        });
        s.on("task/taskTransform.do", req -> {
            Map<String, Object> r = find(db, req);
            List<Map<String, Object>> exe = exeList(r);
            exe.removeIf(e -> str(e.get("userId")).equals(req.get("sourceUserId")));
            exe.add(executor(db, req.need("targetUserId", "请选择执行人")));
            r.put("executorList", exe);
            return 1;
        });
        s.on("task/postTransform.do", req -> {
            Map<String, Object> r = find(db, req);
            List<Map<String, Object>> exe = new ArrayList<>();
            exe.add(executor(db, req.need("targetUserId", "请选择执行人")));
            r.put("executorList", exe);
            return 1;
        });
        s.on("task/postDispatchPerson.do", req -> {
            Map<String, Object> r = find(db, req);
            List<Map<String, Object>> exe = new ArrayList<>();
            for (String id : req.need("targetId", "请选择执行人").split(",")) {
                exe.add(executor(db, id));
            }
            r.put("executorList", exe);
            return 1;
        });
        // work shifts
        s.on("task/workInShift.do", req -> {
            Map<String, Object> one = db.find("users", "userId", req.need("transformWorkOneId", "请选择交班人"));
            Map<String, Object> two = db.find("users", "userId", req.need("transformWorkTwoId", "请选择接班人"));
            if (one == null || two == null) {
                throw new StubServer.Fail("000001", "人员不存在");
            }
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("exeUserName", user(db, req).get("name"));
            w.put("transformWorkTime", req.need("transformWorkTime", "请选择交班时间"));
            w.put("personOneId", one.get("userId"));
            w.put("personOneAvatar", one.get("avatarUrl"));
            w.put("personOneJobTitleName", one.get("jobTitleName"));
            w.put("personOneName", one.get("name"));
            w.put("personSecondId", two.get("userId"));
            w.put("personSecondAvatar", two.get("avatarUrl"));
            w.put("personSecondJobTitleName", two.get("jobTitleName"));
            w.put("personSecondName", two.get("name"));
            w.put("isChangeUndoTask", num(req.get("isChangeUndoTask")));
            w.put("isShowCancelButton", 1);
            long id = db.nextId();
            w.put("transformWorkLogId", id);
            db.insert("workShifts", w);
            return 1;
        });
        s.on("task/getWorkSiftHisttoryList.do", req -> {
            List<Map<String, Object>> rows = new ArrayList<>(db.table("workShifts"));
            java.util.Collections.reverse(rows);
            return page(rows, req.getInt("pageNumber", 1), req.getInt("pageSize", 20), w -> w);
        });
        s.on("task/cancelTransformWork.do", req -> {
            Map<String, Object> w = db.find("workShifts", "transformWorkLogId", req.get("transformId"));
            if (w == null) {
                throw new StubServer.Fail("000001", "交班记录不存在");
            }
            db.table("workShifts").remove(w);
            return 1;
        });
        // sampling
        s.on("sampling/startSampling.do", req -> db.table("samplings").isEmpty() ? 0 : 1);
        s.on("sampling/getSamplingList.do", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : db.table("samplings")) {
                if (!"isDone".equals(req.get("filter")) || "1".equals(str(m.get("isDone")))) {
                    rows.add(m);
                }
            }
            return page(rows, req.getInt("pageNum", 1), req.getInt("pageSize", 20), m -> m);
        });
        s.on("sampling/getSamplingListFirst.do", req -> {
            List<Map<String, Object>> rows = db.where("samplings", "taskId", req.get("taskId"));
            int done = 0;
            for (Map<String, Object> m : rows) {
                done += "1".equals(str(m.get("isDone"))) ? 1 : 0;
            }
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("samplingCount", rows.size());
            vo.put("doneCount", done);
            vo.put("samplingLogStatus", done < rows.size() ? 1 : 2);
            vo.put("samplingTaskPageResult", page(rows, 1, req.getInt("pageSize", 20), m -> m));
            return vo;
        });
        s.on("sampling/getSamplingTaskDetail.do", req -> {
            Map<String, Object> m = db.find("samplings", "doTaskId", req.get("doTaskId"));
            if (m == null) {
                throw new StubServer.Fail("000001", "抽检任务不存在");
            }
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("taskUserTitle", m.get("doTaskUserTitle"));
            vo.put("taskUserAvatar", m.get("doTaskUserAvatar"));
            vo.put("taskId", m.get("taskId"));
            vo.put("taskImages", m.get("doTaskImages"));
            vo.put("taskContent", m.get("taskContent"));
            vo.put("taskStandard", m.get("taskStandard"));
            vo.put("taskCreatedTime", m.get("doTaskModifiedTime"));
            vo.put("taskStatusName", m.get("doTaskStatusName"));
            vo.put("taskOverdueTime", m.get("doTaskOverdueTime"));
            vo.put("isDone", m.get("isDone"));
            vo.put("evaluateLevel", m.get("evaluateLevel"));
            vo.put("isShowCommonButton", 1);
            vo.put("taskMsg", m.containsKey("taskMsg") ? m.get("taskMsg") : new ArrayList<>());
            return vo;
        });
        s.on("sampling/submitSamplingResult.do", req -> {
            Map<String, Object> m = db.find("samplings", "doTaskId", req.need("doTaskId", "缺少抽检任务"));
            if (m == null) {
                throw new StubServer.Fail("000001", "抽检任务不存在");
            }
            int level = req.getInt("evaluateLevel", 0);
            if (level < 1) {
                throw new StubServer.Fail("000001", "请选择抽检结果");
            }
            m.put("isDone", 1);
            m.put("evaluateLevel", level);
            m.put("samplingInfo", req.get("remark"));
            return 1;
        });
        s.on("sampling/stopSamplingForResult.do", req -> db.where("samplings", "isDone", 1).size());
        s.on("workbench/callPublish", req -> null);
    }

    /** The thing an action names, by whichever id parameter the app sent. */
    static Map<String, Object> find(Store db, StubServer.Req req) {
        for (String p : ID_PARAMS) {
            String id = req.get(p);
            if (!isEmpty(id)) {
                Map<String, Object> r = db.find("tasks", "id", id);
                if (r == null) {
                    throw new StubServer.Fail("000001", "记录不存在");
                }
                return r;
            }
        }
        throw new StubServer.Fail("000001", "缺少记录编号");
    }

    /** Rows of a kind (FOLLOW: every followed row) on the list the search comes from that match it; newest first. */
    static List<Map<String, Object>> select(Store db, String type, Map<String, String> search, boolean byStatus) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : db.table("tasks")) {
            boolean kind = "FOLLOW".equals(type) ? "1".equals(str(r.get("isFollowed"))) : String.valueOf(type).equals(r.get("bizType"));
            String status = search.get("status");
            String content = search.get("content");
            if (kind && from(db, r, search) && (!byStatus || isEmpty(status) || status.equals(str(r.get("status"))))
                    && (isEmpty(content) || str(r.get("content")).contains(content))
                    && (!"1".equals(search.get("isUrgent")) || "1".equals(str(r.get("isUrgent"))))) {
                out.add(r);
            }
        }
        out.sort((a, b) -> str(b.get("createdTime")).compareTo(str(a.get("createdTime"))));
        return out;
    }

    /**
     * Whether a row is on the list the search comes from: the signed-in worker's to-do tasks, history,
     * launched or received rows, another worker's, sampled tasks or not; a centre (or none) lists all.
     */
    static boolean from(Store db, Map<String, Object> r, Map<String, String> search) {
        String me = search.get("signedIn");
        boolean todo = "1".equals(str(r.get("status")));
        switch (str(search.get("listFrom"))) {
            case "MY_NEED_DO":
                return involves(r, me) && todo;
            case "MY_HISTORY":
                return involves(r, me) && !todo;
            case "MY_LAUNCH":
                return me.equals(str(r.get("launchUserId")));
            case "MY_RECEIVED":
                return involves(r, me);
            case "HIS_TASK":
                return involves(r, search.get("exeUserIdStr"));
            case "HIS_RECEIVED":
                return involves(r, search.containsKey("beComplainUserIdStr") ? search.get("beComplainUserIdStr") : search.get("bePraiseUserIdStr"));
            case "SAMPLING":
            case "WITHOUT_SAMPLING":
                if ("TASK".equals(r.get("bizType"))) {
                    boolean sampled = false;
                    for (Map<String, Object> m : db.where("samplings", "taskId", r.get("id"))) {
                        sampled |= "1".equals(str(m.get("isDone")));
                    }
                    return sampled == "SAMPLING".equals(search.get("listFrom"));
                }
                return true;
            default:
                return true;
        }
    }

    /** Whether the user executes the row, or is one its complaint or praise names. */
    static boolean involves(Map<String, Object> r, String userId) {
        for (Map<String, Object> e : exeList(r)) {
            if (str(e.get("userId")).equals(userId)) {
                return true;
            }
        }
        Object named = r.get("departments");
        for (Map<String, Object> d : named == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) named) {
            if (str(d.get("id")).equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The list search the app sends as JSON, with the signed-in worker; the status field and the
     * field naming the list it comes from have another name for each kind.
     */
    static Map<String, String> search(Store db, StubServer.Req req) {
        Map<String, String> out = new LinkedHashMap<>();
        String json = req.get("workListSearch");
        if (!isEmpty(json)) {
            Map<String, Object> m = StubServer.GSON.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
            for (Map.Entry<String, Object> e : m.entrySet()) {
                if (e.getValue() != null) {
                    String k = e.getKey().endsWith("Status") && !e.getKey().startsWith("returnVisit")
                            && !e.getKey().startsWith("sampling") ? "status" : e.getKey().endsWith("ListFrom") ? "listFrom" : e.getKey();
                    out.put(k, str(e.getValue()));
                }
            }
        }
        out.put("signedIn", str(user(db, req).get("userId")));
        return out;
    }

    static List<Map<String, Object>> linked(Store db, String field, String id) {
        return db.where("tasks", field, num(id));
    }

    interface Shape {
        Object of(Map<String, Object> row);
    }

    static Map<String, Object> page(List<Map<String, Object>> rows, int pageNum, int pageSize, Shape shape) {
        pageNum = Math.max(pageNum, 1);
        List<Object> data = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(rows.size(), pageNum * pageSize); i++) {
            data.add(shape.of(rows.get(i)));
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("pageNum", pageNum);
        p.put("hasNextPage", rows.size() > pageNum * pageSize ? 1 : 0);
        p.put("data", data);
        p.put("count", rows.size());
        return p;
    }

    static Map<String, Object> tab(String name, String code, int count) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("statusStr", name);
        t.put("statusCode", code);
        t.put("count", count);
        return t;
    }

    /** A list item (TaskItemVO). */
    static Map<String, Object> item(Map<String, Object> r) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("id", r.get("id"));
        i.put("bizId", r.get("id"));
        for (String k : new String[]{"bizType", "content", "isUrgent", "prefixContent", "publishInfo", "status",
                "statusName", "executorList", "imageList"}) {
            i.put(k, r.get(k));
        }
        i.put("backgroundColor", "1".equals(str(r.get("isUrgent"))) ? "#fff3e0" : "#ffffff");
        if (r.get("prefixContent") == null) {
            i.put("prefixContent", "");
        }
        i.put("hasComment", !"TASK".equals(r.get("bizType")));
        i.put("commentCount", 0);
        i.put("likeCount", 0);
        return i;
    }

    /** A row of the repair history list. */
    static Map<String, Object> repairItem(Map<String, Object> r) {
        Map<String, Object> i = new LinkedHashMap<>(r);
        i.put("status", num(str(r.get("status"))));
        i.put("name", r.get("launchUserName"));
        i.put("createTime", QualityPatrolHandler.seconds(r.get("createdTime")));
        i.put("images", r.get("imageList"));
        i.put("updateNotice", r.get("statusName"));
        if (!i.containsKey("houseInfo")) {
            i.put("houseInfo", new LinkedHashMap<>());
        }
        return i;
    }

    /** A detail (TaskDetailVO). */
    static Map<String, Object> detail(Store db, Map<String, Object> r) {
        String type = str(r.get("bizType"));
        Map<String, Object> top = new LinkedHashMap<>();
        for (String k : new String[]{"houseInfoText", "statusName", "status", "contactNumber", "executorList",
                "publishInfo", "isUrgent", "prefixContent", "content", "imageList", "subType", "standard"}) {
            top.put(k, r.get(k));
        }
        if (top.get("prefixContent") == null) {
            top.put("prefixContent", "");
        }
        top.put("statusTimeInfo", "RP".equals(type) ? r.get("pct") : r.get("createdTime"));
        top.put("commentCount", db.where("taskComments", "bizId", r.get("id")).size());
        top.put("likeCount", 0);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", r.get("id"));
        d.put("onlyKey", type + "+" + r.get("id"));
        d.put("detailId", r.get("id"));
        d.put("detailType", type);
        d.put("detailTypeTitle", r.get("title"));
        d.put("workDetailMain", top);
        d.put("checkItemList", r.get("checkItemList"));
        d.put("isFollowed", r.containsKey("isFollowed") ? r.get("isFollowed") : 0);
        d.put("msgInfoList", r.containsKey("msgs") ? r.get("msgs") : new ArrayList<>());
        List<Map<String, Object>> buttons = new ArrayList<>();
        String spec = BUTTONS.getOrDefault(type + ":" + r.get("subType") + ":" + str(r.get("status")), BUTTONS.get(type + ":" + str(r.get("status"))));
        if (spec != null) {
            for (String b : spec.split(",")) {
                Map<String, Object> kv = new LinkedHashMap<>();
                kv.put("value", b.substring(0, b.indexOf('=')));
                kv.put("text", b.substring(b.indexOf('=') + 1));
                buttons.add(kv);
            }
        }
        d.put("operateButtonList", buttons);
        List<Map<String, Object>> options = new ArrayList<>();
        Map<String, Object> follow = new LinkedHashMap<>();
        boolean followed = "1".equals(str(d.get("isFollowed")));
        follow.put("menuType", followed ? 2 : 1);
        follow.put("text", followed ? "取消关注" : "关注");
        options.add(follow);
        d.put("workOptionDTOS", options);
        d.put("label", r.get("label"));
        d.put("adjustInfo", r.get("adjustInfo"));
        return d;
    }

    /** A new row of a kind, from what the app sent; it starts in the kind's first status. */
    static Map<String, Object> publish(Store db, StubServer.Req req, String kind) {
        String content = req.get("content");
        if (isEmpty(content) && isEmpty(req.get("images"))) {
            throw new StubServer.Fail("000001", "请输入内容或者至少选一张图片");
        }
        Map<String, Object> me = user(db, req);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("bizType", kind);
        r.put("title", TITLES.get(kind));
        r.put("content", content);
        r.put("imageList", urls(req.get("images")));
        r.put("isUrgent", "1".equals(req.get("isUrgent")) || "1".equals(req.get("isEmergent")) ? 1 : 0);
        r.put("launchUserId", me.get("userId"));
        r.put("launchUserName", me.get("name"));
        r.put("zoneId", me.get("zoneId"));
        r.put("publishInfo", me.get("name") + " 发布");
        r.put("createdTime", now());
        r.put("contactNumber", req.get("contactNumber"));
        r.put("ownerHouseInfoId", num(req.get("ownerHouseInfoId")));
        List<Map<String, Object>> exe = new ArrayList<>();
        String ids = req.get("doTaskUserIdStr") != null ? req.get("doTaskUserIdStr") : req.get("userIdStr");
        if (!isEmpty(ids)) {
            for (String id : ids.split(",")) {
                exe.add(executor(db, id));
            }
        }
        r.put("executorList", exe);
        house(db, r);
        setStatus(r, "1");
        return db.insert("tasks", r);
    }

    /** The name of the row's house, from the residents' houses. */
    static void house(Store db, Map<String, Object> r) {
        Map<String, Object> h = db.find("residentHouses", "houseInfoId", r.get("ownerHouseInfoId"));
        if (h != null) {
            r.put("houseInfoText", h.get("houseCode"));
        }
    }

    /** The people (in their departments) or else the departments a complaint or praise names, from the ids sent. */
    static void named(Store db, Map<String, Object> r, StubServer.Req req) {
        List<Map<String, Object>> named = new ArrayList<>();
        if (!isEmpty(req.get("userIdStr"))) {
            for (String id : req.get("userIdStr").split(",")) {
                Map<String, Object> e = executor(db, id);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("categoryId", e.get("categoryId"));
                d.put("categoryName", e.get("categoryName"));
                d.put("id", e.get("userId"));
                d.put("userName", e.get("userName"));
                named.add(d);
            }
        } else if (!isEmpty(req.get("zoneCategoryIdStr"))) {
            for (String id : req.get("zoneCategoryIdStr").split(",")) {
                Map<String, Object> d = db.find("departments", "categoryId", id.trim());
                if (d != null) {
                    named.add(new LinkedHashMap<>(d));
                }
            }
        } else {
            return;
        }
        r.put("departments", named);
    }

    /** A task dispatched from a post thing or a plan; the source moves on to "in hand". */
    static Object dispatch(Store db, StubServer.Req req, String link) {
        Map<String, Object> from = find(db, req);
        if (isEmpty(req.get("doTaskUserIdStr"))) {
            throw new StubServer.Fail("000001", "请选择执行人");
        }
        Map<String, Object> t = publish(db, req, "TASK");
        t.put(link, from.get("id"));
        if ("POST_THING".equals(from.get("bizType"))) {
            setStatus(from, "2");
        }
        return t.get("id");
    }

    /** An action: the row moves to the status (null: the kind's last one, "": unchanged) with a message. */
    static void action(StubServer s, Store db, String path, String status, String what) {
        s.on(path, req -> {
            Map<String, Object> r = find(db, req);
            String text = first(req, "content", "comment", "reason", "msg");
            List<String> images = urls(req.get("images"));
            if ("".equals(status) && isEmpty(text) && images.isEmpty()) {
                throw new StubServer.Fail("000001", "请输入内容或者至少选一张图片");
            }
            String to = status;
            if (to == null) {
                for (String[] st : STATUS) {
                    if (st[0].equals(r.get("bizType"))) {
                        to = st[1];
                    }
                }
            }
            if (!isEmpty(to)) {
                setStatus(r, to);
            }
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("msg", user(db, req).get("name") + (isEmpty(what) ? "" : " " + what) + (isEmpty(text) ? "" : ": " + text));
            msg.put("createdTime", now());
            msg.put("imageList", images);
            msg.put("location", req.get("location"));
            List<Object> msgs = (List<Object>) r.computeIfAbsent("msgs", k -> new ArrayList<>());
            msgs.add(0, msg);
            return 1;
        });
    }

    static Object adjust(Map<String, Object> r, StubServer.Req req, String... fields) {
        for (String f : fields) {
            if (req.get(f) != null) {
                r.put(f, req.get(f));
            }
        }
        return 1;
    }

    static void setStatus(Map<String, Object> r, String code) {
        for (String[] st : STATUS) {
            if (st[0].equals(r.get("bizType")) && st[1].equals(code)) {
                r.put("status", code);
                r.put("statusName", st[2]);
            }
        }
    }

    static List<Map<String, Object>> exeList(Map<String, Object> r) {
        Object exe = r.get("executorList");
        return exe == null ? new ArrayList<>() : new ArrayList<>((List<Map<String, Object>>) exe);
    }

    /** An executor (TaskExeVO) from the users table. */
    static Map<String, Object> executor(Store db, String userId) {
        Map<String, Object> u = db.find("users", "userId", userId.trim());
        if (u == null) {
            throw new StubServer.Fail("000001", "人员不存在");
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("userId", u.get("userId"));
        e.put("userName", u.get("name"));
        e.put("avatarUrl", u.get("avatarUrl"));
        e.put("categoryId", u.get("categoryId"));
        e.put("categoryName", u.get("categoryName"));
        e.put("userJobTitleName", u.get("jobTitleName"));
        e.put("isDone", 0);
        e.put("tagId", 1);
        return e;
    }

    /** The signed-in worker (BaseHandler.user), else the first user. */
    static Map<String, Object> user(Store db, StubServer.Req req) {
        try {
            return BaseHandler.user(db, req);
        } catch (StubServer.Fail e) {
            return db.table("users").get(0);
        }
    }

    /** Image urls from the app's JSON list of uploaded files ([{"file": ...}]). */
    static List<String> urls(String json) {
        List<String> out = new ArrayList<>();
        if (!isEmpty(json)) {
            List<Map<String, Object>> files = StubServer.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
            for (Map<String, Object> f : files) {
                out.add(str(f.get("file")));
            }
        }
        return out;
    }

    static String first(StubServer.Req req, String... names) {
        for (String n : names) {
            if (!isEmpty(req.get(n))) {
                return req.get(n);
            }
        }
        return null;
    }

    static Object num(String v) {
        return isEmpty(v) ? null : Long.parseLong(v.trim());
    }

    static String str(Object v) {
        if (v instanceof Double && (Double) v == Math.floor((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : String.valueOf(v);
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
