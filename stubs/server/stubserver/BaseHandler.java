/*
 * Part of the server stand-in (see StubServer): login and password reset (LoginApi), the tools
 * menu, the home page, "my" menus and badge counts (MainApi), houses, owner mobiles and server
 * time (BaseApi), the zones of the staff (ZoneApi), and image upload (file/uploadImg.do, the
 * files served back at files/NAME). Users, tools, zones and home data are seeded from
 * data/users-home.json; a user's password is kept as the MD5 hex the app sends.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BaseHandler {

    public static void register(StubServer s) {
        Store db = s.store;
        // LoginApi
        s.on("login/login.do", req -> login(db, req.need("userName", "请输入手机号"), req.need("password", "请输入密码")));
        s.on("login/getTools.do", req -> {
            // a web tool names a page of this server, which the app opens by its full address
            for (Map<String, Object> group : db.table("tools")) {
                for (Map<String, Object> m : (List<Map<String, Object>>) group.get("menu")) {
                    if (String.valueOf(m.get("functionUrl")).startsWith("html/")) {
                        m.put("functionUrl", s.base() + m.get("functionUrl"));
                    }
                }
            }
            return db.table("tools");
        });
        s.on("login/reSetPwdInit.do", req -> {
            checkSmsCode(db, req);
            return null;
        });
        s.on("login/reSetPwd.do", req -> {
            Map<String, Object> user = checkSmsCode(db, req);
            user.put("password", req.need("password", "请输入新密码"));
            return null;
        });
        // MainApi
        s.on("home/getHomeData.do", req -> homeData(db, user(db, req), zoneId(db, req)));
        s.on("home/getMyMenus.do", req -> myMenus(db, user(db, req)));
        s.on("home/getCornerMark.do", req -> cornerMark(db, user(db, req), zoneId(db, req)));
        s.on("home/getCacheLabel.do", req -> cacheLabels(db));
        // BaseApi
        s.on("base/getHouseInfos.do", req -> houseInfos(db, zoneId(db, req)));
        s.on("base/getMobileByHouseId.do", req -> mobileOfHouse(db, req.need("houseId", "缺少房屋")));
        s.on("base/getServerTime.do", req -> serverTime());
        // ZoneApi
        s.on("zone/getZoneLists.do", req -> zones(db, user(db, req)));
        s.on("zone/changeZone.do", req -> changeZone(db, user(db, req), req.need("zoneId", "请选择小区")));
        s.on("zone/changeZoneByDayControl.do", req -> changeZone(db, user(db, req), req.need("zoneId", "请选择小区")));
        // uploads
        s.on("file/uploadImg.do", req -> upload(s, req));
    }

    /** The user of a request: the one the token belongs to, else the one named by userId. */
    static Map<String, Object> user(Store db, StubServer.Req req) {
        Map<String, Object> session = db.find("sessions", "token", req.get("token"));
        Map<String, Object> user = db.find("users", "userId", session != null ? session.get("userId") : req.get("userId"));
        if (user == null) {
            throw new StubServer.Fail("000002", "请先登录");
        }
        return user;
    }

    private static Object zoneId(Store db, StubServer.Req req) {
        String zoneId = req.get("zoneId");
        return zoneId != null && !zoneId.isEmpty() ? zoneId : user(db, req).get("zoneId");
    }

    private static Map<String, Object> login(Store db, String mobile, String password) {
        Map<String, Object> user = db.find("users", "mobile", mobile);
        if (user == null) {
            throw new StubServer.Fail("000003", "该手机号未注册");
        }
        if (!password.equalsIgnoreCase(String.valueOf(user.get("password")))) {
            throw new StubServer.Fail("000004", "密码错误");
        }
        String token = UUID.randomUUID().toString();
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", token);
        session.put("userId", user.get("userId"));
        db.insert("sessions", session);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("token", token);
        vo.put("roleGroupType", user.get("roleGroupType"));
        Map<String, Object> u = new LinkedHashMap<>(user);
        u.remove("password");
        u.remove("mobile");
        Map<String, Object> zone = db.find("zones", "id", user.get("zoneId"));
        u.put("zoneName", zone == null ? "" : zone.get("name"));
        vo.put("user", u);
        return vo;
    }

    /** The user of the mobile, when the SMS code sent to it (table smsCodes, if any) matches. */
    private static Map<String, Object> checkSmsCode(Store db, StubServer.Req req) {
        Map<String, Object> user = db.find("users", "mobile", req.need("mobile", "请输入手机号"));
        if (user == null) {
            throw new StubServer.Fail("000003", "该手机号未注册");
        }
        Map<String, Object> sms = db.find("smsCodes", "mobile", user.get("mobile"));
        if (sms == null || !String.valueOf(sms.get("code")).equals(req.get("smsCode"))) {
            throw new StubServer.Fail("000005", "验证码错误");
        }
        return user;
    }

    private static Map<String, Object> homeData(Store db, Map<String, Object> user, Object zoneId) {
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("userName", user.get("name"));
        Map<String, Object> zone = db.find("zones", "id", zoneId);
        home.put("subTitle", (zone == null ? "" : zone.get("name") + " ") + user.get("jobTitleName"));
        home.put("workStatus", user.get("workStatus"));
        List<Map<String, Object>> notices = db.where("homeNotices", "zoneId", zoneId);
        home.put("noticeNum", notices.size());
        home.put("notices", notices);
        home.put("banners", db.table("banners"));
        home.put("commonlyUsedFunctions", db.table("commonMenus"));
        List<Map<String, Object>> controls = db.where("dayControls", "zoneId", zoneId);
        // a zone without counts: an empty, hidden control, which the home page reads all the same
        Map<String, Object> none = node("title", "", "isShow", false);
        none.putAll(node("total", "0", "unfinished", "0"));
        none.put("dayControlStands", new ArrayList<>());
        home.put("dcs", controls.isEmpty() ? none : controls.get(0));
        List<Map<String, Object>> jobs = db.where("homeTasks", "zoneId", zoneId);
        home.put("jobContent", jobs);
        // the pending tasks (with a cache key) whose details the phone keeps for offline use (home/v4/batchDetail.do)
        List<Map<String, Object>> cache = new ArrayList<>();
        for (Map<String, Object> job : jobs) {
            Map<String, Object> task = job.get("cacheKey") == null ? null : db.find("tasks", "id", job.get("id"));
            if (task != null) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("type", task.get("bizType"));
                c.put("id", task.get("id"));
                cache.add(c);
            }
        }
        home.put("needCacheData", cache);
        return home;
    }

    /** "My" menus, one list per group; the zone switch (menuType 2) shows the user's zone. */
    private static List<List<Map<String, Object>>> myMenus(Store db, Map<String, Object> user) {
        Map<Object, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        Map<String, Object> zone = db.find("zones", "id", user.get("zoneId"));
        for (Map<String, Object> m : db.table("myMenus")) {
            Map<String, Object> menu = new LinkedHashMap<>(m);
            if ("2".equals(TaskHandler.str(m.get("menuType"))) && zone != null) {
                menu.put("displayText", zone.get("name"));
            }
            groups.computeIfAbsent(m.get("group"), k -> new ArrayList<>()).add(menu);
        }
        return new ArrayList<>(groups.values());
    }

    /** The counts the app shows on its tabs, tools, menus and launcher icon (MarkVO); the user's own in the zone asked for. */
    private static Map<String, Object> cornerMark(Store db, Map<String, Object> user, Object zoneId) {
        Map<String, Object> mark = new LinkedHashMap<>();
        int unread = 0;
        for (Map<String, Object> n : db.table("notices")) {
            if (!"1".equals(String.valueOf(n.get("readStatus")))) {
                unread++;
            }
        }
        // pending tasks of each kind, the residents' unanswered questions, approvals waiting on the user
        String[][] kinds = {{"repair", "REPAIR"}, {"complaint", "COMPLAIN"}, {"praise", "PRAISE"}, {"postThing", "POST_THING"}};
        int tools = 0;
        for (String[] k : kinds) {
            int n = 0;
            for (Map<String, Object> t : db.where("tasks", "bizType", k[1])) {
                n += "1".equals(String.valueOf(t.get("status"))) ? 1 : 0;
            }
            mark.put(k[0], n);
            tools += n;
        }
        int chat = 0;
        for (Map<String, Object> c : ResidentBagHandler.consultations(db, zoneId)) {
            chat += ((Number) c.getOrDefault("unReplyCount", 0)).intValue();
        }
        int approvals = 0;
        for (Map<String, Object> a : db.where("approvals", "status", 0)) {
            approvals += inZone(a, zoneId) && ("," + a.get("approvalUserIdStr")).contains("," + user.get("userId") + ",") ? 1 : 0;
        }
        int myTasks = 0;
        for (Map<String, Object> t : db.where("tasks", "bizType", "TASK")) {
            for (Map<String, Object> e : (List<Map<String, Object>>) t.getOrDefault("executorList", new ArrayList<>())) {
                myTasks += inZone(t, zoneId) && "1".equals(String.valueOf(t.get("status"))) && String.valueOf(e.get("userId")).equals(String.valueOf(user.get("userId"))) ? 1 : 0;
            }
        }
        mark.put("chat", chat);
        mark.put("household", 0);
        mark.put("myFollow", 0);
        mark.put("accessManage", 0);
        mark.put("myTask", myTasks);
        mark.put("myPendingApproval", approvals);
        mark.put("notice", unread);
        mark.put("toolTab", tools + chat);
        mark.put("myTab", myTasks + approvals);
        mark.put("desktop", unread + tools + chat);
        return mark;
    }

    private static boolean inZone(Map<String, Object> row, Object zoneId) {
        return String.valueOf(zoneId).equals(String.valueOf(row.get("zoneId")));
    }

    /** The task labels by operateType, the key the phone reads its cached labels by. */
    private static Map<String, List<Map<String, Object>>> cacheLabels(Store db) {
        Map<String, List<Map<String, Object>>> labels = new LinkedHashMap<>();
        for (Map<String, Object> l : db.table("taskLabels")) {
            labels.computeIfAbsent(String.valueOf(l.get("operateType")), k -> new ArrayList<>()).add(l);
        }
        return labels;
    }

    /** The zone's houses as block → 幢 → 单元 → 门牌 (rows of residentHouses). */
    private static Map<String, Object> houseInfos(Store db, Object zoneId) {
        Map<Object, Map<String, Object>> blocks = new LinkedHashMap<>();
        boolean hasBlock = false;
        for (Map<String, Object> h : db.where("residentHouses", "zoneId", zoneId)) {
            Object blockId = h.getOrDefault("zoneBlockId", 0);
            hasBlock |= !"0".equals(String.valueOf(blockId));
            Map<String, Object> block = blocks.computeIfAbsent(blockId, k -> node("block_id", k, "block_name", h.get("block_name")));
            Map<String, Object> houses = child(block, "block_data");
            Map<String, Object> house = (Map<String, Object>) houses.computeIfAbsent(String.valueOf(h.get("house_num")),
                    k -> node("house_id", h.get("house_num"), "house_name", h.get("house_num") + "幢"));
            Map<String, Object> builds = child(house, "house_data");
            Map<String, Object> build = (Map<String, Object>) builds.computeIfAbsent(String.valueOf(h.get("build_num")),
                    k -> node("build_id", h.get("build_num"), "build_name", h.get("build_num") + "单元"));
            ((List<Object>) build.computeIfAbsent("build_data", k -> new ArrayList<>()))
                    .add(node("door_num", String.valueOf(h.get("door_num")), "house_id", h.get("houseInfoId")));
        }
        Map<String, Object> infos = new LinkedHashMap<>();
        infos.put("has_block", hasBlock ? 1 : 0);
        infos.put("block_list", new ArrayList<>(blocks.values()));
        return infos;
    }

    private static Map<String, Object> node(String k1, Object v1, String k2, Object v2) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k1, v1);
        m.put(k2, v2);
        return m;
    }

    private static Map<String, Object> child(Map<String, Object> parent, String key) {
        return (Map<String, Object>) parent.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    /** The mobile of the house's main contact, and the same with its middle hidden. */
    private static Map<String, Object> mobileOfHouse(Store db, String houseId) {
        Map<String, Object> found = null;
        for (Map<String, Object> h : db.where("households", "houseInfoId", houseId)) {
            if (found == null || "1".equals(String.valueOf(h.get("mainContact")))) {
                found = h;
            }
        }
        if (found == null) {
            throw new StubServer.Fail("000006", "该房屋暂无联系人");
        }
        String mobile = String.valueOf(found.get("mobile"));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("mobile", mobile);
        vo.put("mixMobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        return vo;
    }

    private static Map<String, Object> serverTime() {
        Date now = new Date();
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("now", now.getTime());
        vo.put("day", new SimpleDateFormat("yyyy-MM-dd").format(now));
        vo.put("time", new SimpleDateFormat("HH:mm:ss").format(now));
        vo.put("nowFormat", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        return vo;
    }

    /** The user's zones, the current one marked isCurrent 1. */
    private static List<Map<String, Object>> zones(Store db, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> z : db.table("zones")) {
            Map<String, Object> zone = new LinkedHashMap<>(z);
            zone.put("isCurrent", String.valueOf(z.get("id")).equals(String.valueOf(user.get("zoneId"))) ? 1 : 0);
            out.add(zone);
        }
        return out;
    }

    private static Map<String, Object> changeZone(Store db, Map<String, Object> user, String zoneId) {
        Map<String, Object> zone = db.find("zones", "id", zoneId);
        if (zone == null) {
            throw new StubServer.Fail("000007", "小区不存在");
        }
        user.put("zoneId", zone.get("id"));
        Map<String, Object> vo = new LinkedHashMap<>(zone);
        vo.put("isCurrent", 1);
        return vo;
    }

    /** Keeps each uploaded file under a new name and answers the addresses it is served at. */
    private static List<Map<String, Object>> upload(StubServer s, StubServer.Req req) {
        if (req.files.isEmpty()) {
            throw new StubServer.Fail("000008", "没有上传文件");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
            String original = req.fileNames.getOrDefault(f.getKey(), "");
            String name = s.store.nextId() + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
            synchronized (s.store.files) {
                s.store.files.put(name, f.getValue());
            }
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("file", s.base() + "files/" + name);
            out.add(vo);
        }
        return out;
    }

    /** A served file's content type, from its name. */
    static String type(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : "application/octet-stream";
    }
}
