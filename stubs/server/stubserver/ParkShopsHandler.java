/*
 * Part of the server stand-in (see StubServer): the parking endpoints (spaces, rent and transfer
 * records, the parking gate's spaces and charge records) and the store endpoints (merchants, shop
 * units, contracts, bills, meter readings) of the app, answered from the Store tables seeded by
 * data/park-shops.json: park_spaces, park_rents, park_transfers, park_records, shop_merchants,
 * shop_units, shop_contracts, shop_bills, shop_readings.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ParkShopsHandler {
    private static final String OWN = "私家车位";

    private ParkShopsHandler() {
    }

    public static void register(StubServer s) {
        Store db = s.store;
        registerPark(s, db);
        registerBrake(s, db);
        registerShops(s, db);
    }

    // ---------------------------------------------------------------- parking spaces

    private static void registerPark(StubServer s, Store db) {
        s.on("parking/getParkCount.do", req -> {
            List<Map<String, Object>> all = db.table("park_spaces");
            return map("totalCount", String.valueOf(all.size()),
                    "canRentCount", String.valueOf(db.where("park_spaces", "canRent", 1).size()),
                    "canSellCount", String.valueOf(db.where("park_spaces", "canSell", 1).size()));
        });
        s.on("parking/getParkList.do", req -> {
            String key = str(req.get("keyWords"));
            int type = req.getInt("operationType", 3);
            boolean owe = "1".equals(req.get("status"));
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> p : db.table("park_spaces")) {
                boolean in;
                switch (type) {
                    case 0: in = contains(p.get("parkingName"), key); break;
                    case 1: in = contains(p.get("houseCode"), key); break;
                    case 2: in = contains(p.get("contactMobile"), key); break;
                    case 4: in = num(p.get("canRent")) == 1; break;
                    case 5: in = num(p.get("canSell")) == 1; break;
                    default: in = true;
                }
                if (in && (!owe || !str(p.get("owe")).isEmpty())) {
                    groups.computeIfAbsent(str(p.get("groupName")), g -> new ArrayList<>())
                            .add(map("id", p.get("id"), "parkingName", p.get("parkingName"),
                                    "ownerType", p.get("ownerType"), "houseCode", p.get("houseCode"),
                                    "contactMobile", p.get("contactMobile")));
                }
            }
            List<Object> out = new ArrayList<>();
            groups.forEach((g, list) -> out.add(map("groupName", g, "parkingList", list)));
            return out;
        });
        s.on("parking/getParkDetailList.do", req -> {
            Map<String, Object> p = space(db, req.get("parkId"));
            return Arrays.asList(
                    Arrays.asList(kv("车位号", p.get("groupName") + "" + p.get("parkingName")),
                            kv("车位类型", p.get("ownerType")), kv("房号", p.get("houseCode")),
                            kv("联系人", p.get("contact")), kv("联系电话", p.get("contactMobile")),
                            kv("未缴费用", str(p.get("owe")).isEmpty() ? "0" : p.get("owe"))),
                    rentGroup(p), sellGroup(p));
        });
        s.on("parking/rentSellSaveGJ.do", req -> {
            Map<String, Object> p = space(db, req.need("id", "车位不存在"));
            p.put("canRent", Integer.parseInt(req.need("canRent", "参数错误")));
            p.put("canSell", Integer.parseInt(req.need("canSell", "参数错误")));
            p.put("startTime", req.get("startTime"));
            p.put("endTime", req.get("endTime"));
            p.put("rentRemark", req.get("rentRemark"));
            p.put("sellRemark", req.get("sellRemark"));
            return Arrays.asList(rentGroup(p), sellGroup(p));
        });
        s.on("parking/getParkAddMenuList.do", req -> Arrays.asList(
                map("name", "租用登记", "menuType", 1), map("name", "转让登记", "menuType", 2)));
        s.on("parking/getRentFeedsRuleAndCurrentInfo.do", req -> {
            boolean fixed = "1".equals(req.get("type"));
            return map("feeRules", Arrays.asList(fixed ? "固定车位：300元/月" : "非固定车位：200元/月"),
                    "currentStatus", Arrays.asList("可租车位:" + db.where("park_spaces", "canRent", 1).size(),
                            "已租车位:" + db.table("park_rents").size()));
        });
        s.on("parking/getRentParkList.do", req -> groupSpaces(db, "canRent", 1));
        s.on("parking/getTransferParkingList.do", req -> groupSpaces(db, "ownerType", OWN));
        s.on("parking/getHouseHoldParkingList.do", req -> groupSpaces(db, null, null));
        s.on("parking/getParkUserByHouseId.do", req -> {
            String houseId = req.need("houseId", "请选择房号");
            Map<String, Object> p = db.find("park_spaces", "houseInfoId", houseId);
            if (p != null) {
                return map("contact", p.get("contact"), "contactMobile", p.get("contactMobile"));
            }
            for (Map<String, Object> h : db.where("households", "houseInfoId", houseId)) {
                if (num(h.get("mainContact")) == 1) {
                    return map("contact", h.get("name"), "contactMobile", h.get("mobile"));
                }
            }
            return map("contact", "", "contactMobile", "");
        });
        s.on("parking/getParkTransferInfo.do", req -> {
            Map<String, Object> p = space(db, req.get("id"));
            return map("houseCode", p.get("houseCode"), "houseInfoId", p.get("houseInfoId"),
                    "params", Arrays.asList(kv("车位类型", p.get("ownerType")), kv("业主", p.get("contact")),
                            kv("联系电话", p.get("contactMobile"))),
                    "payList", Arrays.asList(map("productTypeName", "车位管理费",
                            "amount", str(p.get("owe")).isEmpty() ? 0 : Double.parseDouble(str(p.get("owe"))))));
        });

        // rent records
        s.on("parking/rentSave.do", req -> {
            String mobile = req.need("contactMobile", "请填写联系电话");
            req.need("houseInfoId", "请选择租用人房号");
            boolean fixed = "1".equals(req.get("rentType"));
            Map<String, Object> p = fixed ? space(db, req.need("parkingId", "请选择车位")) : null;
            int months = Integer.parseInt(req.need("rentTime", "请输入租用时长"));
            Map<String, Object> rent = new LinkedHashMap<>();
            rent.put("parkingId", p == null ? 0 : p.get("id"));
            rent.put("parkingName", p == null ? "非固定车位" : p.get("groupName") + "" + p.get("parkingName"));
            rent.put("rentType", req.get("rentType"));
            rent.put("houseInfoId", Integer.parseInt(req.get("houseInfoId")));
            rent.put("houseCode", houseCode(db, req.get("houseInfoId")));
            rent.put("contact", req.get("contact"));
            rent.put("contactMobile", mobile);
            rent.put("rentStartTime", req.get("startTime"));
            rent.put("rentTime", String.valueOf(months));
            rent.put("remark", req.get("remark"));
            rent.put("images", images(req.get("images")));
            rent.put("totalAmount", String.valueOf((fixed ? 300 : 200) * months));
            rent = db.insert("park_rents", rent);
            return map("productId", fixed ? 2 : 1, "title", "车位租金", "totalAmount", rent.get("totalAmount"),
                    "rentId", rent.get("id"));
        });
        s.on("parking/getRentComplete.do", req -> {
            Map<String, Object> rent = row(db, "park_rents", req.get("rentId"), "租用记录不存在");
            rent.put("paymentId", Integer.parseInt(req.need("paymentId", "参数错误")));
            return num(rent.get("id"));
        });
        s.on("parking/getRentHistoryList.do", req -> history(db, "park_rents", req));
        s.on("parking/getTransferHistoryList.do", req -> history(db, "park_transfers", req));
        s.on("parking/getRentHistoryDetail.do", req -> rentDetail(row(db, "park_rents", req.get("id"), "租用记录不存在")));
        s.on("parking/getTransferHistoryDetail.do", req -> {
            Map<String, Object> t = row(db, "park_transfers", req.get("id"), "转让记录不存在");
            return map("canModify", 0, "canDelete", 0, "images", t.get("images"), "lastOperator", "管理员",
                    "params", Arrays.asList(Arrays.asList(kv("车位号", t.get("parkingName"))),
                            Arrays.asList(kv("原业主", t.get("oldContact"))),
                            Arrays.asList(kv("业主", t.get("contact")), kv("联系电话", t.get("contactMobile")),
                                    kv("房号", t.get("houseCode"))),
                            Arrays.asList(kv("备注:" + str(t.get("remark")), ""))));
        });
        s.on("parking/delRentHistoryById.do", req -> {
            Map<String, Object> rent = row(db, "park_rents", req.get("id"), "租用记录不存在");
            db.table("park_rents").remove(rent);
            return num(rent.get("id"));
        });
        s.on("parking/getRentUpdateInfo.do", req -> {
            Map<String, Object> r = row(db, "park_rents", req.get("id"), "租用记录不存在");
            return map("parkingName", r.get("parkingName"), "houseCode", r.get("houseCode"),
                    "houseInfoId", r.get("houseInfoId"), "contact", r.get("contact"),
                    "contactMobile", r.get("contactMobile"), "rentStartTime", r.get("rentStartTime"),
                    "rentTime", r.get("rentTime"), "rentRemark", r.get("remark"), "rentType", r.get("rentType"),
                    "images", r.get("images"));
        });
        StubServer.Route modify = req -> {
            Map<String, Object> r = row(db, "park_rents", req.get("id"), "租用记录不存在");
            r.put("contactMobile", req.need("contactMobile", "请填写联系电话"));
            r.put("houseInfoId", Integer.parseInt(req.need("houseInfoId", "请选择房号")));
            r.put("houseCode", houseCode(db, req.get("houseInfoId")));
            r.put("contact", req.get("contact"));
            r.put("rentStartTime", req.get("rentStartTime"));
            r.put("rentTime", req.need("monthCount", "请输入租用时长"));
            r.put("remark", req.get("remark"));
            if (req.get("images") != null) {
                r.put("images", images(req.get("images")));
            }
            return rentDetail(r);
        };
        // the screen names the path with a trailing space, which the request drops
        s.on("parking/modifyRentDetail.do", modify);

        // transfer
        s.on("parking/transfer.do", req -> {
            Map<String, Object> p = space(db, req.need("id", "请选择车位"));
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("parkingId", p.get("id"));
            t.put("parkingName", p.get("groupName") + "" + p.get("parkingName"));
            t.put("oldContact", p.get("contact"));
            t.put("contact", req.get("contact"));
            t.put("contactMobile", req.need("contactMobile", "请填写联系电话"));
            t.put("houseCode", req.get("houseCode"));
            t.put("remark", req.get("remark"));
            t.put("images", images(req.get("images")));
            t.put("time", today());
            t = db.insert("park_transfers", t);
            p.put("ownerType", str(req.get("ownerType")).isEmpty() ? p.get("ownerType") : req.get("ownerType"));
            p.put("contact", req.get("contact"));
            p.put("contactMobile", req.get("contactMobile"));
            p.put("houseCode", req.get("houseCode"));
            p.put("houseInfoId", Integer.parseInt(str(req.get("houseInfoId")).isEmpty() ? "0" : req.get("houseInfoId")));
            return map("id", t.get("id"), "remark", req.get("remark"), "images", t.get("images"),
                    "params", Arrays.asList(kv("车位号", t.get("parkingName")), kv("车位类型", p.get("ownerType")),
                            kv("业主", req.get("contact")), kv("联系电话", req.get("contactMobile"))));
        });
    }

    private static List<Object> rentGroup(Map<String, Object> p) {
        boolean rent = num(p.get("canRent")) == 1;
        return Arrays.asList(kv("是否出租", rent ? "是" : "否"),
                kv("出租时间", rent ? str(p.get("startTime")) + "至" + str(p.get("endTime")) : ""),
                kv("出租备注:" + str(p.get("rentRemark")), ""));
    }

    private static List<Object> sellGroup(Map<String, Object> p) {
        return Arrays.asList(kv("是否出售", num(p.get("canSell")) == 1 ? "是" : "否"),
                kv("出售备注:" + str(p.get("sellRemark")), ""));
    }

    private static List<Object> groupSpaces(Store db, String field, Object value) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> p : field == null ? db.table("park_spaces") : db.where("park_spaces", field, value)) {
            groups.computeIfAbsent(str(p.get("groupName")), g -> new ArrayList<>())
                    .add(map("id", p.get("id"), "parkingName", p.get("parkingName")));
        }
        List<Object> out = new ArrayList<>();
        groups.forEach((g, list) -> out.add(map("groupName", g, "parkingList", list)));
        return out;
    }

    private static Object history(Store db, String table, StubServer.Req req) {
        String key = str(req.get("keyWords"));
        String type = str(req.get("paramType"));
        String field = "1".equals(type) ? "houseCode" : "2".equals(type) ? "contactMobile" : "parkingName";
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> r : db.table(table)) {
            if (key.isEmpty() || contains(r.get(field), key)) {
                boolean rent = "park_rents".equals(table);
                rows.add(map("id", r.get("id"), "parkingName", r.get("parkingName"),
                        "time", rent ? r.get("rentStartTime") : r.get("time"),
                        "rentInfo", rent ? r.get("contact") + " " + r.get("rentTime") + "个月" : r.get("contact")));
            }
        }
        return page(rows, req.getInt("pageNum", 1), req.getInt("pageSize", 10));
    }

    private static Object rentDetail(Map<String, Object> r) {
        return map("canModify", 1, "canDelete", 1, "images", r.get("images"), "lastOperator", "管理员",
                "params", Arrays.asList(Arrays.asList(kv("车位号", r.get("parkingName"))),
                        Arrays.asList(kv("房号", r.get("houseCode")), kv("租用人", r.get("contact")),
                                kv("联系电话", r.get("contactMobile"))),
                        Arrays.asList(kv("开始日期", r.get("rentStartTime")), kv("租用时长", r.get("rentTime") + "个月")),
                        Arrays.asList(kv("备注:" + str(r.get("remark")), ""))));
    }

    // ---------------------------------------------------------------- parking gate (ui/brake)

    private static void registerBrake(StubServer s, Store db) {
        s.on("finance/payment/tempParkRecordList.do", req ->
                map("hasNextPage", 0, "data", page(new ArrayList<>(db.table("park_records")),
                        req.getInt("pageNum", 1), req.getInt("pageSize", 20)).get("data")));
        s.on("parking/parkingInfoV4.do", req -> {
            Map<String, Object> p = space(db, req.get("parkingId"));
            return map("publicId", p.get("id"), "publicName", p.get("groupName") + "" + p.get("parkingName"),
                    "publicGroupName", p.get("groupName"), "publicContact", p.get("contact"),
                    "publicContactMobile", p.get("contactMobile"), "publicParkingType", p.get("parkingType"),
                    "publicCar", p.get("car"), "publicOwenrName", p.get("houseCode"), "ownerType", p.get("ownerType"),
                    "houseInfoId", p.get("houseInfoId"), "canRent", p.get("canRent"), "canSell", p.get("canSell"),
                    "rentRemark", p.get("rentRemark"), "sellRemark", p.get("sellRemark"), "publicEndState", 1,
                    "temporaryObjTypeName", p.get("ownerType"));
        });
        s.on("parking/insertParkingInfoV4.do", req -> {
            req.need("publicContact", "请填写联系人");
            req.need("publicContactMobile", "请填写联系方式");
            Map<String, Object> p = req.get("publicId") == null || "0".equals(req.get("publicId"))
                    ? db.insert("park_spaces", map("groupName", "", "parkingName", "新泊位", "canRent", 0,
                    "canSell", 0, "ownerType", str(req.get("temporaryObjType")), "parkingType", 1))
                    : space(db, req.get("publicId"));
            fillSpace(db, p, req);
            if (req.get("houseInfoId") != null) {
                p.put("houseInfoId", Integer.parseInt(req.get("houseInfoId")));
            } else if (req.get("temporaryObjId") != null) {
                p.put("houseInfoId", Integer.parseInt(req.get("temporaryObjId")));
            }
            p.put("houseCode", houseCode(db, String.valueOf(p.get("houseInfoId"))));
            return null;
        });
        s.on("parking/modifyParkingInfoV4.do", req -> {
            Map<String, Object> p = space(db, req.need("publicId", "车位不存在"));
            fillSpace(db, p, req);
            if (req.get("rentRemark") != null) {
                p.put("rentRemark", req.get("rentRemark"));
                p.put("sellRemark", req.get("sellRemark"));
            }
            return null;
        });
        s.on("parking/writeOffParkingTemporaryInfoV4.do", req -> {
            db.table("park_spaces").remove(space(db, req.need("publicId", "车位不存在")));
            return null;
        });
        s.on("parking/parkingGroupV4.do", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : db.table("park_spaces")) {
                if (num(p.get("houseInfoId")) == 0) {
                    out.add(map("id", p.get("id"), "name", p.get("groupName") + "" + p.get("parkingName")));
                }
            }
            return out;
        });
        s.on("finance/propertyCharge/hasParkingMonth.do", req -> !db.table("park_spaces").isEmpty());
    }

    private static void fillSpace(Store db, Map<String, Object> p, StubServer.Req req) {
        p.put("contact", req.get("publicContact"));
        p.put("contactMobile", req.get("publicContactMobile"));
        String cars = str(req.get("publicCar"));
        p.put("car", cars.isEmpty() ? new ArrayList<>() : Arrays.asList(cars.split(",")));
        if (req.get("ownerType") != null) {
            p.put("ownerType", req.get("ownerType"));
        }
    }

    // ---------------------------------------------------------------- stores

    private static void registerShops(StubServer s, Store db) {
        s.on("store/getShopsList.do", req -> {
            boolean units = "STORE".equals(req.get("type"));
            boolean owe = "1".equals(req.get("isOwe"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> r : db.table(units ? "shop_units" : "shop_merchants")) {
                if ("CLOSED".equals(r.get("status"))) {
                    continue;
                }
                String wuye = fee(db, r, units, "retailProperty");
                String water = units ? "" : fee(db, r, false, "water");
                String elec = units ? "" : fee(db, r, false, "electric");
                if (!owe || !(wuye + water + elec).isEmpty()) {
                    rows.add(map("id", r.get("id"), "name", r.get("name"), "propertyFee", wuye,
                            "waterFee", water, "electricFee", elec));
                }
            }
            return page(rows, req.getInt("pageNum", 1), req.getInt("pageSize", 20));
        });
        s.on("store/getShopsDetail.do", req -> {
            Map<String, Object> u = row(db, "shop_units", req.get("storeId"), "商铺不存在");
            Map<String, Object> m = db.find("shop_merchants", "id", u.get("merchantId"));
            return Arrays.asList(
                    Arrays.asList(kv("商铺号", u.get("name")), kv("面积", u.get("area") + "㎡")),
                    Arrays.asList(kv("店家", m == null ? "" : m.get("name")),
                            kv("联系电话", m == null ? "" : m.get("contactMobile"))),
                    Arrays.asList(kv("欠费", fee(db, u, true, "retailProperty"))));
        });
        s.on("store/getStoreDetail.do", req -> {
            Map<String, Object> m = row(db, "shop_merchants", req.get("storeId"), "店家不存在");
            String owe = fee(db, m, false, null);
            List<Object> contracts = new ArrayList<>();
            for (Map<String, Object> c : db.where("shop_contracts", "shopId", m.get("id"))) {
                if (!"STOPPED".equals(c.get("status"))) {
                    contracts.add(contract(c));
                }
            }
            boolean set = !str(m.get("waterBase")).isEmpty() || !str(m.get("electricBase")).isEmpty();
            return map("isOverdue", owe.isEmpty() ? "0" : "1", "overdueAmount", owe,
                    "waterElectric", set ? "已设置" : "未设置", "remark", m.get("remark"),
                    "params", Arrays.asList(kv("店家名", m.get("name")), kv("联系人", m.get("contact")),
                            kv("联系电话", m.get("contactMobile"))), "contractList", contracts);
        });
        s.on("store/getStoreBaseInfo.do", req -> {
            Map<String, Object> m = row(db, "shop_merchants", req.get("storeId"), "店家不存在");
            List<Object> imgs = new ArrayList<>();
            for (Object url : list(m.get("businessLicenceImgs"))) {
                imgs.add(map("name", "营业执照", "imgUrl", url));
            }
            return map("remark", m.get("remark"), "imgs", imgs,
                    "params", Arrays.asList(kv("店家编号", m.get("id")), kv("店家名", m.get("name")),
                            kv("联系人", m.get("contact")), kv("联系电话", m.get("contactMobile"))));
        });
        s.on("store/getStoreEditInfo.do", req -> {
            Map<String, Object> m = row(db, "shop_merchants", req.get("storeId"), "店家不存在");
            return map("shopId", m.get("id"), "shopName", m.get("name"), "contact", m.get("contact"),
                    "contactMobile", m.get("contactMobile"), "remark", m.get("remark"),
                    "businessLicenceImgs", list(m.get("businessLicenceImgs")),
                    "transactorImgs", list(m.get("transactorImgs")), "otherImgs", list(m.get("otherImgs")));
        });
        s.on("store/addShop.do", req -> {
            String name = req.need("name", "请输入商家名称");
            if (db.find("shop_merchants", "name", name) != null) {
                throw new StubServer.Fail("000002", "商家名称已存在");
            }
            Map<String, Object> m = map("name", name, "contact", req.need("contact", "请输入联系人"),
                    "contactMobile", req.need("contactMobile", "请输入联系电话"), "remark", req.get("remark"),
                    "waterBase", "", "electricBase", "", "status", "OPEN");
            m.putAll(imageFields(req));
            return num(db.insert("shop_merchants", m).get("id"));
        });
        s.on("store/modifyShop.do", req -> {
            Map<String, Object> m = row(db, "shop_merchants", req.get("shopId"), "店家不存在");
            m.put("name", req.need("name", "请输入商家名称"));
            m.put("contact", req.get("contact"));
            m.put("contactMobile", req.get("contactMobile"));
            m.put("remark", req.get("remark"));
            m.putAll(imageFields(req));
            return null;
        });
        s.on("store/getStoreNameList.do", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : db.table("shop_units")) {
                out.add(map("storeId", u.get("id"), "storeName", u.get("name")));
            }
            return out;
        });
        s.on("store/getAmountByStore.do", req -> str(row(db, "shop_units", req.get("storeId"), "商铺不存在").get("price")));
        // the property fee runs from the rent's start (the choices of its start) to its end (of its end)
        s.on("store/getStorePaymtnDateList.do", req -> Arrays.asList(str(req.get("payStartDate")).isEmpty()
                ? req.need("rentStartDate", "请先选择租用时间") : req.need("rentEndDate", "请先选择租用时间")));
        s.on("store/addContractV2.do", req -> {
            Map<String, Object> m = row(db, "shop_merchants", req.get("shopId"), "店家不存在");
            List<Map<String, Object>> rents = StubServer.GSON.fromJson(req.need("rentListJson", "请选择商铺号"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            for (Map<String, Object> r : rents) {
                Map<String, Object> u = db.find("shop_units", "id", num(r.get("storeId")));
                if (u == null) {
                    throw new StubServer.Fail("000003", "商铺不存在");
                }
                u.put("merchantId", m.get("id"));
                r.put("storeName", u.get("name"));
            }
            Map<String, Object> c = map("shopId", m.get("id"), "rentList", rents, "remark", req.get("remark"),
                    "imgs", images(req.get("rentImgs")), "status", "ACTIVE");
            c = db.insert("shop_contracts", c);
            c.put("contractCode", "HT-" + c.get("id"));
            return num(c.get("id"));
        });
        s.on("store/getStoreContractDetail.do", req ->
                contract(row(db, "shop_contracts", req.get("contractId"), "合同不存在")));
        // a contract stops its property fee only; a closing store stops water and electricity too
        s.on("store/getStopDate.do", req -> map("propertyStopDate", Arrays.asList(today()),
                "waterElecStopDate", req.get("contractId") != null ? new ArrayList<>() : Arrays.asList(today())));
        s.on("store/closeShop.do", req -> {
            Map<String, Object> m = row(db, "shop_merchants", req.get("shopId"), "店家不存在");
            m.put("status", "CLOSED");
            m.put("stopDate", req.need("stopDate", "请选择物业费停收日期"));
            m.put("closeDate", req.get("closeDate"));
            return null;
        });
        s.on("store/stopContractV2.do", req -> {
            Map<String, Object> c = row(db, "shop_contracts", req.get("contractId"), "合同不存在");
            c.put("status", "STOPPED");
            c.put("stopDate", req.need("stopDate", "请选择物业费停收日期"));
            return null;
        });
        s.on("store/getStoreWaterElectricValue.do", req -> {
            Map<String, Object> m = row(db, "shop_merchants", req.get("storeId"), "店家不存在");
            return map("waterBase", m.get("waterBase"), "electricBase", m.get("electricBase"));
        });
        s.on("store/setWaterElectric.do", req -> {
            Map<String, Object> m = row(db, "shop_merchants", req.get("shopId"), "店家不存在");
            m.put("waterBase", str(req.get("waterBase")));
            m.put("electricBase", str(req.get("electricBase")));
            return null;
        });
        s.on("store/getStoreNotCopyList.do", req -> {
            String status = str(req.get("status"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : db.table("shop_readings")) {
                if (status.isEmpty() || "ALL".equals(status) || status.equals(r.get("subEnterStatus"))) {
                    out.add(r);
                }
            }
            return out;
        });
        s.on("store/getStoreBillListByWuYe.do", req -> {
            String code = "34".equals(req.get("type")) ? "water" : "35".equals(req.get("type")) ? "electric" : "retailProperty";
            return bills(db, req.get("storeId"), code);
        });
        s.on("store/getStoreBillList.do", req -> bills(db, req.get("storeId"), req.get("productTypeCode")));
        s.on("store/getStoreBillDetail.do", req -> {
            Map<String, Object> b = row(db, "shop_bills", req.get("period"), "账单不存在");
            return map("billName", b.get("title"), "oughtAmount", b.get("financialIncome"), "paidAmount", b.get("paidAmount"),
                    "storeMoneyInfo", Arrays.asList(Arrays.asList(kv("商铺", b.get("storeName")),
                            kv("应缴", b.get("financialIncome")))), "shopPayment", new ArrayList<>());
        });
        s.on("store/getStorePaymentDetail.do", req -> {
            Map<String, Object> b = row(db, "shop_bills", req.get("period"), "账单不存在");
            double ought = ((Number) b.get("financialIncome")).doubleValue();
            double paid = ((Number) b.get("paidAmount")).doubleValue();
            return map("billName", b.get("title"), "billExplain", "按面积收取", "bizExplain", Arrays.asList("店主垫付部分计入店主欠款"),
                    "storeMoneyInfo", Arrays.asList(map("storeId", b.get("storeId"), "storeName", b.get("storeName"),
                            "oughtAmountOfShop", ought, "paidAmountOfShop", paid, "owingOfOwner", ought - paid,
                            "defaultOwnerPaid", 0, "defaultShopNeedPay", ought - paid)));
        });
        s.on("store/getStoreWaterPayList.do", req -> {
            List<Object> out = new ArrayList<>();
            for (String code : new String[]{"water", "electric"}) {
                List<Object> list = bills(db, req.get("storeId"), code);
                double total = 0;
                for (Object o : list) {
                    total += ((Number) ((Map<?, ?>) o).get("financialIncome")).doubleValue();
                }
                if (!list.isEmpty()) {
                    out.add(map("name", "water".equals(code) ? "水费" : "电费", "productTypeCode", code, "img", "",
                            "mustContinuousPayFlag", 0, "billTotalAmount", total, "bill", list));
                }
            }
            return out;
        });
        s.on("store/getShopPaymentList.do", req -> {
            Map<String, Object> m = db.find("shop_units", "id", num(req.get("storeId")));
            m = m != null ? m : row(db, "shop_merchants", req.get("storeId"), "店家不存在");
            List<Object> list = bills(db, req.get("storeId"), "retailProperty");
            double total = 0;
            for (Object o : list) {
                total += ((Number) ((Map<?, ?>) o).get("financialIncome")).doubleValue();
            }
            return map("name", m.get("name"), "productTypeCode", "retailProperty", "productTypeBillName", "物业费",
                    "paidInOrder", 0, "totalMoney", total, "bills", list);
        });
        s.on("store/getShopPaymentDetail.do", req -> {
            Map<String, Object> b = row(db, "shop_bills", req.get("billId"), "账单不存在");
            return map("billName", b.get("title"), "billExplain", "按面积收取", "oughtAmount", str(b.get("financialIncome")),
                    "paidAmount", str(b.get("paidAmount")), "nowNeedAmount", str(b.get("financialIncome")),
                    "shopPaid", Arrays.asList(map("shopName", b.get("storeName"), "paidOfShop", str(b.get("paidAmount")))));
        });
    }

    private static Map<String, Object> contract(Map<String, Object> c) {
        List<Object> rents = new ArrayList<>();
        for (Object o : list(c.get("rentList"))) {
            Map<?, ?> r = (Map<?, ?>) o;
            rents.add(map("storeName", r.get("storeName"), "rentArea", r.get("rentArea"),
                    "rentTime", r.get("rentStartDate") + "至" + r.get("rentEndDate"),
                    "propertyPayTime", r.get("payStartDate") + "至" + r.get("payEndDate"), "overdue", ""));
        }
        List<Object> imgs = new ArrayList<>();
        for (Object url : list(c.get("imgs"))) {
            imgs.add(map("name", "租赁合同", "imgUrl", url));
        }
        return map("contractId", c.get("id"), "contractCode", c.get("contractCode"), "rentList", rents, "imgs", imgs);
    }

    /** The unpaid bills of a merchant (or of one shop unit), of one product type or of all. */
    private static List<Object> bills(Store db, Object ownerId, String code) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : db.table("shop_bills")) {
            boolean mine = str(ownerId).equals(str(b.get("shopId"))) || str(ownerId).equals(str(b.get("storeId")));
            if (mine && (code == null || code.equals(b.get("productTypeCode")))) {
                Map<String, Object> v = new LinkedHashMap<>(b);
                v.put("paymentStatusName", "PAID".equals(b.get("paymentStatusCode")) ? "已缴" : "未缴");
                out.add(v);
            }
        }
        return out;
    }

    /** The unpaid amount of a merchant's (or a shop unit's) bills of one product type, or of all; "" when none. */
    private static String fee(Store db, Map<String, Object> owner, boolean unit, String code) {
        double total = 0;
        for (Map<String, Object> b : db.where("shop_bills", unit ? "storeId" : "shopId", owner.get("id"))) {
            if ((code == null || code.equals(b.get("productTypeCode"))) && !"PAID".equals(b.get("paymentStatusCode"))) {
                total += ((Number) b.get("financialIncome")).doubleValue();
            }
        }
        return total == 0 ? "" : String.format("%.2f", total);
    }

    private static Map<String, Object> imageFields(StubServer.Req req) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"businessLicenceImgs", "transactorImgs", "otherImgs"}) {
            m.put(k, images(req.get(k)));
        }
        return m;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> space(Store db, Object id) {
        return row(db, "park_spaces", id, "车位不存在");
    }

    private static Map<String, Object> row(Store db, String table, Object id, String msg) {
        Map<String, Object> r = id == null ? null : db.find(table, "id", num(id));
        if (r == null) {
            throw new StubServer.Fail("000004", msg);
        }
        return r;
    }

    /** The code of a house of the zone (the residents' houses), or of a space's house. */
    private static String houseCode(Store db, String houseId) {
        Map<String, Object> h = db.find("residentHouses", "houseInfoId", num(houseId));
        h = h != null ? h : db.find("park_spaces", "houseInfoId", num(houseId));
        return h == null ? "" : str(h.get("houseCode"));
    }

    /** An uploaded images parameter, a JSON list of {file: url}, as a list of urls. */
    private static List<Object> images(String json) {
        List<Object> out = new ArrayList<>();
        if (json != null && json.startsWith("[")) {
            for (Object o : StubServer.GSON.fromJson(json, List.class)) {
                out.add(o instanceof Map ? ((Map<?, ?>) o).get("file") : o);
            }
        }
        return out;
    }

    private static Map<String, Object> page(List<Object> rows, int pageNum, int pageSize) {
        int from = Math.min(rows.size(), (pageNum - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        return map("pageNum", pageNum, "hasNextPage", to < rows.size() ? 1 : 0, "count", rows.size(),
                "data", new ArrayList<>(rows.subList(from, to)));
    }

    private static boolean contains(Object value, String key) {
        return str(value).contains(key);
    }

    private static Map<String, Object> kv(Object text, Object value) {
        return map("text", str(text), "value", str(value));
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : new ArrayList<>();
    }

    private static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.floor((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o == null ? "" : String.valueOf(o);
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : str(o).isEmpty() ? 0 : Long.parseLong(str(o).trim());
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
