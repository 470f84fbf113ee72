/*
 * Part of the server stand-in (see StubServer): residents and houses, owner approval, chat with
 * residents, parcels and the access centre. Answers from the store tables seeded by
 * stubs/server/data/resident-bag.json (parking spaces: ParkShopsHandler's park_spaces) and keeps what the app sends.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ResidentBagHandler {
    private static final String[] LETTERS = {"A", "B", "C", "D"};

    private ResidentBagHandler() {
    }

    public static void register(StubServer s) {
        Store db = s.store;
        registerBags(s, db);
        registerAccess(s, db);
        registerChat(s, db);
        registerHouses(s, db);
        registerResidents(s, db);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static long num(Map<String, Object> row, String key) {
        Object v = row.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        return v == null || String.valueOf(v).isEmpty() ? 0 : Long.parseLong(String.valueOf(v));
    }

    static String str(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    static Map<String, Object> house(Store db, long houseInfoId) {
        Map<String, Object> h = db.find("residentHouses", "houseInfoId", houseInfoId);
        if (h == null) {
            throw new StubServer.Fail("000002", "没有这个房屋");
        }
        return h;
    }

    /** The address parts HouseInfoVo reads. */
    static Map<String, Object> houseInfo(Map<String, Object> h) {
        return map("block_id", num(h, "zoneBlockId"), "block_name", str(h, "block_name"),
                "house_num", num(h, "house_num"), "build_num", num(h, "build_num"), "door_num", num(h, "door_num"));
    }

    static List<Map<String, Object>> livingHouseholds(Store db, long houseInfoId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : db.where("households", "houseInfoId", houseInfoId)) {
            if (num(p, "out") == 0) {
                out.add(p);
            }
        }
        return out;
    }

    /** A house's parking spaces (park_spaces, which the space picker lists) as the house screens read them. */
    static List<Map<String, Object>> parkings(Store db, long houseInfoId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : db.where("park_spaces", "houseInfoId", houseInfoId)) {
            out.add(map("id", p.get("id"), "content", str(p, "groupName") + str(p, "parkingName")));
        }
        return out;
    }

    static <T> Map<String, Object> page(List<T> all, int pageNum, int pageSize, String key) {
        int from = Math.min(all.size(), Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(all.size(), from + pageSize);
        return map("pageNum", pageNum, "hasNextPage", to < all.size() ? 1 : 0, key, new ArrayList<>(all.subList(from, to)),
                "count", all.size());
    }

    // ---------------------------------------------------------------- parcels

    static final String[] STATUS = {"", "未到站", "已入库", "已签收"};

    static List<Map<String, Object>> buttons(Map<String, Object> e) {
        List<Map<String, Object>> b = new ArrayList<>();
        if (num(e, "status") == 2) {
            b.add(map("id", 1, "buttonName", "包裹上门", "color", "#4A90E2"));
            b.add(map("id", 2, "buttonName", "转运", "color", "#9B9B9B"));
            b.add(map("id", 3, "buttonName", "签收确认", "color", "#F5A623"));
        }
        return b;
    }

    /** A parcel as BagVO reads it. */
    static Map<String, Object> bagVO(Map<String, Object> e) {
        return map("id", num(e, "id"), "houseInfoId", num(e, "houseInfoId"), "createAt", num(e, "createAt"),
                "size", num(e, "size") == 1, "prefixNum", str(e, "prefixNum"), "companyName", str(e, "companyName"),
                "state", num(e, "state"), "feature", str(e, "feature"), "houseInfoCode", str(e, "houseCode"),
                "mobile", str(e, "mobile"), "orderNum", str(e, "orderNum"), "receive", num(e, "status") == 3);
    }

    /** Parcels grouped by house, as BagListVO reads them. */
    static List<Map<String, Object>> byHouse(Store db, List<Map<String, Object>> parcels) {
        Map<Long, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> e : parcels) {
            long hid = num(e, "houseInfoId");
            Map<String, Object> g = groups.get(hid);
            if (g == null) {
                Map<String, Object> h = db.find("residentHouses", "houseInfoId", hid);
                g = map("houseInfoId", hid, "houseInfo", h == null ? null : houseInfo(h),
                        "hasInstall", h == null ? 0 : num(h, "hasInstall"), "haSignedExpress", 0,
                        "expressList", new ArrayList<Map<String, Object>>());
                groups.put(hid, g);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) g.get("expressList");
            list.add(bagVO(e));
            if (num(e, "status") == 3) {
                g.put("haSignedExpress", 1);
            }
        }
        return new ArrayList<>(groups.values());
    }

    static Map<String, Object> parcel(Store db, String id) {
        Map<String, Object> e = db.find("express", "id", id);
        if (e == null) {
            throw new StubServer.Fail("000002", "没有这个快递");
        }
        return e;
    }

    static String ids(StubServer.Req r) {
        return r.need("expressOrderIdStr", "请选择快递");
    }

    static Map<String, Object> batch(Store db, StubServer.Req r, String msg, Object... changes) {
        for (String id : ids(r).split(",")) {
            Map<String, Object> e = parcel(db, id.trim());
            for (int i = 0; i < changes.length; i += 2) {
                e.put((String) changes[i], changes[i + 1]);
            }
        }
        throw new Done(msg + "成功");
    }

    static void registerBags(StubServer s, Store db) {
        s.on("express/initBagInput.do", r -> {
            List<Map<String, Object>> companies = db.table("expressCompanies");
            Map<String, Object> first = companies.isEmpty() ? map() : companies.get(0);
            return map("featureGroupList", db.table("expressFeatures"), "companyList", companies,
                    "companyId", num(first, "companyId"), "companyName", str(first, "companyName"));
        });
        s.on("express/getHasMobileEnter.do", r ->
                db.find("expressDoorOnly", "mobile", r.need("mobile", "请填写收件人手机号")) == null ? 1 : 0);
        s.on("express/getExpressContact.do", r -> {
            Map<String, Object> h = null;
            if (r.get("mobile") != null) {
                Map<String, Object> p = db.find("households", "mobile", r.get("mobile"));
                h = p == null ? null : db.find("residentHouses", "houseInfoId", num(p, "houseInfoId"));
            } else if (r.get("houseInfoId") != null) {
                h = db.find("residentHouses", "houseInfoId", r.get("houseInfoId"));
            }
            if (h == null) {
                throw new StubServer.Fail("000002", "没有找到住户");
            }
            List<String> names = new ArrayList<>();
            List<String> mobiles = new ArrayList<>();
            for (Map<String, Object> p : livingHouseholds(db, num(h, "houseInfoId"))) {
                names.add(str(p, "name"));
                mobiles.add(str(p, "mobile"));
            }
            return map("houseName", str(h, "houseCode"), "houseInfoId", num(h, "houseInfoId"), "names", names, "mobiles", mobiles);
        });
        s.on("express/bagInput.do", r -> {
            String orderNum = r.need("orderNum", "请填写快递单号");
            String mobile = r.need("mobile", "请填写收件人手机号");
            Map<String, Object> company = db.find("expressCompanies", "companyId", r.need("companyId", "请选择快递公司"));
            if (company == null) {
                throw new StubServer.Fail("000001", "请选择快递公司");
            }
            if (db.find("express", "orderNum", orderNum) != null) {
                throw new StubServer.Fail("000003", "该快递已录入");
            }
            long houseId = r.getInt("houseId", 0);
            if (houseId <= 0) {
                Map<String, Object> p = db.find("households", "mobile", mobile);
                houseId = p == null ? 0 : num(p, "houseInfoId");
            }
            List<String> names = new ArrayList<>();
            String codes = r.get("feature") == null ? "" : r.get("feature");
            for (String code : codes.split(",")) {
                Map<String, Object> f = db.find("expressFeatures", "code", code);
                if (f != null) {
                    names.add(str(f, "name"));
                }
            }
            int n = db.table("express").size() + 1;
            String prefix = LETTERS[n % LETTERS.length] + String.format("%03d", n);
            Map<String, Object> h = db.find("residentHouses", "houseInfoId", houseId);
            db.insert("express", map("houseInfoId", houseId, "houseCode", h == null ? "" : str(h, "houseCode"),
                    "orderNum", orderNum, "companyId", num(company, "companyId"), "companyName", str(company, "companyName"),
                    "prefixNum", prefix, "mobile", mobile, "contact", r.get("contact"), "feature", String.join("|", names),
                    "size", names.contains("大件") ? 1 : 0, "status", 2, "state", 1, "createAt", now(), "inputByApp", 1));
            return prefix;
        });
        s.on("express/getBagInputList.do", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : db.where("express", "inputByApp", 1)) {
                rows.add(0, map("id", num(e, "id"), "prefixNum", str(e, "prefixNum"), "company", str(e, "companyName"),
                        "feature", str(e, "feature"), "arriveTime", time(num(e, "createAt"), "yyyy-MM-dd HH:mm"),
                        "status", STATUS[(int) num(e, "status")]));
            }
            return page(rows, r.getInt("pageNum", 1), r.getInt("pageSize", 20), "data");
        });
        s.on("express/getExpressList.do", r -> {
            List<Map<String, Object>> open = new ArrayList<>();
            for (Map<String, Object> e : db.table("express")) {
                if (num(e, "status") != 3) {
                    open.add(e);
                }
            }
            open.sort(Comparator.comparingLong((Map<String, Object> e) -> -num(e, "createAt")));
            Map<String, Map<String, Map<String, Object>>> dates = new LinkedHashMap<>();
            for (Map<String, Object> e : open) {
                Map<String, Map<String, Object>> houses = dates.computeIfAbsent(time(num(e, "createAt"), "yyyy-MM-dd"),
                        k -> new LinkedHashMap<>());
                Map<String, Object> h = db.find("residentHouses", "houseInfoId", num(e, "houseInfoId"));
                Map<String, Object> group = houses.computeIfAbsent(str(e, "houseCode"), k -> map("houseCode", k,
                        "owed", h == null ? 0 : num(h, "owed"), "expressList", new ArrayList<Map<String, Object>>()));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) group.get("expressList");
                list.add(map("statusStr", STATUS[(int) num(e, "status")], "expressCode", str(e, "companyName"),
                        "expressNum", str(e, "orderNum"), "status", num(e, "status"), "expressId", num(e, "id"),
                        "feature", str(e, "feature"), "buttons", buttons(e), "owed", group.get("owed")));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            dates.forEach((d, houses) -> out.add(map("date", d, "expressHouseList", new ArrayList<>(houses.values()))));
            return out;
        });
        s.on("express/getBagDetail.do", r -> {
            Map<String, Object> e = parcel(db, r.need("expressId", "没有这个快递"));
            Map<String, Object> owner = db.find("households", "mobile", str(e, "mobile"));
            String mobile = str(e, "mobile");
            return map("expressCompany", str(e, "companyName"), "expressNum", str(e, "orderNum"),
                    "arriveTime", time(num(e, "createAt"), "yyyy-MM-dd HH:mm"),
                    "signTime", num(e, "signTime") == 0 ? "" : time(num(e, "signTime"), "yyyy-MM-dd HH:mm"),
                    "houseCode", str(e, "houseCode"), "ownerName", owner == null ? str(e, "contact") : str(owner, "name"),
                    "ownerMobile", mobile.length() > 7 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile,
                    "expressSize", num(e, "size") == 1 ? "大件" : "-", "statusStr", STATUS[(int) num(e, "status")],
                    "status", num(e, "status"), "expressId", num(e, "id"), "expressMobile", str(e, "expressMobile"),
                    "buttons", buttons(e));
        });
        s.on("express/bagOperator.do", r -> {
            Map<String, Object> e = parcel(db, r.need("expressId", "没有这个快递"));
            if (num(e, "status") != 2) {
                throw new StubServer.Fail("000004", "该快递不在库中");
            }
            switch (r.getInt("type", 0)) {
                case 1:
                    e.put("homeDelivery", 1);
                    return map("code", 0, "message", "已安排包裹上门");
                case 2:
                    e.put("state", 6);
                    return map("code", 0, "message", "已转运");
                case 3:
                    e.put("status", 3);
                    e.put("state", 3);
                    e.put("signTime", now());
                    return map("code", 1, "message", "签收成功");
                default:
                    throw new StubServer.Fail("000001", "未知操作");
            }
        });
        s.on("express/getAllBagByHouse.do", r -> {
            long hid = Long.parseLong(r.need("houseInfoId", "没有这个房屋"));
            List<Map<String, Object>> parcels = db.where("express", "houseInfoId", hid);
            int waitPickup = 0;
            int waitHome = 0;
            int about = 0;
            for (Map<String, Object> e : parcels) {
                waitPickup += num(e, "status") == 2 ? 1 : 0;
                waitHome += num(e, "status") == 2 && num(e, "homeDelivery") == 1 ? 1 : 0;
                about += num(e, "status") == 1 ? 1 : 0;
            }
            return map("waitPickup", waitPickup, "waitHome", waitHome, "aboutCabinet", about, "data", byHouse(db, parcels));
        });
        s.on("express/searchBags.do", r -> {
            int type = r.getInt("type", 0);
            String key = r.need("keyWords", "请输入正确的编号、单号或房号");
            String field = type == 1 ? "prefixNum" : type == 2 ? "houseCode" : "orderNum";
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> e : db.table("express")) {
                if (str(e, field).contains(key)) {
                    hits.add(e);
                }
            }
            return byHouse(db, hits);
        });
        s.on("express/storage.do", r -> batch(db, r, "入库", "status", 2, "state", 1));
        s.on("express/appointmentSuccess.do", r -> batch(db, r, "预约成功", "state", 0));
        s.on("express/appointmentFail.do", r -> batch(db, r, "预约失败", "state", 4));
        s.on("express/alreadySignInPageData.do", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : db.where("express", "houseInfoId", r.get("houseInfoId"))) {
                if (num(e, "status") == 3) {
                    rows.add(map("id", num(e, "id"), "companyName", str(e, "companyName"), "orderNum", str(e, "orderNum"),
                            "createAt", num(e, "createAt")));
                }
            }
            return page(rows, r.getInt("pageNum", 1), r.getInt("pageSize", 20), "expressList");
        });
        // 盘点: checked parcels of the running count are kept in expressChecked
        s.on("express/checkInventory.do", r -> {
            List<Map<String, Object>> last = db.table("expressInventory");
            return last.isEmpty() ? map("createAt", 0, "total", 0, "overTime", 0, "lose", 0, "leave", 0)
                    : last.get(last.size() - 1);
        });
        s.on("express/startCheckInventory.do", r -> db.table("expressChecked"));
        s.on("express/checkInput.do", r -> {
            String order = r.need("order", "请扫描快递单号");
            if (db.find("expressChecked", "orderNum", order) != null) {
                return map("errCode", 2, "message", "该快递已清点");
            }
            Map<String, Object> e = db.find("express", "orderNum", order);
            Map<String, Object> row = map("orderNum", order, "prefixNum", e == null ? "" : str(e, "prefixNum"),
                    "size", e == null ? 0 : num(e, "size"));
            db.insert("expressChecked", row);
            row.put("errCode", e == null ? 1 : 0);
            row.put("message", e == null ? "系统中没有这个快递" : "");
            return row;
        });
        s.on("express/finishCheckInventory.do", r -> {
            int leave = 0;
            int over = 0;
            int lose = 0;
            for (Map<String, Object> e : db.table("express")) {
                if (num(e, "status") != 2) {
                    continue;
                }
                boolean checked = db.find("expressChecked", "orderNum", str(e, "orderNum")) != null;
                int result = !checked ? 3 : now() - num(e, "createAt") > 3 * 24 * 3600 ? 2 : 1;
                e.put("checkResult", result);
                leave += result == 1 ? 1 : 0;
                over += result == 2 ? 1 : 0;
                lose += result == 3 ? 1 : 0;
            }
            int total = db.table("expressChecked").size();
            db.insert("expressInventory", map("createAt", now(), "total", total, "overTime", over, "lose", lose, "leave", leave));
            db.table("expressChecked").clear();
            throw new Done("清点完成，共计" + total + "件");
        });
        s.on("express/checkInventoryList.do", r -> {
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> e : db.where("express", "checkResult", r.get("result"))) {
                if (num(e, "status") == 2) {
                    hits.add(e);
                }
            }
            return byHouse(db, hits);
        });
        s.on("express/oneKeyNotice.do", r -> {
            int n = 0;
            for (Map<String, Object> e : db.where("express", "checkResult", 1)) {
                if (num(e, "status") == 2) {
                    e.put("state", 2);
                    n++;
                }
            }
            throw new Done("已通知" + n + "件遗留件的业主");
        });
    }

    /** A success whose answer is only the envelope's message. */
    static final class Done extends StubServer.Fail {
        Done(String msg) {
            super(StubServer.OK, msg);
        }
    }

    // ---------------------------------------------------------------- access centre

    static Map<String, Object> access(Store db, Map<String, Object> a) {
        Map<String, Object> out = new LinkedHashMap<>(a);
        Map<String, Object> h = db.find("residentHouses", "houseInfoId", num(a, "houseInfoId"));
        out.put("houseInfo", h == null ? map() : houseInfo(h));
        return out;
    }

    static Map<String, Object> accessRow(Store db, StubServer.Req r) {
        Map<String, Object> a = db.find("accessLogs", "id", r.need("id", "没有这条记录"));
        if (a == null) {
            throw new StubServer.Fail("000002", "没有这条记录");
        }
        return a;
    }

    static void registerAccess(StubServer s, Store db) {
        s.on("accessManage/accessLog.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : db.where("accessLogs", "type", r.getInt("type", 0))) {
                // the list shows its content after 申请人: for goods that is the applicant, the item stays in the detail
                Map<String, Object> row = access(db, a);
                if (num(a, "type") == 1) {
                    row.put("content", a.get("name"));
                }
                out.add(0, row);
            }
            return out;
        });
        s.on("accessManage/toBeConfirmedNumOfGoods.do", r -> {
            int n = 0;
            for (Map<String, Object> a : db.where("accessLogs", "type", 1)) {
                n += num(a, "state") == 0 ? 1 : 0;
            }
            return n;
        });
        s.on("accessManage/uniqueAccessDetail.do", r -> access(db, accessRow(db, r)));
        s.on("accessManage/accessDetailByCode.do", r -> {
            Map<String, Object> a = db.find("accessLogs", "code", r.need("code", "请输入查询码"));
            if (a == null) {
                throw new StubServer.Fail("000002", "查询码无效");
            }
            return access(db, a);
        });
        s.on("accessManage/release.do", r -> {
            Map<String, Object> a = accessRow(db, r);
            if (num(a, "state") != 0) {
                throw new StubServer.Fail("000004", "该记录已处理");
            }
            a.put("state", 1);
            a.put("operatorId", r.get("userId"));
            throw new Done("已放行");
        });
        s.on("accessManage/checkAndPass.do", r -> {
            Map<String, Object> a = accessRow(db, r);
            if (num(a, "state") != 1) {
                throw new StubServer.Fail("000004", "通行码不可用");
            }
            a.put("state", 2);
            throw new Done("核实通过");
        });
        s.on("accessManage/notToRelease.do", r -> {
            Map<String, Object> a = accessRow(db, r);
            String reason = r.need("reason", "请填写不予放行原因");
            if (num(a, "state") != 0) {
                throw new StubServer.Fail("000004", "该记录已处理");
            }
            a.put("state", 4);
            a.put("reason", reason);
            throw new Done("已提交");
        });
    }

    // ---------------------------------------------------------------- chat

    /** A zone's consultations: one a resident who wrote, from the conversation itself (its latest message, the resident's messages since the last reply). */
    static List<Map<String, Object>> consultations(Store db, Object zoneId) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> m : db.table("chatMessages")) {
            Map<String, Object> p = db.find("households", "householdId", m.get("householdId"));
            Map<String, Object> h = p == null ? null : db.find("residentHouses", "houseInfoId", num(p, "houseInfoId"));
            if (h == null || !str(h, "zoneId").equals(String.valueOf(zoneId))) {
                continue;
            }
            Map<String, Object> row = rows.computeIfAbsent(str(p, "householdId"), k -> map("zoneId", h.get("zoneId"),
                    "householdId", p.get("householdId"), "houseInfoId", h.get("houseInfoId"), "householdName", p.get("name"),
                    "houseFullName", h.get("houseCode"), "avatar", str(p, "avatar"), "unReplyCount", 0));
            row.put("content", m.get("content"));
            row.put("time", time(num(m, "createAt"), "yyyy-MM-dd HH:mm"));
            row.put("unReplyCount", str(m, "replyName").isEmpty() ? (int) row.get("unReplyCount") + 1 : 0);
        }
        List<Map<String, Object>> out = new ArrayList<>(rows.values());
        out.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return out;
    }

    static void registerChat(StubServer s, Store db) {
        s.on("external/canReply", r -> true);
        s.on("workbench/callChat", r -> null);
        s.on("consulting/consultingPageData.do", r -> {
            List<Map<String, Object>> msgs = db.where("chatMessages", "householdId", r.need("householdId", "没有这个住户"));
            // newest page first, each page in time order
            List<Map<String, Object>> newestFirst = new ArrayList<>(msgs);
            java.util.Collections.reverse(newestFirst);
            Map<String, Object> p = page(newestFirst, r.getInt("pageNum", 1), 20, "data");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> rows = (List<Map<String, Object>>) p.get("data");
            java.util.Collections.reverse(rows);
            return p;
        });
        s.on("consulting/reply.do", r -> db.insert("chatMessages", map("householdId", r.need("householdId", "没有这个住户"),
                "householdName", r.get("householdName"), "replyName", r.get("userName"), "userId", r.get("userId"),
                "type", r.getInt("type", 1), "content", r.need("content", "内容不能为空"), "createAt", now())));
        s.on("consulting/userCommonPhrase.do", r -> db.table("commonPhrases"));
        s.on("consulting/submitUserCommonPhrase.do", r ->
                db.insert("commonPhrases", map("content", r.need("content", "内容不能为空！"))));
        s.on("consulting/removeUserCommonPhrase.do", r -> {
            db.table("commonPhrases").remove(db.find("commonPhrases", "id", r.need("id", "没有这条常用语")));
            return null;
        });
    }

    // ---------------------------------------------------------------- houses and households

    static Map<String, Object> person(Map<String, Object> p) {
        Map<String, Object> out = new LinkedHashMap<>(p);
        out.put("allMobiles", Arrays.asList(str(p, "mobile").split(",")));
        out.put("mixMobile", str(p, "mobile"));
        return out;
    }

    static Map<String, Object> householdRow(Store db, String householdId) {
        Map<String, Object> p = db.find("households", "householdId", householdId);
        if (p == null) {
            throw new StubServer.Fail("000002", "没有这个住户");
        }
        return p;
    }

    static List<Map<String, Object>> people(Store db, long houseInfoId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : livingHouseholds(db, houseInfoId)) {
            out.add(person(p));
        }
        return out;
    }

    static Map<String, Object> bean(String code, String text, int type, Object value, Object... more) {
        Map<String, Object> b = map("code", code, "text", text, "type", type, "value", value, "need", 1, "edit", 1,
                "length", 20, "addOrDelete", 0);
        for (int i = 0; i < more.length; i += 2) {
            b.put((String) more[i], more[i + 1]);
        }
        return b;
    }

    static final List<String> USER_TYPES = Arrays.asList("业主", "家属", "租户");
    static final String[][] HOUSE_FIELDS = {{"AREA", "area", "面积"}, {"BUILDING_TYPE", "buildingType", "建筑类型"},
            {"USE_TYPE", "useType", "使用类型"}, {"HOUSE_KIND", "houseKind", "房屋状态"}};

    static List<Map<String, Object>> labels(Store db, Map<String, Object> h, int groupType) {
        @SuppressWarnings("unchecked")
        List<Object> chosen = h.get("labels") == null ? new ArrayList<>() : (List<Object>) h.get("labels");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : db.where("houseLabelGroups", "groupType", groupType)) {
            Map<String, Object> m = new LinkedHashMap<>(l);
            m.put("selected", chosen.contains(str(l, "groupName") + "_" + str(l, "labelName")) ? 1 : 0);
            out.add(m);
        }
        return out;
    }

    static List<String> labelNames(Map<String, Object> h) {
        List<String> out = new ArrayList<>();
        if (h.get("labels") != null) {
            for (Object l : (List<?>) h.get("labels")) {
                out.add(String.valueOf(l).replaceFirst("^[^_]*_", ""));
            }
        }
        return out;
    }

    static List<Map<String, Object>> bills(Store db, long houseInfoId) {
        return db.where(ChargeHandler.BILLS, "houseInfoId", houseInfoId);
    }

    static double owe(Store db, long houseInfoId, Object productTypeId) {
        double sum = 0;
        for (Map<String, Object> b : bills(db, houseInfoId)) {
            if (!Boolean.TRUE.equals(b.get("paid")) && (productTypeId == null || num(b, "subjectId") == ((Number) productTypeId).longValue())) {
                sum += ((Number) b.get("money")).doubleValue();
            }
        }
        return sum;
    }

    static Map<String, Object> tab(String item, String text, String bizType) {
        return map("item", item, "text", text, "bizType", bizType, "icon", "");
    }

    static void registerHouses(StubServer s, Store db) {
        s.on("house/houseDetailV2.do", r -> {
            Map<String, Object> h = house(db, Long.parseLong(r.need("houseInfoId", "没有这个房屋")));
            long hid = num(h, "houseInfoId");
            List<Map<String, Object>> remarks = db.where("houseRemarks", "houseInfoId", hid);
            Map<String, Object> last = remarks.isEmpty() ? map() : remarks.get(remarks.size() - 1);
            List<Map<String, Object>> people = people(db, hid);
            Map<String, Object> info = map("houseInfoId", hid, "houseKind", str(h, "houseKind"), "area", str(h, "area"),
                    "houseFiled", str(h, "area") + "㎡ " + str(h, "buildingType") + " " + str(h, "useType"),
                    "useType", str(h, "useType"), "buildingType", str(h, "buildingType"), "houseCode", str(h, "houseCode"),
                    "labelNames", labelNames(h), "householdDTOS", people, "remarkName", str(last, "name"),
                    "remarkTime", str(last, "time"), "remarkContent", str(last, "content"), "remark", str(last, "content"),
                    "personNum", people.size(), "zoneName", str(h, "zoneName"), "rankIcon", "");
            int waiting = 0;
            for (Map<String, Object> e : db.where("express", "houseInfoId", hid)) {
                waiting += num(e, "status") == 2 ? 1 : 0;
            }
            List<Map<String, Object>> billList = new ArrayList<>();
            for (Map<String, Object> t : db.table("productTypes")) {
                double o = owe(db, hid, t.get("productTypeId"));
                if (o > 0) {
                    billList.add(map("item", str(t, "productName"), "oweAmount", String.format("%.2f", o), "waitAmount", "0.00"));
                }
            }
            return map("houseInfo", info,
                    "bizTab", Arrays.asList(tab("报事", "0", "POST_THING"), tab("报修", "0", "REPAIR"),
                            tab("投诉", "0", "COMPLAIN"), tab("表扬", "0", "PRAISE")),
                    "bizList", new ArrayList<>(),
                    "billTab", Arrays.asList(tab("账单总额", String.format("%.2f", owe(db, hid, null)), "ALL"),
                            tab("欠费", String.format("%.2f", owe(db, hid, null)), "OWE"), tab("待缴", "0.00", "WAIT")),
                    "billList", billList, "storeBillList", new ArrayList<>(), "parkingBillList", new ArrayList<>(),
                    "logTab", Arrays.asList(tab("待领快递", waiting + "件", "EXPRESS"), tab("缴费记录", "查看", "PAYMENT"),
                            tab("预存余额", "查看", "ADVANCE")));
        });
        s.on("house/detail.do", r -> {
            Map<String, Object> h = house(db, Long.parseLong(r.need("houseInfoId", "没有这个房屋")));
            long hid = num(h, "houseInfoId");
            List<Map<String, Object>> labels = new ArrayList<>();
            for (String name : labelNames(h)) {
                labels.add(map("labelName", name, "name", name));
            }
            List<String> parks = new ArrayList<>();
            for (Map<String, Object> p : parkings(db, hid)) {
                parks.add(str(p, "content"));
            }
            List<String> cars = new ArrayList<>();
            for (Map<String, Object> c : db.where("cars", "houseInfoId", hid)) {
                cars.add(str(c, "content"));
            }
            List<Map<String, Object>> people = people(db, hid);
            return map("zoneName", str(h, "zoneName"), "houseCode", str(h, "houseCode"), "rank", str(h, "rank"),
                    "area", str(h, "area"), "buildingType", str(h, "buildingType"), "useType", str(h, "useType"),
                    "houseKind", str(h, "houseKind"), "personNum", people.size(), "oldNum", num(h, "oldNum"),
                    "youngNum", num(h, "youngNum"), "parking", String.join(",", parks), "carInfo", String.join(",", cars),
                    "householdDTOS", people, "labels", labels);
        });
        s.on("house/modifyLayout.do", r -> {
            Map<String, Object> h = house(db, Long.parseLong(r.need("houseInfoId", "没有这个房屋")));
            List<Map<String, Object>> out = new ArrayList<>();
            out.add(bean("AREA", "面积", 1, str(h, "area")));
            out.add(bean("BUILDING_TYPE", "建筑类型", 4, str(h, "buildingType"), "optionalValue", Arrays.asList("高层", "多层", "别墅")));
            out.add(bean("USE_TYPE", "使用类型", 4, str(h, "useType"), "optionalValue", Arrays.asList("自住", "出租", "空置")));
            out.add(bean("HOUSE_KIND", "房屋状态", 4, str(h, "houseKind"), "optionalValue", Arrays.asList("已交付", "未交付", "装修中")));
            return out;
        });
        s.on("house/modifyInfo.do", r -> {
            Map<String, Object> h = house(db, Long.parseLong(r.need("houseInfoId", "没有这个房屋")));
            Map<?, ?> values = StubServer.GSON.fromJson(r.need("codeAndValues", "没有修改内容"), Map.class);
            for (String[] f : HOUSE_FIELDS) {
                if (values.get(f[0]) != null) {
                    h.put(f[1], String.valueOf(values.get(f[0])));
                }
            }
            return null;
        });
        s.on("house/houseLabels.do", r -> {
            Map<String, Object> h = house(db, Long.parseLong(r.need("houseInfoId", "没有这个房屋")));
            return map("localLabels", labels(db, h, 1), "businessLabels", labels(db, h, 2));
        });
        s.on("house/modifyLabels.do", r -> {
            Map<String, Object> h = house(db, Long.parseLong(r.need("houseInfoId", "没有这个房屋")));
            List<String> chosen = new ArrayList<>();
            for (String l : r.get("groupAndlabels") == null ? new String[0] : r.get("groupAndlabels").split(",")) {
                if (!l.isEmpty()) {
                    chosen.add(l);
                }
            }
            h.put("labels", chosen);
            return null;
        });
        s.on("house/parkingList.do", r -> {
            long hid = num(house(db, Long.parseLong(r.need("houseInfoId", "没有这个房屋"))), "houseInfoId");
            return map("carList", db.where("cars", "houseInfoId", hid), "parkingList", parkings(db, hid));
        });
        s.on("house/parkingListByZoneId.do", r -> map("parkingList", parkings(db, 0)));
        s.on("house/modifyParkingInfo.do", r -> {
            long hid = num(house(db, Long.parseLong(r.need("houseInfoId", "没有这个房屋"))), "houseInfoId");
            for (Map<String, Object> p : db.where("park_spaces", "houseInfoId", hid)) {
                p.put("houseInfoId", 0);
                p.put("houseCode", "");
            }
            for (String id : r.get("parkingList") == null ? new String[0] : r.get("parkingList").split(",")) {
                Map<String, Object> p = id.isEmpty() ? null : db.find("park_spaces", "id", id);
                if (p != null) {
                    p.put("houseInfoId", hid);
                    p.put("houseCode", str(house(db, hid), "houseCode"));
                }
            }
            db.table("cars").removeAll(db.where("cars", "houseInfoId", hid));
            for (String car : r.get("carList") == null ? new String[0] : r.get("carList").split(",")) {
                if (!car.isEmpty()) {
                    db.insert("cars", map("houseInfoId", hid, "content", car));
                }
            }
            return null;
        });
        s.on("house/remarkList.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>(db.where("houseRemarks", "houseInfoId", r.need("houseInfoId", "没有这个房屋")));
            java.util.Collections.reverse(out);
            return out;
        });
        s.on("house/addHouseRemark.do", r -> {
            long hid = num(house(db, Long.parseLong(r.need("houseInfoId", "没有这个房屋"))), "houseInfoId");
            List<String> images = new ArrayList<>();
            if (r.get("images") != null) {
                for (Object img : StubServer.GSON.fromJson(r.get("images"), List.class)) {
                    images.add(String.valueOf(img instanceof Map ? ((Map<?, ?>) img).get("file") : img));
                }
            }
            if ((r.get("content") == null || r.get("content").isEmpty()) && images.isEmpty()) {
                throw new StubServer.Fail("000001", "请输入内容或选图片");
            }
            Map<String, Object> me = TaskHandler.user(db, r);
            return db.insert("houseRemarks", map("houseInfoId", hid, "avatar", me.get("avatarUrl"), "name", me.get("name"),
                    "time", time(now(), "yyyy-MM-dd HH:mm"), "content", r.get("content"), "images", images));
        });
        s.on("householdV3/householdList.do", r -> {
            List<Map<String, Object>> in = new ArrayList<>();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : db.where("households", "houseInfoId", r.need("houseInfoId", "没有这个房屋"))) {
                (num(p, "out") == 0 ? in : out).add(person(p));
            }
            return map("inList", in, "outList", out);
        });
        s.on("householdV3/householdDetail.do", r -> {
            Map<String, Object> p = householdRow(db, r.need("householdId", "没有这个住户"));
            Map<String, Object> h = db.find("residentHouses", "houseInfoId", num(p, "houseInfoId"));
            return Arrays.asList(map("name", "姓名", "value", str(p, "name")), map("name", "身份", "value", str(p, "userType")),
                    map("name", "联系电话", "value", str(p, "mobile")), map("name", "房屋", "value", h == null ? "" : str(h, "houseCode")),
                    map("name", "主联系人", "value", num(p, "mainContact") == 1 ? "是" : "否"),
                    map("name", "状态", "value", num(p, "out") == 1 ? "已迁出" : "在住"));
        });
        s.on("householdV3/inHousehold.do", r -> {
            householdRow(db, r.need("householdId", "没有这个住户")).put("out", 0);
            return null;
        });
        s.on("householdV3/outReasonList.do", r -> db.table("outReasons"));
        s.on("householdV3/outHousehold.do", r -> {
            Map<String, Object> p = householdRow(db, r.need("householdId", "没有这个住户"));
            p.put("out", 1);
            p.put("outReason", r.get("reasonType"));
            p.put("otherReason", r.get("otherReason"));
            return null;
        });
        s.on("householdV3/addOrModifyLayout.do", r -> {
            Map<String, Object> p = db.find("households", "householdId", r.get("householdId"));
            Map<String, Object> v = p == null ? map() : p;
            List<Map<String, Object>> person = Arrays.asList(bean("NAME", "姓名", 1, str(v, "name")),
                    bean("MOBILE", "联系电话", 1, str(v, "mobile").replaceFirst(",.*", ""), "length", 11),
                    bean("USER_TYPE", "身份", 4, p == null ? "业主" : str(v, "userType"), "optionalValue", USER_TYPES));
            return map("remark", str(v, "remark"), "mainTact", num(v, "mainContact"), "selectType", "PERSON",
                    "person", person, "organization", new ArrayList<>());
        });
        s.on("householdV3/addOrModifyHousehold.do", r -> {
            List<?> list = StubServer.GSON.fromJson(r.need("addOrModifyPOS", "没有住户信息"), List.class);
            Map<?, ?> pos = (Map<?, ?>) list.get(0);
            String name = pos.get("NAME") == null ? "" : String.valueOf(pos.get("NAME"));
            if (name.isEmpty()) {
                throw new StubServer.Fail("000001", "请填写名字");
            }
            String mobile = String.valueOf(pos.get("MOBILE")).replaceAll(",$", "");
            long hid = Long.parseLong(String.valueOf(pos.get("HOUSE_INFO_ID")));
            Map<String, Object> h = house(db, hid);
            Map<String, Object> p = pos.get("HOUSEHOLD_ID") == null ? null : householdRow(db, String.valueOf(pos.get("HOUSEHOLD_ID")));
            if (p == null) {
                long id = db.nextId();
                p = db.insert("households", map("householdId", id, "id", id, "houseInfoId", hid, "userId", 0,
                        "houseCode", str(h, "houseCode"), "caStatus", 0, "out", 0, "completePercent", "60%", "avatar", "", "sexIcon", ""));
            }
            p.put("name", name);
            p.put("mobile", mobile);
            p.put("userType", pos.get("USER_TYPE") == null ? "业主" : String.valueOf(pos.get("USER_TYPE")));
            p.put("mainContact", Integer.parseInt(String.valueOf(pos.get("MAIN_CONTACT"))));
            p.put("remark", pos.get("REMARK"));
            return null;
        });
        s.on("householdV3/getAuthentication.do", r -> {
            Map<String, Object> a = db.find("applications", "applicatorId", r.need("applicatorId", "没有这个申请"));
            if (a == null) {
                throw new StubServer.Fail("000002", "没有这个申请");
            }
            Map<String, Object> h = house(db, num(a, "houseInfoId"));
            List<Map<String, Object>> types = new ArrayList<>();
            for (int i = 0; i < USER_TYPES.size(); i++) {
                types.add(map("id", i + 1, "value", USER_TYPES.get(i)));
            }
            return map("houseCode", str(h, "houseCode"), "houseInfoId", num(h, "houseInfoId"), "name", str(a, "name"),
                    "mobile", str(a, "mobile"), "userTypeEnum", types, "userType", USER_TYPES.get((int) num(a, "userTypeId") - 1),
                    "userTypeId", num(a, "userTypeId"), "households", people(db, num(h, "houseInfoId")));
        });
        s.on("householdV3/modifyAuthentication.do", r -> {
            Map<String, Object> a = db.find("applications", "applicatorId", r.need("applicatorId", "没有这个申请"));
            if (a == null) {
                throw new StubServer.Fail("000002", "没有这个申请");
            }
            if (num(a, "caStatus") != 2) {
                throw new StubServer.Fail("000004", "该申请已处理");
            }
            int ca = r.getInt("caStatus", 0);
            if (ca == 0 && (r.get("reason") == null || r.get("reason").isEmpty())) {
                throw new StubServer.Fail("000001", "请输入不通过原因");
            }
            a.put("caStatus", ca);
            a.put("reason", r.get("reason"));
            if (ca == 1) {
                Map<String, Object> h = house(db, Long.parseLong(r.need("houseInfoId", "没有这个房屋")));
                long id = db.nextId();
                int type = r.getInt("userTypeId", 1);
                db.insert("households", map("householdId", id, "id", id, "houseInfoId", num(h, "houseInfoId"),
                        "userId", num(a, "userId"), "name", r.need("name", "名字不能为空"), "mobile", str(a, "mobile"),
                        "userType", USER_TYPES.get(Math.max(0, Math.min(type, 3) - 1)), "caStatus", 1, "mainContact", 0,
                        "houseCode", str(h, "houseCode"), "out", 0, "completePercent", "80%", "avatar", "", "sexIcon", ""));
            }
            return null;
        });
        s.on("household/paymentCondition.do", r -> {
            long hid = Long.parseLong(r.need("houseInfoId", "没有这个房屋"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : db.table("productTypes")) {
                double o = owe(db, hid, t.get("productTypeId"));
                if (o > 0) {
                    out.add(map("img", "", "productTypeId", num(t, "productTypeId"), "productTypeName", str(t, "productName"), "oweMoney", o));
                }
            }
            return out;
        });
        s.on("household/electronicBilling.do", r -> {
            Map<String, Object> b = db.find(ChargeHandler.BILLS, "id", r.need("billId", "没有这个账单"));
            String html = "<html><body><h3>电子收据</h3><p>" + (b == null ? "没有这个账单" : str(b, "title") + " " + b.get("money"))
                    + "</p></body></html>";
            return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    // ---------------------------------------------------------------- residents list, bills and payments

    static Map<String, Object> userItem(Map<String, Object> p, Map<String, Object> h) {
        return map("id", num(p, "householdId"), "name", str(p, "name"), "mobile", str(p, "mobile"),
                "mobileList", Arrays.asList(str(p, "mobile").split(",")), "avatar", str(p, "avatar"),
                "fullName", str(h, "houseCode"), "houseId", num(h, "houseInfoId"), "houseInfo", houseInfo(h),
                "caStatus", 2, "type", "业主".equals(str(p, "userType")) ? 0 : 1, "title", str(p, "userType"),
                "nick", str(p, "userType"), "mixMobile", str(p, "mobile"));
    }

    static boolean inBlock(Map<String, Object> h, StubServer.Req r) {
        int block = r.getInt("zoneBlockId", 0);
        return block <= 0 || num(h, "zoneBlockId") == block;
    }

    static Map<String, Object> billItem(Map<String, Object> b) {
        boolean paid = Boolean.TRUE.equals(b.get("paid"));
        return map("id", num(b, "id"), "title", str(b, "title"), "moneyText", String.format("¥%.2f", ((Number) b.get("money")).doubleValue()),
                "paidStatusText", paid ? "已缴" : "待缴", "daySpan", str(b, "daySpan"), "allTextColor", paid ? "#9B9B9B" : "",
                "collectionFlag", 0);
    }

    static void registerResidents(StubServer s, Store db) {
        s.on("household/getIsHaveYuan.do", r -> {
            List<Map<String, Object>> blocks = new ArrayList<>();
            for (Map<String, Object> y : db.table("yuans")) {
                int wait = 0;
                for (Map<String, Object> a : db.where("applications", "caStatus", 2)) {
                    Map<String, Object> h = db.find("residentHouses", "houseInfoId", num(a, "houseInfoId"));
                    wait += h != null && num(h, "zoneBlockId") == num(y, "zoneBlockId") ? 1 : 0;
                }
                Map<String, Object> m = new LinkedHashMap<>(y);
                m.put("waitNum", wait);
                blocks.add(m);
            }
            return map("hasZoneBlock", blocks.isEmpty() ? 0 : 1, "zoneBlocks", blocks);
        });
        s.on("household/getZoneUserInfoList.do", r -> {
            List<Map<String, Object>> wait = new ArrayList<>();
            for (Map<String, Object> a : db.where("applications", "caStatus", 2)) {
                Map<String, Object> h = house(db, num(a, "houseInfoId"));
                if (inBlock(h, r)) {
                    Map<String, Object> item = userItem(a, h);
                    item.put("id", num(a, "applicatorId"));
                    // the list opens the approval screen for caStatus 1 (applying)
                    item.put("caStatus", 1);
                    item.put("type", num(a, "userTypeId") == 1 ? 0 : 1);
                    wait.add(item);
                }
            }
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            int allowCount = 0;
            for (Map<String, Object> h : db.table("residentHouses")) {
                if (!inBlock(h, r)) {
                    continue;
                }
                long hid = num(h, "houseInfoId");
                List<Map<String, Object>> living = livingHouseholds(db, hid);
                if (living.isEmpty()) {
                    continue;
                }
                Map<String, Object> g = groups.computeIfAbsent(str(h, "house_num"),
                        k -> map("houseNum", k, "data", new ArrayList<Map<String, Object>>()));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) g.get("data");
                // the adapter draws these as house rows (fullName and the arrears icon)
                list.add(map("fullName", str(h, "houseCode"), "houseId", hid, "houseInfo", houseInfo(h), "caStatus", 2,
                        "oweUrl", owe(db, hid, null) > 0 ? "owe" : "", "remainUrl", ""));
                allowCount += living.size();
            }
            return map("allowCount", allowCount, "allow", new ArrayList<>(groups.values()), "wait", wait,
                    "allowHouse", new ArrayList<>(groups.keySet()));
        });
        s.on("household/searchUserList.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String name = r.get("name");
            for (Map<String, Object> h : db.table("residentHouses")) {
                long hid = num(h, "houseInfoId");
                if (!inBlock(h, r) || r.getInt("houseHoldId", 0) > 0 && r.getInt("houseHoldId", 0) != hid) {
                    continue;
                }
                Object type = r.get("productTypeId") == null ? null : Long.parseLong(r.get("productTypeId"));
                double owed = owe(db, hid, type);
                if (("1".equals(r.get("owed")) || type != null) && owed <= 0) {
                    continue;
                }
                List<Map<String, Object>> people = new ArrayList<>();
                for (Map<String, Object> p : livingHouseholds(db, hid)) {
                    if (name == null || name.isEmpty() || str(p, "name").contains(name)) {
                        people.add(userItem(p, h));
                    }
                }
                if (name != null && !name.isEmpty() && people.isEmpty()) {
                    continue;
                }
                out.add(map("title", str(h, "houseCode"), "houseInfo", houseInfo(h), "fullName", str(h, "houseCode"),
                        "oweUrl", owed > 0 ? "owe" : "", "remainUrl", "", "houseId", hid, "data", people));
            }
            return out;
        });
        s.on("household/getProductTypeList.do", r -> db.table("productTypes"));
        s.on("household/getPrePaymentList.do", r -> {
            Map<String, Object> h = house(db, Long.parseLong(r.need("houseId", "没有这个房屋")));
            return map("fullName", str(h, "houseCode"), "advanceMoney", str(h, "advanceMoney"),
                    "logList", db.where("prePayLogs", "houseInfoId", num(h, "houseInfoId")));
        });
        s.on("household/getResiHistoryListByPage.do", r -> {
            String hid = r.get("houseId") != null ? r.get("houseId") : r.need("houseInfoId", "没有这个房屋");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : db.where(ChargeHandler.BILLS, "houseInfoId", hid)) {
                if (Boolean.TRUE.equals(b.get("paid"))) {
                    String money = String.format("%.2f", ((Number) b.get("money")).doubleValue());
                    rows.add(0, map("id", num(b, "id"), "title", str(b, "title"), "day", str(b, "payTime"), "money", money,
                            "img", "", "payWayName", str(b, "payWay"), "payWayNameIcon", "", "infoIcon", new ArrayList<>(),
                            "subPaymentList", Arrays.asList(map("id", num(b, "id"), "title", str(b, "title"), "money", money))));
                }
            }
            return page(rows, r.getInt("pageNum", 1), r.getInt("pageSize", 20), "data");
        });
        s.on("charge/getMergeBillsByHouse.do", r -> {
            long hid = Long.parseLong(r.need("houseId", "没有这个房屋"));
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> t : db.table("productTypes")) {
                boolean any = false;
                for (Map<String, Object> b : bills(db, hid)) {
                    any |= num(b, "subjectId") == num(t, "productTypeId");
                }
                if (any) {
                    double o = owe(db, hid, t.get("productTypeId"));
                    groups.add(map("id", num(t, "productTypeId"), "title", str(t, "productName"),
                            "moneyText", String.format("¥%.2f", o), "paidStatusText", o > 0 ? "待缴" : "已缴清",
                            "daySpan", "", "allTextColor", "", "collectionFlag", 0));
                }
            }
            return map("ruleUrl", "", "billGroupByProductTypeList", groups);
        });
        s.on("charge/getUserItemListByHouse.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : bills(db, Long.parseLong(r.need("houseId", "没有这个房屋")))) {
                if (r.get("businessType") == null || str(b, "subjectId").equals(r.get("businessType"))) {
                    out.add(billItem(b));
                }
            }
            return out;
        });
        s.on("charge/getUserBillDetail.do", r -> {
            Map<String, Object> b = db.find(ChargeHandler.BILLS, "id", r.need("billItemId", "没有这个账单"));
            Map<String, Object> shop = db.find("shop_bills", "id", r.get("billItemId"));
            if (b == null && shop != null) {
                // a shop's bill (shop_bills), from the shop's bill list
                b = map("id", shop.get("id"), "title", shop.get("title"), "money", shop.get("financialIncome"),
                        "paid", "PAID".equals(shop.get("paymentStatusCode")));
            }
            if (b == null) {
                throw new StubServer.Fail("000002", "没有这个账单");
            }
            boolean paid = Boolean.TRUE.equals(b.get("paid"));
            double amount = ((Number) b.get("money")).doubleValue();
            return map("needShowElectronicBill", paid ? 1 : 0, "billStatus", paid ? "已缴" : "待缴", "billId", num(b, "id"),
                    "financialIncome", paid ? amount : 0, "realAmount", amount,
                    "info", Arrays.asList(Arrays.asList(map("text", "账单", "value", str(b, "title")),
                            map("text", "计费周期", "value", str(b, "daySpan"))),
                            Arrays.asList(map("text", "应收", "value", String.format("%.2f", amount)),
                                    map("text", "状态", "value", paid ? "已缴" : "待缴"))));
        });
    }
}
