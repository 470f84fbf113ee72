/*
 * Part of the server stand-in (see StubServer): the device ("equipment/...") and meter reading
 * ("energy/...") endpoints, answered from the store (tables devices, deviceTypes,
 * deviceStatuses, deviceLevels, deviceSteps, deviceLogs, qrCodes, meterGroups, meters, periods,
 * readings, stores, shops; seed in data/device-energy.json).
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class DeviceEnergyHandler {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private DeviceEnergyHandler() {
    }

    public static void register(StubServer s) {
        Store st = s.store;
        registerDevices(s, st);
        registerQrCodes(s, st);
        registerMeters(s, st);
        // the finished batch's readings, as the file the meter screen's copied link downloads
        s.on("energy/v2/exportEnergyOfPeriod", req -> {
            StringBuilder csv = new StringBuilder("表号,读数,抄表人,抄表时间\n");
            for (Map<String, Object> r : st.where("readings", "periodId", req.need("periodId", "缺少批次"))) {
                csv.append(r.get("tableId")).append(',').append(r.get("num")).append(',')
                        .append(r.get("inPerson")).append(',').append(r.get("writeTime")).append('\n');
            }
            return new StubServer.Raw("text/csv; charset=utf-8", csv.toString().getBytes(StandardCharsets.UTF_8));
        });
        registerPeriods(s, st);
    }

    // ------------------------------------------------------------------ devices

    private static void registerDevices(StubServer s, Store st) {
        s.on("equipment/getDeviceList.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : st.where("devices", "zoneId", req.need("zoneId", "缺少小区"))) {
                if (req.get("qrId") == null || qrIds(d).contains(req.get("qrId"))) {
                    out.add(d);
                }
            }
            return out;
        });
        s.on("equipment/getDeviceListByIds.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : req.need("deviceIds", "缺少设备").split(",")) {
                Map<String, Object> d = st.find("devices", "id", num(id.trim()));
                if (d != null) {
                    out.add(d);
                }
            }
            return out;
        });
        s.on("equipment/getAllDeviceLocation.do", req -> distinct(st, req.need("zoneId", "缺少小区"), "installLocation"));
        s.on("equipment/getDeviceNameList.do", req -> distinct(st, req.need("zoneId", "缺少小区"), "name"));
        s.on("equipment/getDeviceTypeList.do", req -> st.table("deviceTypes"));
        s.on("equipment/getDeviceStatusList.do", req -> st.table("deviceStatuses"));
        s.on("equipment/getDeviceLevelList.do", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : st.table("deviceLevels")) {
                out.add(l.get("value"));
            }
            return out;
        });
        s.on("equipment/getDeviceDetail.do", req -> device(st, req.need("id", "缺少设备")));
        s.on("equipment/delDeviceById.do", req -> {
            st.table("devices").remove(device(st, req.need("id", "缺少设备")));
            return null;
        });
        StubServer.Route check = req -> {
            Map<String, Object> d = device(st, req.need("equipmentId", "缺少设备"));
            String type = req.need("checkType", "缺少盘点结果");
            d.put("beLost", Integer.parseInt(type));
            d.put("checkTime", System.currentTimeMillis());
            d.put("checkInfo", "最近盘点: " + LocalDate.now().format(DAY));
            log(st, d, "盘点", "1".equals(type) ? "不在" : "在", null, null, null);
            return null;
        };
        s.on("equipment/upDateDeviceLostState.do", check);
        s.on("equipment/checkEquipment.do", check);
        s.on("equipment/addEquipment.do", req -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("zoneId", num(req.need("zoneId", "缺少小区")));
            d.put("qrIds", new ArrayList<>());
            d.put("createdTime", System.currentTimeMillis());
            d.put("maintainTime", 0);
            d.put("checkTime", 0);
            d.put("maintainInfo", "");
            d.put("checkInfo", "");
            d.put("beLost", num(req.params.getOrDefault("beLost", "0")));
            d.put("code", "SB" + st.nextId());
            fillDevice(st, d, req);
            return st.insert("devices", d);
        });
        s.on("equipment/modifyEquipment.do", req -> {
            Map<String, Object> d = device(st, req.need("equipmentId", "缺少设备"));
            fillDevice(st, d, req);
            return null;
        });
        s.on("equipment/lossEquipment.do", req -> {
            Map<String, Object> d = device(st, req.need("equipmentId", "缺少设备"));
            d.put("beLost", 1);
            log(st, d, "报失", "已报失", req.get("content"), images(req.get("images")), req.get("userId"));
            return null;
        });
        s.on("equipment/maintainRepairEquipment.do", req -> {
            Map<String, Object> d = device(st, req.need("equipmentId", "缺少设备"));
            String status = req.need("status", "请选择设备状态");
            String type = "REPAIR".equals(req.get("operateType")) ? "维修" : "保养";
            String now = LocalDateTime.now().format(TIME);
            d.put("status", status);
            d.put("statusName", statusName(st, status));
            if (req.get("level") != null) {
                d.put("level", req.get("level"));
            }
            d.put("maintainTime", System.currentTimeMillis());
            d.put("lastOperateTime", now);
            d.put("maintainInfo", "最近" + type + ": " + now);
            log(st, d, type, String.valueOf(d.get("statusName")), req.get("content"), images(req.get("images")),
                    req.get("userId"));
            return null;
        });
        s.on("equipment/getOperateLogList.do", req -> {
            Map<String, Object> d = device(st, req.need("equipMentId", "缺少设备"));
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Map<String, Object> l : st.where("deviceLogs", "equipmentId", d.get("id"))) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("operateId", l.get("id"));
                e.put("operateDay", l.get("operateDay"));
                e.put("operateType", l.get("operateType"));
                e.put("operateResult", l.get("operateResult"));
                e.put("operator", l.get("operator"));
                logs.add(0, e);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("operateCommon", common(d));
            out.put("logs", logs);
            return out;
        });
        s.on("equipment/getOperatedDetails.do", req -> {
            Map<String, Object> l = st.find("deviceLogs", "id", num(req.need("operatorId", "缺少记录")));
            if (l == null) {
                throw new StubServer.Fail("000002", "记录不存在");
            }
            List<Map<String, Object>> detail = new ArrayList<>();
            detail.add(row("操作类型", l.get("operateType")));
            detail.add(row("操作结果", l.get("operateResult")));
            detail.add(row("操作人", l.get("operator")));
            detail.add(row("操作时间", l.get("operateDay")));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("operateRemark", l.get("remark"));
            out.put("operateCommon", common(device(st, String.valueOf(l.get("equipmentId")))));
            out.put("detail", detail);
            out.put("operateImages", l.get("images") == null ? new ArrayList<>() : l.get("images"));
            return out;
        });
        s.on("equipment/getStepList.do", req -> {
            for (Map<String, Object> step : st.where("deviceSteps", "type", num(req.need("type", "缺少类型")))) {
                if (step.get("equipName") == null || Objects.equals(step.get("equipName"), req.get("equipName"))) {
                    return step;
                }
            }
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("stepText", "");
            none.put("stepImg", new ArrayList<>());
            return none;
        });
    }

    private static void fillDevice(Store st, Map<String, Object> d, StubServer.Req req) {
        String type = req.need("type", "请先选择设备类型");
        String name = req.need("name", "请先选择设备名称");
        String location = req.need("installLocation", "请先选择安装位置");
        Map<String, Object> t = st.find("deviceTypes", "id", num(type));
        d.put("type", num(type));
        d.put("typeName", t == null ? "" : t.get("name"));
        d.put("name", name);
        d.put("typeAndName", "[" + d.get("typeName") + "]" + name);
        d.put("installLocation", location);
        if (req.get("status") != null) {
            d.put("status", req.get("status"));
            d.put("statusName", statusName(st, req.get("status")));
        }
        if (req.get("level") != null) {
            d.put("level", req.get("level"));
        }
        for (String k : new String[]{"model", "factoryCode", "factory", "serviceLife", "selfParam", "otherDescription"}) {
            d.put(k, req.params.getOrDefault(k, ""));
        }
        d.put("leaveFactoryDateText", req.params.getOrDefault("leaveFactoryDate", ""));
        d.put("useDateText", req.params.getOrDefault("useDate", ""));
        if (req.get("images") != null) {
            d.put("images", images(req.get("images")));
        }
    }

    private static Object statusName(Store st, String status) {
        Map<String, Object> s = st.find("deviceStatuses", "value", status);
        return s == null ? status : s.get("text");
    }

    /** The uploaded image list: a JSON array of urls or of {file} objects. */
    private static List<String> images(String json) {
        List<String> out = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return out;
        }
        List<Object> list = StubServer.GSON.fromJson(json, new TypeToken<List<Object>>() {}.getType());
        for (Object o : list) {
            out.add(o instanceof Map ? String.valueOf(((Map<?, ?>) o).get("file")) : String.valueOf(o));
        }
        return out;
    }

    private static void log(Store st, Map<String, Object> d, String type, String result, String remark,
                            List<String> imgs, String userId) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("equipmentId", d.get("id"));
        l.put("operateDay", LocalDate.now().format(DAY));
        l.put("operateType", type);
        l.put("operateResult", result);
        Map<String, Object> user = userId == null ? null : st.find("users", "userId", userId);
        l.put("operator", user == null ? "管家" : user.getOrDefault("name", "管家"));
        l.put("remark", remark);
        l.put("images", imgs == null ? new ArrayList<>() : imgs);
        st.insert("deviceLogs", l);
    }

    private static Map<String, Object> common(Map<String, Object> d) {
        Map<String, Object> c = new LinkedHashMap<>();
        for (String k : new String[]{"id", "factory", "level", "typeAndName", "statusName", "model", "useDateText",
                "maintainInfo", "status"}) {
            c.put(k, d.get(k));
        }
        return c;
    }

    private static Map<String, Object> row(String text, Object value) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("text", text);
        r.put("value", value);
        return r;
    }

    private static Map<String, Object> device(Store st, String id) {
        Map<String, Object> d = st.find("devices", "id", num(id));
        if (d == null) {
            throw new StubServer.Fail("000002", "设备不存在");
        }
        return d;
    }

    /** One {value, typeId} per device field value of the zone, as the location and name pickers read them. */
    private static List<Map<String, Object>> distinct(Store st, String zoneId, String field) {
        List<Map<String, Object>> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, Object> d : st.where("devices", "zoneId", zoneId)) {
            if (d.get(field) != null && seen.add(d.get(field) + "|" + d.get("type"))) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("value", d.get(field));
                v.put("typeId", d.get("type"));
                out.add(v);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<String> qrIds(Map<String, Object> d) {
        Object ids = d.get("qrIds");
        if (!(ids instanceof List)) {
            ids = new ArrayList<String>();
            d.put("qrIds", ids);
        }
        return (List<String>) ids;
    }

    // ------------------------------------------------------------------ QR codes

    private static void registerQrCodes(StubServer s, Store st) {
        s.on("equipment/getQRMessage.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : st.where("qrCodes", "zoneId", req.need("zoneId", "缺少小区"))) {
                int count = 0;
                for (Map<String, Object> d : st.table("devices")) {
                    count += qrIds(d).contains(String.valueOf(q.get("qrId"))) ? 1 : 0;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("qrId", q.get("qrId"));
                m.put("qrTitle", q.get("qrTitle"));
                m.put("equipmentCount", count);
                out.add(m);
            }
            return out;
        });
        s.on("equipment/getQrDetails.do", req -> {
            Map<String, Object> q = qr(st, req.need("qrId", "缺少二维码"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", q.get("qrId"));
            out.put("title", q.get("qrTitle"));
            return out;
        });
        s.on("equipment/updateQrTitle.do", req -> {
            qr(st, req.need("qrId", "缺少二维码")).put("qrTitle", req.need("title", "请输入标题"));
            return null;
        });
        s.on("equipment/deleteDeviceFromQrids.do", req -> {
            qrIds(device(st, req.need("equipmentId", "缺少设备"))).remove(req.need("qrId", "缺少二维码"));
            return null;
        });
        s.on("equipment/deviceLinkToQR.do", req -> {
            String qrId = String.valueOf(qr(st, req.need("qrId", "缺少二维码")).get("qrId"));
            // Retrofit sends the id list as repeated "list" fields.
            for (String pair : new String(req.body, StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("list=")) {
                    List<String> ids = qrIds(device(st, URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8)));
                    if (!ids.contains(qrId)) {
                        ids.add(qrId);
                    }
                }
            }
            return null;
        });
    }

    private static Map<String, Object> qr(Store st, String qrId) {
        Map<String, Object> q = st.find("qrCodes", "qrId", num(qrId));
        if (q == null) {
            throw new StubServer.Fail("000002", "二维码不存在");
        }
        return q;
    }

    // ------------------------------------------------------------------ meters and groups

    private static void registerMeters(StubServer s, Store st) {
        s.on("energy/getStoreListByZoneId.do", req -> st.where("stores", "zoneId", req.need("zoneId", "缺少小区")));
        s.on("energy/getShopListByZoneId.do", req -> st.where("shops", "zoneId", req.need("zoneId", "缺少小区")));
        s.on("energy/getMeterGroupList.do", req -> groups(st, req.need("zoneId", "缺少小区"), req.need("type", "缺少类型"), null));
        s.on("energy/getMeterGroupSortLayerList.do", req ->
                groups(st, req.need("zoneId", "缺少小区"), req.need("meterType", "缺少类型"), null));
        s.on("energy/getMeterGroupTabList.do", req -> {
            // The first tab holds every meter of the kind.
            String zoneId = req.need("zoneId", "缺少小区");
            String kind = req.need("kind", "缺少类型");
            List<Map<String, Object>> out = groups(st, zoneId, kind, req);
            Map<String, Object> all = new LinkedHashMap<>();
            all.put("groupId", 0);
            all.put("groupName", "全部");
            all.put("count", meters(st, zoneId, kind, req).size());
            out.add(0, all);
            return out;
        });
        s.on("energy/getMeterListByGroup.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : meters(st, req.need("zoneId", "缺少小区"), req.need("kind", "缺少类型"), req)) {
                if ("0".equals(req.get("groupId")) || String.valueOf(m.get("groupId")).equals(req.get("groupId"))) {
                    Map<String, Object> last = lastReading(st, m, Integer.MAX_VALUE);
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("id", m.get("id"));
                    v.put("name", m.get("name"));
                    v.put("value", last == null ? "起始读数 " + m.get("base") : "读数 " + last.get("num") + " (" + last.get("writeTime") + ")");
                    v.put("isStopped", Boolean.TRUE.equals(m.get("isStopped")));
                    v.put("remark", m.get("remark"));
                    out.add(v);
                }
            }
            return out;
        });
        s.on("energy/addMeterGroup.do", req -> {
            String zoneId = req.need("zoneId", "缺少小区");
            String type = req.need("type", "缺少类型");
            String name = req.need("name", "请输入分组名称");
            for (Map<String, Object> g : st.where("meterGroups", "zoneId", zoneId)) {
                if (type.equals(g.get("kind")) && name.equals(g.get("groupName"))) {
                    throw new StubServer.Fail("000003", "分组名称已存在");
                }
            }
            Map<String, Object> g = new LinkedHashMap<>();
            long id = st.nextId();
            g.put("groupId", id);
            g.put("zoneId", num(zoneId));
            g.put("kind", type);
            g.put("groupName", name);
            g.put("sort", id);
            st.insert("meterGroups", g);
            return id;
        });
        s.on("energy/adjustMeterGroupListSort.do", req -> {
            List<Object> ids = StubServer.GSON.fromJson(req.need("groupData", "缺少分组"), new TypeToken<List<Object>>() {}.getType());
            String type = req.need("type", "缺少类型");
            for (Map<String, Object> g : st.where("meterGroups", "zoneId", req.need("zoneId", "缺少小区"))) {
                if (type.equals(g.get("kind"))) {
                    int i = indexOf(ids, g.get("groupId"));
                    if (i < 0) {
                        st.table("meterGroups").remove(g);
                    } else {
                        g.put("sort", i);
                    }
                }
            }
            return null;
        });
        s.on("energy/adjustMeterListSort.do", req -> {
            List<Object> ids = StubServer.GSON.fromJson(req.need("tableData", "缺少表"), new TypeToken<List<Object>>() {}.getType());
            for (int i = 0; i < ids.size(); i++) {
                Map<String, Object> m = st.find("meters", "id", num(String.valueOf(ids.get(i))));
                if (m != null) {
                    m.put("sort", i);
                }
            }
            return null;
        });
        s.on("energy/getMeterDetailById.do", req -> {
            Map<String, Object> m = meter(st, req.need("meterId", "缺少表"));
            Map<String, Object> g = st.find("meterGroups", "groupId", m.get("groupId"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("tableId", m.get("id"));
            out.put("groupId", m.get("groupId"));
            out.put("groupName", g == null ? "" : g.get("groupName"));
            for (String k : new String[]{"kind", "name", "type", "estate", "estateId", "estateName", "multiple", "creator",
                    "createdTime"}) {
                out.put(k, m.get(k));
            }
            out.put("kindText", "WATER".equals(m.get("kind")) ? "水表" : "电表");
            out.put("typeText", typeText(m.get("type")));
            out.put("typeShow", typeText(m.get("type")));
            out.put("estateShow", estateText(m.get("estate")));
            boolean stopped = Boolean.TRUE.equals(m.get("isStopped"));
            out.put("canModify", stopped ? 0 : 1);
            out.put("needShowStopButton", stopped ? 0 : 1);
            List<Map<String, Object>> reads = new ArrayList<>();
            for (Map<String, Object> r : st.where("readings", "tableId", m.get("id"))) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("inId", r.get("id"));
                v.put("num", r.get("num"));
                v.put("creator", r.get("inPerson"));
                v.put("createdTime", r.get("writeTime"));
                reads.add(0, v);
            }
            out.put("energyTableInList", reads);
            return out;
        });
        s.on("energy/stopEnergyMeter.do", req -> {
            Map<String, Object> m = meter(st, req.need("tableId", "缺少表"));
            m.put("isStopped", true);
            m.put("remark", "已停用, 停用读数 " + req.need("stopNum", "请输入停用表读数"));
            return null;
        });
        s.on("energy/checkEditOrCreateMeterName.do", req -> {
            String name = req.need("name", "请输入表名称");
            for (Map<String, Object> m : st.where("meters", "zoneId", req.need("zoneId", "缺少小区"))) {
                if (name.equals(m.get("name")) && Objects.equals(m.get("kind"), req.get("kind"))
                        && !String.valueOf(m.get("id")).equals(req.get("tableId"))) {
                    return false;
                }
            }
            return true;
        });
        s.on("energy/saveCreateMeter.do", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("zoneId", num(req.need("zoneId", "缺少小区")));
            m.put("kind", req.need("kind", "缺少类型"));
            m.put("base", req.params.getOrDefault("base", "0").isEmpty() ? "0" : req.get("base"));
            m.put("type", "PRIVATE");
            m.put("isStopped", false);
            m.put("creator", TaskHandler.user(st, req).get("name"));
            m.put("createdTime", LocalDateTime.now().format(TIME));
            fillMeter(m, req);
            m.put("sort", st.nextId());
            return st.insert("meters", m);
        });
        s.on("energy/saveEditMeter.do", req -> {
            Map<String, Object> m = meter(st, req.need("tableId", "缺少表"));
            m.put("type", req.params.getOrDefault("type", String.valueOf(m.get("type"))));
            fillMeter(m, req);
            return null;
        });
    }

    private static void fillMeter(Map<String, Object> m, StubServer.Req req) {
        m.put("name", req.need("name", "请输入表名称"));
        m.put("estate", req.params.getOrDefault("estate", ""));
        m.put("estateId", num(req.params.getOrDefault("estateId", "0")));
        m.put("estateName", req.params.getOrDefault("estateName", ""));
        m.put("multiple", req.params.getOrDefault("multiple", "1"));
        m.put("groupId", num(req.need("groupId", "请选择分组")));
    }

    private static String typeText(Object type) {
        switch (String.valueOf(type)) {
            case "PUBLIC":
                return "公用";
            case "SHARE":
                return "公摊";
            default:
                return "分户";
        }
    }

    private static String estateText(Object estate) {
        switch (String.valueOf(estate)) {
            case "STORE":
                return "商铺";
            case "SHOP":
                return "店铺";
            case "HOUSE":
                return "住宅";
            default:
                return "其他";
        }
    }

    private static Map<String, Object> meter(Store st, String id) {
        Map<String, Object> m = st.find("meters", "id", num(id));
        if (m == null) {
            throw new StubServer.Fail("000002", "表不存在");
        }
        return m;
    }

    /** Meters of a zone and kind in their sort order, narrowed by the list filters when a request is given. */
    private static List<Map<String, Object>> meters(Store st, String zoneId, String kind, StubServer.Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : st.where("meters", "zoneId", zoneId)) {
            if (!kind.equals(m.get("kind"))) {
                continue;
            }
            if (req != null && (req.get("estate") != null && !req.get("estate").equals(m.get("estate"))
                    || req.get("estateId") != null && !req.get("estateId").equals(String.valueOf(m.get("estateId")))
                    || req.get("name") != null && !String.valueOf(m.get("name")).contains(req.get("name")))) {
                continue;
            }
            out.add(m);
        }
        out.sort(Comparator.comparingDouble(m -> ((Number) m.get("sort")).doubleValue()));
        return out;
    }

    private static List<Map<String, Object>> groups(Store st, String zoneId, String kind, StubServer.Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> ms = meters(st, zoneId, kind, req);
        for (Map<String, Object> g : st.where("meterGroups", "zoneId", zoneId)) {
            if (kind.equals(g.get("kind"))) {
                int count = 0;
                for (Map<String, Object> m : ms) {
                    count += Objects.equals(num(String.valueOf(m.get("groupId"))), num(String.valueOf(g.get("groupId")))) ? 1 : 0;
                }
                Map<String, Object> v = new LinkedHashMap<>(g);
                v.put("count", count);
                out.add(v);
            }
        }
        out.sort(Comparator.comparingDouble(g -> ((Number) g.get("sort")).doubleValue()));
        return out;
    }

    private static int indexOf(List<Object> ids, Object id) {
        for (int i = 0; i < ids.size(); i++) {
            if (Objects.equals(num(String.valueOf(ids.get(i))), num(String.valueOf(id)))) {
                return i;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ reading periods

    private static void registerPeriods(StubServer s, Store st) {
        s.on("energy/getEnergyManagerList.do", req -> {
            String zoneId = req.need("zoneId", "缺少小区");
            List<Map<String, Object>> periods = st.where("periods", "zoneId", zoneId);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : periods) {
                list.add(0, period(p));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("zoneId", num(zoneId));
            out.put("waterTableNum", meters(st, zoneId, "WATER", null).size());
            out.put("electricTableNum", meters(st, zoneId, "ELECTRIC", null).size());
            out.put("canCreatePeriod", true);
            out.put("periodList", list);
            return out;
        });
        s.on("energy/checkBatch.do", req -> {
            String type = req.need("type", "缺少类型");
            Map<String, Object> out = new LinkedHashMap<>();
            String last = "无";
            out.put("needShow", 0);
            for (Map<String, Object> p : st.where("periods", "zoneId", req.need("zoneId", "缺少小区"))) {
                if (type.equals(p.get("kind"))) {
                    last = String.valueOf(p.get("createdTime"));
                    if (!finished(p)) {
                        out.put("needShow", 1);
                        out.put("text", "上一批次" + p.get("name") + "尚未完成, 请先完成抄表");
                    }
                }
            }
            out.put("lastInTime", last);
            return out;
        });
        s.on("energy/createMeterBatch.do", req -> {
            String zoneId = req.need("zoneId", "缺少小区");
            String type = req.need("type", "缺少类型");
            for (Map<String, Object> p : st.where("periods", "zoneId", zoneId)) {
                if (type.equals(p.get("kind")) && !finished(p)) {
                    throw new StubServer.Fail("000003", "上一批次尚未完成");
                }
            }
            String kindText = "WATER".equals(type) ? "水表" : "电表";
            String day = LocalDate.now().format(DAY);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("periodId", st.nextId());
            p.put("zoneId", num(zoneId));
            p.put("kind", type);
            p.put("kindText", kindText);
            p.put("name", day + kindText + "抄表");
            p.put("periodName", day);
            p.put("isFinished", 0);
            p.put("createdTime", day);
            st.insert("periods", p);
            return period(p);
        });
        s.on("energy/getMeterBatchDetail.do", req -> {
            Map<String, Object> p = periodRow(st, req.need("periodId", "缺少批次"));
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> g : groups(st, String.valueOf(p.get("zoneId")), String.valueOf(p.get("kind")), null)) {
                int total = 0;
                int done = 0;
                List<String> ids = new ArrayList<>();
                for (Map<String, Object> m : periodMeters(st, p)) {
                    if (Objects.equals(num(String.valueOf(m.get("groupId"))), num(String.valueOf(g.get("groupId"))))) {
                        total++;
                        ids.add(String.valueOf(m.get("id")));
                        done += reading(st, p, m) != null ? 1 : 0;
                    }
                }
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("groupId", g.get("groupId"));
                v.put("groupName", g.get("groupName"));
                v.put("totalCount", total);
                v.put("completeCount", done);
                v.put("count", done + "/" + total);
                v.put("tableIds", String.join(",", ids));
                groups.add(v);
            }
            Map<String, Object> out = period(p);
            out.put("groupCountDTO", groups);
            return out;
        });
        s.on("energy/getMeterListByBatchGroup.do", req -> {
            Map<String, Object> p = periodRow(st, req.need("periodId", "缺少批次"));
            String groupId = req.get("groupId");
            String abnormal = req.get("isUnNormal");
            String name = req.get("name");
            return items(st, p, groupId, abnormal, name);
        });
        s.on("energy/getCacheDataByBatch.do", req -> {
            Map<String, Object> p = periodRow(st, req.need("batchId", "缺少批次"));
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map<String, Object> g : groups(st, String.valueOf(p.get("zoneId")), String.valueOf(p.get("kind")), null)) {
                out.put(String.valueOf(g.get("groupId")), items(st, p, String.valueOf(g.get("groupId")), null, null));
            }
            return out;
        });
        s.on("energy/batchSaveNum.do", req -> {
            Map<String, Object> p = periodRow(st, req.need("periodId", "缺少批次"));
            List<Map<String, Object>> list = StubServer.GSON.fromJson(req.need("tableJson", "请先录入抄表读数"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            for (Map<String, Object> in : list) {
                saveReading(st, p, in, TaskHandler.user(st, req).get("name"));
            }
            return null;
        });
        s.on("energy/v2/batchSaveNumWithCache.do", req -> {
            List<Map<String, Object>> list = StubServer.GSON.fromJson(req.need("dataJson", "缺少数据"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            for (Map<String, Object> in : list) {
                saveReading(st, periodRow(st, String.valueOf(in.get("periodId"))), in, TaskHandler.user(st, req).get("name"));
            }
            return null;
        });
        s.on("energy/getModifyDetail.do", req -> {
            Map<String, Object> p = periodRow(st, req.need("periodId", "缺少批次"));
            Map<String, Object> m = meter(st, req.need("tableId", "缺少表"));
            Map<String, Object> r = reading(st, p, m);
            Map<String, Object> before = lastReading(st, m, ((Number) p.get("periodId")).longValue());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("tableId", m.get("id"));
            out.put("name", m.get("name"));
            out.put("kind", m.get("kind"));
            out.put("kindText", "WATER".equals(m.get("kind")) ? "水表" : "电表");
            out.put("type", m.get("type"));
            out.put("typeText", typeText(m.get("type")));
            out.put("estateName", m.get("estateName"));
            out.put("tableIsStopped", Boolean.TRUE.equals(m.get("isStopped")) ? 1 : 0);
            out.put("originalNum", r == null ? "" : r.get("originalNum"));
            out.put("originalTime", r == null ? "" : r.get("originalTime"));
            out.put("originalInPerson", r == null ? "" : r.get("originalInPerson"));
            out.put("beforeNum", before == null ? m.get("base") : before.get("num"));
            out.put("beforeTime", before == null ? "" : before.get("writeTime"));
            out.put("beforeInPerson", before == null ? "" : before.get("inPerson"));
            return out;
        });
        s.on("energy/modifyMeterReadNum.do", req -> {
            Map<String, Object> p = periodRow(st, req.need("periodId", "缺少批次"));
            if (finished(p)) {
                throw new StubServer.Fail("000003", "本批次已完成, 不能修改");
            }
            Map<String, Object> r = reading(st, p, meter(st, req.need("tableId", "缺少表")));
            if (r == null) {
                throw new StubServer.Fail("000002", "该表尚未抄表");
            }
            r.put("num", req.need("readNum", "请输入本次读数"));
            r.put("writeTime", LocalDateTime.now().format(TIME));
            return null;
        });
        s.on("energy/checkBatchComplete.do", req -> {
            Map<String, Object> p = periodRow(st, req.need("periodId", "缺少批次"));
            int noWrite = 0;
            int unNormal = 0;
            for (Map<String, Object> item : items(st, p, null, null, null).get("notWriteTables")) {
                noWrite++;
            }
            for (Map<String, Object> item : items(st, p, null, "1", null).get("writeTables")) {
                unNormal++;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("hasNoWrite", noWrite > 0 ? 1 : 0);
            out.put("hasUnNormal", unNormal > 0 ? 1 : 0);
            out.put("text", "本批次还有" + noWrite + "个表未抄, 确定提交吗?");
            return out;
        });
        s.on("energy/completeMeterReadBatch.do", req -> {
            Map<String, Object> p = periodRow(st, req.need("periodId", "缺少批次"));
            p.put("isFinished", 1);
            return 1;
        });
    }

    private static boolean finished(Map<String, Object> p) {
        return "1".equals(String.valueOf(p.get("isFinished")));
    }

    private static Map<String, Object> period(Map<String, Object> p) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        v.put("isFinished", finished(p) ? 1 : 0);
        v.put("periodNameAllInfo", p.get("name"));
        v.put("remark", finished(p) ? "已完成" : "抄表中");
        return v;
    }

    private static Map<String, Object> periodRow(Store st, String periodId) {
        Map<String, Object> p = st.find("periods", "periodId", num(periodId));
        if (p == null) {
            throw new StubServer.Fail("000002", "抄表批次不存在");
        }
        return p;
    }

    /** The meters read in a period: those of its zone and kind that were not stopped before it. */
    private static List<Map<String, Object>> periodMeters(Store st, Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : meters(st, String.valueOf(p.get("zoneId")), String.valueOf(p.get("kind")), null)) {
            if (!Boolean.TRUE.equals(m.get("isStopped")) || reading(st, p, m) != null) {
                out.add(m);
            }
        }
        return out;
    }

    private static Map<String, Object> reading(Store st, Map<String, Object> p, Map<String, Object> m) {
        for (Map<String, Object> r : st.where("readings", "tableId", m.get("id"))) {
            if (Objects.equals(num(String.valueOf(r.get("periodId"))), num(String.valueOf(p.get("periodId"))))) {
                return r;
            }
        }
        return null;
    }

    /** The meter's latest reading in a period before the given one. */
    private static Map<String, Object> lastReading(Store st, Map<String, Object> m, long beforePeriod) {
        Map<String, Object> last = null;
        for (Map<String, Object> r : st.where("readings", "tableId", m.get("id"))) {
            long pid = ((Number) num(String.valueOf(r.get("periodId")))).longValue();
            if (pid < beforePeriod && (last == null || pid > ((Number) num(String.valueOf(last.get("periodId")))).longValue())) {
                last = r;
            }
        }
        return last;
    }

    private static void saveReading(Store st, Map<String, Object> p, Map<String, Object> in, Object who) {
        if (finished(p)) {
            throw new StubServer.Fail("000003", "本批次已完成");
        }
        Map<String, Object> m = meter(st, String.valueOf(in.get("tableId")));
        String value = String.valueOf(in.get("num"));
        Double.parseDouble(value);
        String time = in.get("writeTime") == null || String.valueOf(in.get("writeTime")).isEmpty()
                ? LocalDateTime.now().format(TIME) : String.valueOf(in.get("writeTime"));
        Map<String, Object> r = reading(st, p, m);
        if (r == null) {
            r = new LinkedHashMap<>();
            r.put("periodId", p.get("periodId"));
            r.put("tableId", m.get("id"));
            r.put("originalNum", value);
            r.put("originalTime", time);
            r.put("originalInPerson", who);
            r.put("inPerson", who);
            r = st.insert("readings", r);
        }
        r.put("num", value);
        r.put("writeTime", time);
    }

    /** A period's meters as the app's MeterItemVO rows, split into not read and read. */
    private static Map<String, List<Map<String, Object>>> items(Store st, Map<String, Object> p, String groupId,
                                                                String abnormal, String name) {
        List<Map<String, Object>> notWrite = new ArrayList<>();
        List<Map<String, Object>> write = new ArrayList<>();
        long pid = ((Number) num(String.valueOf(p.get("periodId")))).longValue();
        for (Map<String, Object> m : periodMeters(st, p)) {
            if (groupId != null && !groupId.isEmpty() && !"-1".equals(groupId)
                    && !Objects.equals(num(groupId), num(String.valueOf(m.get("groupId"))))
                    || name != null && !name.isEmpty() && !String.valueOf(m.get("name")).contains(name)) {
                continue;
            }
            Map<String, Object> r = reading(st, p, m);
            Map<String, Object> last = lastReading(st, m, pid);
            double lastNum = Double.parseDouble(String.valueOf(last == null ? m.get("base") : last.get("num")));
            Map<String, Object> lastLast = last == null ? null : lastReading(st, m, ((Number) num(String.valueOf(last.get("periodId")))).longValue());
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("tableId", m.get("id"));
            v.put("tableName", m.get("name"));
            v.put("periodId", p.get("periodId"));
            v.put("kind", m.get("kind"));
            v.put("groupId", m.get("groupId"));
            v.put("zoneId", m.get("zoneId"));
            v.put("isWrite", r == null ? 0 : 1);
            v.put("lastCountValue", lastNum);
            v.put("thisDateCount", "30");
            v.put("lastDateCount", "30");
            String lastUse = "";
            if (last != null) {
                double before = Double.parseDouble(String.valueOf(lastLast == null ? m.get("base") : lastLast.get("num")));
                lastUse = fmt(lastNum - before);
            }
            v.put("lastUseCountValue", lastUse);
            v.put("lastUseCount", lastUse.isEmpty() ? "无数据" : lastUse + " (30天)");
            int unNormal = 0;
            int type = 0;
            if (r != null) {
                double use = Double.parseDouble(String.valueOf(r.get("num"))) - lastNum;
                v.put("recentNum", r.get("num"));
                v.put("thisWriteTime", r.get("writeTime"));
                v.put("thisUseCountValue", use);
                v.put("thisUseCount", fmt(use) + " (30天)");
                if (!lastUse.isEmpty() && Math.abs(use - Double.parseDouble(lastUse)) > Double.parseDouble(lastUse) / 2) {
                    unNormal = 1;
                    type = 2;
                }
                if (use < 0) {
                    unNormal = 1;
                    type = type == 2 ? 3 : 1;
                }
            } else {
                v.put("recentNum", "");
                v.put("thisWriteTime", "");
                v.put("thisUseCount", "无数据 (30天)");
            }
            v.put("isUnNormal", unNormal);
            v.put("unNormalType", type);
            if (abnormal != null && !abnormal.isEmpty() && !abnormal.equals(String.valueOf(unNormal))) {
                continue;
            }
            (r == null ? notWrite : write).add(v);
        }
        Map<String, List<Map<String, Object>>> out = new LinkedHashMap<>();
        out.put("notWriteTables", notWrite);
        out.put("writeTables", write);
        return out;
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
    }

    /** A numeric id as the store keeps it (a Long), so that equal ids compare equal as text. */
    private static Object num(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return s;
        }
    }
}
