/*
 * Part of the server stand-in (see StubServer): the charge endpoints (charge/*.do and the older
 * coupon/, payV2ForShop/, askForPayment/, household/ and store/ calls of the charge screens).
 * Bills, payments, refunds and adjustments live in the Store (seed: data/charge.json); the bills
 * (chargeBills) are the one bill table, which the residents' bill endpoints read too, and a shop's
 * bills are ParkShopsHandler's shop_bills. A payment by cash or another offline way is recorded as PAID at
 * once; a QR-code payment is recorded as UNPAID and stays so, the stand-in has no payment service:
 * only a test's own call may mark it paid.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChargeHandler {
    static final String BILLS = "chargeBills";
    static final String PAYMENTS = "chargePayments";

    public static void register(StubServer s) {
        Store st = s.store;
        // --- property bills (tools code 8) ---
        s.on("charge/getBillList.do", r -> billList(st, r));
        s.on("charge/getUsersByHouse.do", r -> {
            List<Object> names = new ArrayList<>();
            for (Map<String, Object> u : st.where("chargeHouseUsers", "houseInfoId", r.need("houseId", "请选择房号"))) {
                names.add(u.get("name"));
            }
            return names;
        });
        s.on("charge/getChargeItemByBillIds.do", r -> payTypeOfBills(st, r.need("billIdStr", "请选择要支付的账单")));
        s.on("charge/getChargeItemNoBill.do", r -> payType(money(r.need("payAmount", "请输入金额")),
                List.of(payItem(r.getInt("productId", 0), r.get("title"), money(r.get("payAmount"))))));
        s.on("charge/getChargeOtherPayWay.do", r -> st.table("chargeOtherPayWays"));
        s.on("charge/getDetailBillList.do", r -> detailBillList(st, r));
        s.on("askForPayment/getGjOweTip.do", r -> oweTip(st, r.get("houseInfoId")));
        s.on("household/paymentListOfKind.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            int kind = r.getInt("productTypeId", 0);
            for (Map<String, Object> b : st.where(BILLS, "houseInfoId", r.need("houseInfoId", "请选择房号"))) {
                if (kind > 0 && !String.valueOf(kind).equals(String.valueOf(b.get("subjectId")))) {
                    continue;
                }
                out.add(row("id", b.get("id"), "title", b.get("title"), "financialIncome", b.get("money"), "img", "",
                        "paymentStatusName", Boolean.TRUE.equals(b.get("paid")) ? "已支付" : "未支付"));
            }
            return out;
        });
        s.on("store/billLogOfStoreRetailProperty.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : st.where("shop_bills", "storeId", r.need("storeId", "请选择商铺"))) {
                if (!"retailProperty".equals(b.get("productTypeCode"))) {
                    continue;
                }
                out.add(row("id", b.get("id"), "title", b.get("title"), "financialIncome", b.get("financialIncome"), "img", "",
                        "paymentStatusName", "PAID".equals(b.get("paymentStatusCode")) ? "已支付" : "未支付"));
            }
            return row("pageNum", 1, "hasNextPage", 0, "data", out);
        });
        // --- paying: offline ways are paid at once, QR codes stay unpaid ---
        s.on("coupon/pay/offlinePayWithBill.do", r -> paymentId(payBills(st, r, "PAID")));
        s.on("coupon/pay/sweepQrWithBill.do", r -> qrCode(payBills(st, r, "UNPAID")));
        s.on("payV2ForShop/offline.do", r -> paymentId(pay(st, r, "storeId", r.get("payTitle"), "PAID")));
        s.on("payV2ForShop/sweepQr.do", r -> qrCode(pay(st, r, "storeId", r.get("payTitle"), "UNPAID")));
        s.on("charge/getNoBillOffLinePaymentId.do", r -> paymentId(pay(st, r, "houseInfoId", r.get("payTitle"), "PAID")));
        s.on("charge/getChargeQRCodeNoBill.do", r -> qrCode(pay(st, r, "houseInfoId", r.get("title"), "UNPAID")));
        s.on("charge/getOffLinePaymentIdForAdvance.do", r -> {
            Map<String, Object> p = pay(st, r, "houseInfoId", "预缴费", "PAID");
            p.put("advance", 1);
            return row("paymentId", p.get("id"), "advancePaymentId", p.get("id"));
        });
        s.on("charge/getPrePaymentQRCode.do", r -> {
            r.params.put("payAmount", r.need("amount", "请输入预付款金额"));
            Map<String, Object> p = pay(st, r, "houseId", "预缴费", "UNPAID");
            p.put("advance", 1);
            return qrCode(p);
        });
        s.on("charge/payByQr.do", r -> qrPayment(st, r.need("content", "参数错误")));
        // confirming a payment: an unpaid (QR) one must have been paid first
        s.on("charge/chargeUpdate.do", r -> {
            Map<String, Object> p = payment(st, r.need("paymentId", "参数错误"));
            if (!"PAID".equals(p.get("status"))) {
                throw new StubServer.Fail("000002", "该笔收费尚未支付成功");
            }
            copy(r, p, "receiptNumber", "invoiceNumber", "remark");
            return row("paymentId", p.get("id"), "advancePaymentId", 0);
        });
        s.on("charge/modifyAdvancePayment.do", r -> {
            Map<String, Object> p = payment(st, r.need("advancePaymentId", "参数错误"));
            if (!"PAID".equals(p.get("status"))) {
                throw new StubServer.Fail("000002", "该笔收费尚未支付成功");
            }
            p.put("receiptNumber", r.get("receiptNo"));
            p.put("remark", r.get("invoiceTitle"));
            return row("paymentId", p.get("id"), "advancePaymentId", p.get("id"));
        });
        // --- public and face-to-face charges (codes 9, home shortcut) ---
        s.on("charge/getChargeOtherType.do", r -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> t : st.table("chargeOtherTypes")) {
                types.add(row("productId", t.get("productId"), "name", t.get("name"), "productTypeCode", t.get("productTypeCode")));
            }
            return row("title", "收费类型", "chargeTypeList", types);
        });
        s.on("charge/getFaceToPay.do", r -> {
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (Map<String, Object> t : st.table("chargeOtherTypes")) {
                subjects.add(row("id", t.get("productId"), "name", t.get("name")));
            }
            String billNo = r.get("billNo");
            return row("title", billNo == null || billNo.isEmpty() ? "" : "收款单" + billNo, "subjectList", subjects);
        });
        // --- history (code 30) and a payment's detail ---
        s.on("charge/getChargeHistoryByPage.do", r -> history(st, r, 0));
        s.on("charge/getPreChargeHistoryByPage.do", r -> history(st, r, 1));
        s.on("charge/getSearchPaymentList.do", r -> history(st, r, 0));
        s.on("charge/getPayDetail.do", r -> payDetail(st, payment(st, r.need("billId", "参数错误"))));
        s.on("charge/getPrePayDetail.do", r -> payDetail(st, payment(st, r.need("billId", "参数错误"))));
        s.on("charge/getPayMethods.do", r -> payMethods(st));
        s.on("charge/getProductTypeList.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : st.table("chargeOtherTypes")) {
                out.add(row("productTypeId", t.get("productId"), "productName", t.get("name")));
            }
            return out;
        });
        for (String path : new String[]{"modifyTitle", "modifyPreTitle", "modifyPayTitle"}) {
            s.on("charge/" + path + ".do", r -> modify(st, r, "title"));
        }
        for (String path : new String[]{"modifyRemark", "modifyPreRemark", "modifyPayRemark"}) {
            s.on("charge/" + path + ".do", r -> modify(st, r, "remark"));
        }
        s.on("charge/modifyPreReceipt.do", r -> modify(st, r, "receiptNumber"));
        s.on("charge/modifyInvoice.do", r -> modify(st, r, "invoiceNumber"));
        // two forms: id + title (receipt number), or paymentId + invoiceNo + receiptNo
        s.on("charge/modifyReceipt.do", r -> {
            if (r.get("paymentId") == null) {
                return modify(st, r, "receiptNumber");
            }
            Map<String, Object> p = payment(st, r.get("paymentId"));
            copyAs(r, p, "invoiceNo", "invoiceNumber");
            copyAs(r, p, "receiptNo", "receiptNumber");
            return true;
        });
        // --- charge home (code 33): charge objects, their bills by pay rule, confirm and pay ---
        s.on("charge/getChargeType.do", r -> List.of(row("chargeObjectType", "HOUSE_INFO", "chargeObjectTypeName", "房屋"),
                row("chargeObjectType", "CUSTOM", "chargeObjectTypeName", "其他")));
        s.on("charge/getChargeObject.do", r -> {
            Map<String, Object> tree = new LinkedHashMap<>();
            for (Map<String, Object> e : st.where("chargeEstates", "type", r.need("chargeObjectType", "请选择对象类型"))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> building = (Map<String, Object>) tree.computeIfAbsent(String.valueOf(e.get("building")), k -> new LinkedHashMap<>());
                @SuppressWarnings("unchecked")
                Map<String, Object> unit = (Map<String, Object>) building.computeIfAbsent(String.valueOf(e.get("unit")), k -> new LinkedHashMap<>());
                unit.put(String.valueOf(e.get("room")), e.get("id"));
            }
            return tree;
        });
        s.on("charge/getSearch.do", r -> {
            String q = r.need("q", "请输入搜索内容");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : st.table("chargeEstates")) {
                if (String.valueOf(e.get("name")).contains(q)) {
                    out.add(row("id", e.get("id"), "name", e.get("name"), "type", e.get("type")));
                }
            }
            return out;
        });
        s.on("charge/getSearchType.do", r -> List.of(row("text", "房号", "value", "HOUSE_INFO"), row("text", "姓名", "value", "NAME")));
        s.on("charge/getBillByEstate.do", r -> billByEstate(st, r.need("estateType", "请选择收费对象"), r.need("estateId", "请选择收费对象")));
        s.on("charge/getBillDetail.do", r -> billByRule(st, r.need("estateId", "请选择收费对象"), r.getInt("payCostRuleId", 0)));
        s.on("charge/getChargeBillDetial.do", r -> {
            Map<String, Object> b = st.find(BILLS, "id", r.need("billId", "参数错误"));
            if (b == null) {
                throw new StubServer.Fail("000003", "账单不存在");
            }
            boolean paid = Boolean.TRUE.equals(b.get("paid"));
            BigDecimal money = money(b.get("money"));
            return row("title", b.get("title"), "oughtAmount", money, "oweAmount", paid ? BigDecimal.ZERO : money,
                    "discountAmount", BigDecimal.ZERO, "realAmount", paid ? money : BigDecimal.ZERO, "isPaid", paid,
                    "list", List.of(row("title", b.get("packTitle"), "amount", money)));
        });
        s.on("charge/getPayReslut.do", r -> confirmPay(st, r.need("json", "参数错误")));
        s.on("charge/payByOffLine.do", r -> offlinePay(st, r.need("params", "参数错误")));
        s.on("charge/getAllPayMent.do", r -> payWays(st));
        s.on("charge/getOfflinePay.do", r -> payWays(st));
        s.on("charge/receiptPayment.do", r -> {
            Map<String, Object> bean = StubServer.GSON.fromJson(r.need("params", "参数错误"), new TypeToken<Map<String, Object>>() {}.getType());
            Map<String, Object> p = payment(st, String.valueOf(bean.get("uuid")));
            p.put("receiptNumber", join(bean.get("receiptList")));
            p.put("invoiceNumber", join(bean.get("invoiceList")));
            return true;
        });
        // --- adding a charge item: subjects, day spans and what is owed ---
        s.on("charge/getSubjectZone.do", r -> st.table("chargeSubjects"));
        s.on("charge/getDaySpan.do", r -> {
            Map<String, Object> sub = st.find("chargeSubjects", "id", r.need("subjectId", "请选择收费科目"));
            return sub == null || sub.get("startDay") == null ? null : row("startDay", sub.get("startDay"), "endDay", sub.get("endDay"));
        });
        s.on("charge/getAllInfo.do", r -> {
            Map<String, Object> sub = st.find("chargeSubjects", "id", r.need("payCode", "请选择收费科目"));
            return sub == null ? List.of() : List.of(sub.get("name") + "：" + sub.getOrDefault("price", "按实际金额收取"));
        });
        s.on("charge/getChargeRemark.do", r -> {
            Map<String, Object> sub = st.find("chargeSubjects", "id", r.need("subjectId", "请选择收费科目"));
            return sub == null ? null : sub.get("remark");
        });
        // parameters as the app names them: estateId=zone, mobile=object type, idCardNo=object id,
        // payAmount=subject, selectSubject=start day, startDate=end day
        s.on("charge/getAmountRemind.do", r -> {
            Map<String, Object> sub = st.find("chargeSubjects", "id", r.need("payAmount", "参数错误"));
            if (sub == null || sub.get("monthly") == null) {
                return null;
            }
            int months = months(r.need("selectSubject", "参数错误"), r.need("startDate", "参数错误"));
            return money(sub.get("monthly")).multiply(BigDecimal.valueOf(months)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        });
        s.on("charge/getTemporaryPark.do", r -> st.where("chargeTemporaryParks", "estateId", r.need("objectValue", "请选择收费对象")));
        // --- payment records (code 36, main screen scan) and their detail ---
        s.on("charge/getRecordList.do", r -> recordList(st, r));
        s.on("charge/getRecordDetail.do", r -> recordDetail(st, payment(st, r.need("id", "参数错误"))));
        // --- adjustments ---
        s.on("charge/getAdjustments.do", r -> {
            Map<String, Object> p = payment(st, r.need("paymentId", "参数错误"));
            return row("total", p.get("money"), "items", st.where("chargeAdjustItems", "paymentId", p.get("id")));
        });
        s.on("charge/getAdjustBills.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : st.where(BILLS, "houseInfoId", r.need("chargeObjectValue", "请选择缴费对象"))) {
                if (!Boolean.TRUE.equals(b.get("paid")) && String.valueOf(r.get("paycode")).equals(String.valueOf(b.get("subjectId")))) {
                    out.add(row("id", b.get("id"), "title", b.get("title"), "startDay", "", "endDay", "", "oweAmount", b.get("money"), "checked", false));
                }
            }
            return out;
        });
        s.on("charge/saveAddAdjust.do", r -> {
            Map<String, Object> p = payment(st, r.need("paymentId", "参数错误"));
            List<Map<String, Object>> items = StubServer.GSON.fromJson(r.need("items", "请添加调账项"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> item : items) {
                sum = sum.add(money(item.get("oweAmount")));
            }
            if (sum.compareTo(money(p.get("money"))) != 0) {
                throw new StubServer.Fail("000004", "调账金额与缴费金额不一致");
            }
            st.table("chargeAdjustments").add(row("paymentId", p.get("id"), "time", today(), "name", operator(st, r),
                    "approveId", r.get("approvalId"), "remark", r.get("remark"), "items", items));
            p.put("adjusted", 1);
            return true;
        });
        s.on("charge/getAdjustDetail.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.where("chargeAdjustments", "paymentId", r.need("id", "参数错误"))) {
                List<Object> subs = new ArrayList<>();
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> items = (List<Map<String, Object>>) a.get("items");
                for (Map<String, Object> item : items) {
                    subs.add(row("subject", item.get("title"), "entity", estateName(st, item.get("chargeObjectValue")), "amount", item.get("oweAmount"),
                            "items", List.of()));
                }
                out.add(row("time", a.get("time"), "name", a.get("name"), "approveId", a.get("approveId"), "remark", a.get("remark"), "subList", subs));
            }
            return out;
        });
        // --- refunds (code 34) ---
        s.on("charge/getCanRefund.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String name = "";
            for (Map<String, Object> p : st.where(PAYMENTS, "estateId", r.need("id", "请选择退款对象"))) {
                if ("PAID".equals(p.get("status")) && !Boolean.TRUE.equals(p.get("refunded"))) {
                    out.add(row("paymentSubId", p.get("id"), "title", p.get("title"), "amount", p.get("money"), "check", false));
                }
            }
            Map<String, Object> e = st.find("chargeEstates", "id", r.get("id"));
            return row("entityName", e == null ? name : e.get("name"), "canRefunds", out);
        });
        s.on("charge/applyRefund.do", r -> {
            List<Map<String, Object>> amounts = StubServer.GSON.fromJson(r.need("amount", "请选择退款项"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            if (amounts.isEmpty()) {
                throw new StubServer.Fail("000001", "请选择退款项");
            }
            for (Map<String, Object> a : amounts) {
                Map<String, Object> p = payment(st, String.valueOf(((Number) a.get("paymentSubId")).longValue()));
                if (money(a.get("amount")).compareTo(money(p.get("money"))) > 0) {
                    throw new StubServer.Fail("000004", "退款金额不能大于缴费金额");
                }
                p.put("refunded", true);
                st.insert("chargeRefunds", row("zoneId", r.get("zoneId"), "paymentId", p.get("id"), "amount", a.get("amount"),
                        "remark", r.get("remark"), "time", today(), "status", "退款中", "ownerMobile", r.get("ownerMobile")));
            }
            return true;
        });
        s.on("charge/getRefundRecord.do", r -> st.table("chargeRefunds"));
        // --- temporary parking fee (code 35) ---
        s.on("charge/getPayInfo.do", r -> "临时停车按次收费，收费后请给车主开具收据");
        s.on("charge/getPayParkResult.do", r -> {
            String way = r.need("type", "请选择支付方式");
            r.params.put("payWay", way);
            Map<String, Object> p = pay(st, r, "zoneId", "临时停车费", "CASH".equals(way) ? "PAID" : "UNPAID");
            return row("payTitle", p.get("title"), "payAmount", p.get("money"), "qr", "pay://" + p.get("id"));
        });
    }

    // ---------------------------------------------------------------- property bills

    /** The unpaid bills of a house, parking place or store, grouped by their pack title. */
    static Object billList(Store st, StubServer.Req r) {
        String[] owner = owner(r);
        Map<String, Map<String, Object>> packs = new LinkedHashMap<>();
        for (Map<String, Object> b : st.where(BILLS, owner[0], owner[1])) {
            if (Boolean.TRUE.equals(b.get("paid"))) {
                continue;
            }
            Map<String, Object> pack = packs.computeIfAbsent(String.valueOf(b.get("packTitle")), t -> row("title", t,
                    "bizId", b.get("bizId"), "isBundle", b.get("isBundle"),
                    "mustContinuousPayFlag", b.getOrDefault("mustContinuousPayFlag", 0L),
                    "billPackOfProductList", new ArrayList<>()));
            items(pack).add(row("billId", b.get("id"), "billIdStr", String.valueOf(b.get("id")),
                    "title", b.get("title"), "money", b.get("money"), "bizId", b.get("bizId"), "isBundle", b.get("isBundle")));
        }
        return row("ruleUrl", "", "productBillPackList", new ArrayList<>(packs.values()));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> items(Map<String, Object> pack) {
        return (List<Object>) pack.get("billPackOfProductList");
    }

    private static String[] owner(StubServer.Req r) {
        for (String key : new String[]{"houseInfoId", "parkingId", "storeId", "shopId"}) {
            if (r.get(key) != null && !r.get(key).isEmpty()) {
                return new String[]{key, r.get(key)};
            }
        }
        throw new StubServer.Fail("000001", "请选择房号");
    }

    /** The chosen unpaid bills as pay items, one per pack, with their total. */
    static Object payTypeOfBills(Store st, String billIdStr) {
        Map<String, Map<String, Object>> items = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> b : bills(st, billIdStr)) {
            Map<String, Object> item = items.computeIfAbsent(String.valueOf(b.get("packTitle")),
                    t -> payItem(((Number) b.get("id")).intValue(), t, BigDecimal.ZERO));
            BigDecimal money = money(b.get("money"));
            item.put("financialIncome", money((item.get("financialIncome"))).add(money));
            total = total.add(money);
        }
        return payType(total, new ArrayList<>(items.values()));
    }

    private static Map<String, Object> payItem(int productId, Object title, BigDecimal money) {
        return row("productId", productId, "title", title, "financialIncome", money,
                "mustFocusOnOfDefaultText", 0, "defaultText", "暂无可用优惠", "discountList", new ArrayList<>());
    }

    private static Map<String, Object> payType(BigDecimal total, List<Map<String, Object>> items) {
        return row("totalAmount", total, "chargeItemList", items, "canPartPay", 0, "advanceAmount", "0");
    }

    /** Unpaid bills by their ids joined with ','; an unknown or paid one is refused. */
    static List<Map<String, Object>> bills(Store st, String billIdStr) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : billIdStr.split(",")) {
            Map<String, Object> b = st.find(BILLS, "id", id.trim());
            if (b == null || Boolean.TRUE.equals(b.get("paid"))) {
                throw new StubServer.Fail("000003", "账单不存在或已缴清");
            }
            out.add(b);
        }
        return out;
    }

    static Object detailBillList(Store st, StubServer.Req r) {
        String ids = r.need("bizItemId", "参数错误");
        List<Map<String, Object>> list = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> b : bills(st, ids)) {
            list.add(row("billId", b.get("id"), "title", b.get("title"), "money", b.get("money")));
            total = total.add(money(b.get("money")));
        }
        List<Map<String, Object>> packs = new ArrayList<>();
        packs.add(row("productTypeName", r.get("title"), "totalMoney", total, "billList", list));
        return row("title", r.get("title"), "billConcludeOfPackList", packs);
    }

    static String oweTip(Store st, String houseInfoId) {
        int n = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> b : st.where(BILLS, "houseInfoId", houseInfoId)) {
            if (!Boolean.TRUE.equals(b.get("paid"))) {
                n++;
                total = total.add(money(b.get("money")));
            }
        }
        return n == 0 ? "" : "该房屋尚有" + n + "笔账单未缴，合计¥" + total.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    // ---------------------------------------------------------------- payments

    /** Records a payment of the bills in billIdStr; a PAID one also settles the bills. */
    static Map<String, Object> payBills(Store st, StubServer.Req r, String status) {
        List<Map<String, Object>> bills = bills(st, r.need("billIdStr", "请选择要支付的账单"));
        StringBuilder title = new StringBuilder();
        List<Object> subjects = new ArrayList<>();
        for (Map<String, Object> b : bills) {
            title.append(title.length() == 0 ? "" : "、").append(b.get("title"));
            subjects.add(b.get("subjectId"));
        }
        Map<String, Object> p = pay(st, r, owner(r)[0], title.toString(), status);
        p.put("billIdStr", r.get("billIdStr"));
        p.put("subjectIds", join(subjects));
        if ("PAID".equals(status)) {
            for (Map<String, Object> b : bills) {
                b.put("paid", true);
                b.put("payTime", p.get("payTime"));
                b.put("payWay", p.get("payWay"));
            }
        }
        return p;
    }

    /** Records a payment of payAmount by payWay for the owner named by idKey. */
    static Map<String, Object> pay(Store st, StubServer.Req r, String idKey, Object title, String status) {
        BigDecimal amount = money(r.need("payAmount", "请输入金额"));
        if (amount.signum() <= 0) {
            throw new StubServer.Fail("000001", "付款金额必须大于0");
        }
        Map<String, Object> p = row("zoneId", r.get("zoneId"), "estateType", "houseId".equals(idKey) ? "houseInfoId" : idKey,
                "estateId", r.get(idKey), "title", title == null ? "收费" : title, "money", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                "payWay", r.get("payWay") == null ? r.get("payPlatform") : r.get("payWay"), "status", status, "advance", 0,
                "day", today(), "payTime", r.get("payTime") == null ? today() : r.get("payTime"),
                "productId", r.get("productId"), "operatorName", r.get("operatorName") != null ? r.get("operatorName") : operator(st, r));
        copy(r, p, "receiptNumber", "invoiceNumber", "remark");
        return st.insert(PAYMENTS, p);
    }

    /** A QR payment from the JSON the screens send (PayOffLineBean): recorded UNPAID. */
    static Object qrPayment(Store st, String content) {
        Map<String, Object> bean = StubServer.GSON.fromJson(content, new TypeToken<Map<String, Object>>() {}.getType());
        BigDecimal amount = money(bean.get("totalPayAmount"));
        if (amount.signum() <= 0) {
            throw new StubServer.Fail("000001", "付款金额必须大于0");
        }
        Map<String, Object> p = st.insert(PAYMENTS, row("zoneId", bean.get("zoneId"), "estateType", bean.get("chargeObjectType"),
                "estateId", bean.get("chargeObjectValue"), "title", bean.get("remark"),
                "money", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), "payWay", bean.get("payWay"),
                "status", "UNPAID", "advance", 0, "day", today(), "payTime", bean.get("payDay"), "remark", bean.get("remark"),
                "mobile", bean.get("contactNumber"), "operatorName", userName(st, bean.get("receiverId")),
                "subjectIds", subjectIds(bean)));
        return row("payTitle", p.get("title"), "qr", "pay://" + p.get("id"), "tips", "请扫码付款",
                "payAmount", p.get("money"), "uuid", String.valueOf(p.get("id")));
    }

    private static Object paymentId(Map<String, Object> p) {
        return row("paymentId", p.get("id"), "advancePaymentId", 0);
    }

    private static Object qrCode(Map<String, Object> p) {
        return row("title", p.get("title"), "money", p.get("money"), "paymentId", p.get("id"),
                "type", "PAID".equals(p.get("status")) ? "FINISHED" : "WAIT", "qrCode", "pay://" + p.get("id"));
    }

    static Map<String, Object> payment(Store st, String id) {
        Map<String, Object> p = st.find(PAYMENTS, "id", id);
        if (p == null) {
            throw new StubServer.Fail("000003", "收费记录不存在");
        }
        return p;
    }

    static Object modify(Store st, StubServer.Req r, String field) {
        Map<String, Object> p = payment(st, r.need("id", "参数错误"));
        String value = r.get(field) != null ? r.get(field) : r.get("title");
        p.put(field, value);
        return true;
    }

    /**
     * Paid payments by day, newest first, 20 a page; advance 1 lists pre-payments only. The filter
     * screen's pay way (charge_payee_code) narrows the list.
     */
    static Object history(Store st, StubServer.Req r, int advance) {
        String payWay = r.get("charge_payee_code") != null ? r.get("charge_payee_code") : r.get("payWay");
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> p : st.table(PAYMENTS)) {
            if ("PAID".equals(p.get("status")) && ((Number) p.get("advance")).intValue() == advance
                    && (payWay == null || payWay.isEmpty() || payWay.equals(p.get("payWay")))) {
                paid.add(0, p);
            }
        }
        int pageNum = r.getInt("pageNum", r.getInt("pageNo", 1));
        int from = Math.min((pageNum - 1) * 20, paid.size());
        int to = Math.min(from + 20, paid.size());
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        for (Map<String, Object> p : paid.subList(from, to)) {
            Map<String, Object> day = days.computeIfAbsent(String.valueOf(p.get("day")),
                    d -> row("day", d, "money", BigDecimal.ZERO, "paymentList", new ArrayList<>()));
            day.put("money", money(day.get("money")).add(money(p.get("money"))));
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) day.get("paymentList");
            list.add(row("id", p.get("id"), "title", p.get("title"), "money", p.get("money"), "img", "",
                    "payWayName", payWayName(st, p.get("payWay")), "payWayNameIcon", "", "paymentPaidName", estateName(st, p.get("estateId")),
                    "infoIcon", new ArrayList<>(), "day", p.get("day")));
        }
        for (Map<String, Object> day : days.values()) {
            day.put("money", day.get("money").toString());
        }
        return row("pageNum", pageNum, "hasNextPage", to < paid.size() ? 1 : 0,
                "data", new ArrayList<>(days.values()), "count", paid.size());
    }

    /** The fields of a payment (TITLE, RECEIPT, INVOICE and REMARK can be edited) and the bills it paid. */
    static Object payDetail(Store st, Map<String, Object> p) {
        List<Object> items = new ArrayList<>();
        items.add(List.of(kv("收费内容", p.get("title"), "TITLE"), kv("收款方式", payWayName(st, p.get("payWay")), ""),
                kv("收费时间", p.get("payTime"), "")));
        items.add(List.of(kv("收据号", p.get("receiptNumber"), "RECEIPT"), kv("发票号", p.get("invoiceNumber"), "INVOICE"),
                kv("备注", p.get("remark"), "REMARK")));
        List<Object> packs = new ArrayList<>();
        if (p.get("billIdStr") != null) {
            for (String id : String.valueOf(p.get("billIdStr")).split(",")) {
                Map<String, Object> b = st.find(BILLS, "id", id.trim());
                if (b != null) {
                    packs.add(row("productTypeName", b.get("packTitle"), "money", String.valueOf(b.get("money")),
                            "billOfProductType", List.of(row("id", b.get("id"), "name", b.get("title"), "money", String.valueOf(b.get("money"))))));
                }
            }
        }
        return row("money", p.get("money"), "item", items, "billOfProductType", packs);
    }

    private static Map<String, Object> kv(String text, Object value, String type) {
        return row("text", text, "value", value == null ? "" : value, "type", type);
    }

    // ---------------------------------------------------------------- charge home

    /** The unpaid bills of an object as fee items, one per pay rule (the bill's ruleId). */
    static Object billByEstate(Store st, String estateType, String estateId) {
        Map<String, Object> estate = st.find("chargeEstates", "id", estateId);
        Map<String, Map<String, Object>> fees = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> b : st.where(BILLS, "houseInfoId", estateId)) {
            if (Boolean.TRUE.equals(b.get("paid"))) {
                continue;
            }
            Map<String, Object> fee = fees.computeIfAbsent(String.valueOf(b.get("ruleId")), k -> row("payCostRuleId", b.get("ruleId"),
                    "payCostRuleName", b.get("packTitle"), "title", b.get("packTitle"), "icon", "", "oweAmount", "0",
                    "realAmount", "0", "daySpan", "", "isFullPay", false, "fullPayImg", "", "subXe", new ArrayList<>(),
                    "toPayUnitList", new ArrayList<>(), "isAdvance", false, "isNewAdd", false));
            BigDecimal owe = money(fee.get("oweAmount")).add(money(b.get("money")));
            fee.put("oweAmount", owe.toString());
            fee.put("realAmount", owe.toString());
            @SuppressWarnings("unchecked")
            List<Object> units = (List<Object>) fee.get("toPayUnitList");
            units.add(billInfo(b));
            total = total.add(money(b.get("money")));
        }
        return row("estateName", estate == null ? estateType + estateId : estate.get("name"), "totalOwe", total.toString(),
                "fee", new ArrayList<>(fees.values()));
    }

    private static Map<String, Object> billInfo(Map<String, Object> b) {
        return row("id", b.get("id"), "title", b.get("title"), "startDay", "", "endDay", "", "payAmount", String.valueOf(b.get("money")),
                "remark", "", "parkingTemporaryId", 0, "selected", true);
    }

    static Object billByRule(Store st, String estateId, int ruleId) {
        Map<String, Object> estate = st.find("chargeEstates", "id", estateId);
        List<Object> items = new ArrayList<>();
        BigDecimal owe = BigDecimal.ZERO;
        String name = "";
        for (Map<String, Object> b : st.where(BILLS, "houseInfoId", estateId)) {
            if (!Boolean.TRUE.equals(b.get("paid")) && String.valueOf(ruleId).equals(String.valueOf(b.get("ruleId")))) {
                items.add(row("id", b.get("id"), "title", b.get("title"), "payAmount", String.valueOf(b.get("money")),
                        "fullPay", false, "fullPayImg", "", "checked", true));
                owe = owe.add(money(b.get("money")));
                name = String.valueOf(b.get("packTitle"));
            }
        }
        List<Object> dtos = new ArrayList<>();
        dtos.add(row("title", name, "estateName", estate == null ? estateId : estate.get("name"), "oweAmount", owe.toString(),
                "checked", true, "toPayUnitList", items));
        return row("payCostRuleName", name, "isCheck", true, "feeDetailByPayCostRule", dtos);
    }

    /** What the chosen bills and new items come to, per subject, before paying. */
    @SuppressWarnings("unchecked")
    static Object confirmPay(Store st, String json) {
        Map<String, Object> bean = StubServer.GSON.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
        String type = String.valueOf(bean.get("chargeObjectType"));
        String value = String.valueOf(bean.get("chargeObjectValue"));
        Map<String, Object> estate = st.find("chargeEstates", "id", value);
        String text = estate == null ? value : String.valueOf(estate.get("name"));
        List<Object> subjects = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        List<Map<String, Object>> units = (List<Map<String, Object>>) bean.getOrDefault("toPayUnitList", List.of());
        for (Map<String, Object> unit : units) {
            Map<String, Object> b = bills(st, String.valueOf(((Number) unit.get("id")).longValue())).get(0);
            subjects.add(row("subjectId", b.get("subjectId"), "subjectName", b.get("title"), "chargeObjectType", type,
                    "chargeObjectValue", value, "chargeObjectText", text, "oweAmount", two(b.get("money")),
                    "billPayType", "YES", "toPayUnitList", List.of(billInfo(b))));
            total = total.add(money(b.get("money")));
        }
        List<Map<String, Object>> added = (List<Map<String, Object>>) bean.getOrDefault("newAddSubjectCharger", List.of());
        for (Map<String, Object> unit : added == null ? List.<Map<String, Object>>of() : added) {
            Map<String, Object> sub = st.find("chargeSubjects", "id", ((Number) unit.get("id")).longValue());
            subjects.add(row("subjectId", unit.get("id"), "subjectName", sub == null ? "" : sub.get("name"), "chargeObjectType", type,
                    "chargeObjectValue", value, "chargeObjectText", text, "oweAmount", two(unit.get("payAmount")),
                    "billPayType", "NO", "toPayUnitList", List.of(unit)));
            total = total.add(money(unit.get("payAmount")));
        }
        if (subjects.isEmpty()) {
            throw new StubServer.Fail("000001", "请选择收费项");
        }
        return row("oweAmount", two(total), "chargeObjectType", type, "chargeObjectValue", value,
                "chargeObjectText", text, "subjectXObjectList", subjects);
    }

    /** A payment by cash or another offline way (PayOffLineBean): PAID, its bills settled; answers its id. */
    @SuppressWarnings("unchecked")
    static Object offlinePay(Store st, String json) {
        Map<String, Object> bean = StubServer.GSON.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
        if (bean.get("payWay") == null || String.valueOf(bean.get("payWay")).isEmpty()) {
            throw new StubServer.Fail("000001", "请选择支付方式");
        }
        BigDecimal amount = money(bean.get("totalPayAmount"));
        List<Map<String, Object>> subjects = (List<Map<String, Object>>) bean.getOrDefault("subjectXObjectList", List.of());
        StringBuilder title = new StringBuilder();
        for (Map<String, Object> sub : subjects) {
            for (Map<String, Object> unit : (List<Map<String, Object>>) sub.getOrDefault("toPayUnitList", List.of())) {
                if (!"NO".equals(sub.get("billPayType"))) {
                    Map<String, Object> b = bills(st, String.valueOf(((Number) unit.get("id")).longValue())).get(0);
                    b.put("paid", true);
                    b.put("payTime", bean.get("payDay"));
                    b.put("payWay", bean.get("payWay"));
                    title.append(title.length() == 0 ? "" : "、").append(b.get("title"));
                }
            }
        }
        Map<String, Object> p = st.insert(PAYMENTS, row("zoneId", bean.get("zoneId"), "estateType", bean.get("chargeObjectType"),
                "estateId", bean.get("chargeObjectValue"), "title", title.length() > 0 ? title.toString() : bean.get("remark"),
                "money", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), "payWay", bean.get("payWay"),
                "status", "PAID", "advance", 0, "day", today(), "payTime", bean.get("payDay"), "remark", bean.get("remark"),
                "mobile", bean.get("contactNumber"), "operatorName", userName(st, bean.get("receiverId")),
                "subjectIds", subjectIds(bean)));
        return String.valueOf(p.get("id"));
    }

    private static Object payWays(Store st) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : st.table("chargeOtherPayWays")) {
            out.add(row("text", w.get("name"), "value", w.get("code"), "checked", false));
        }
        return out;
    }

    /**
     * Paid payments, newest first, grouped by day, 20 a page, filtered by object, subject
     * (payCostRuleId), pay way, receipt, invoice, remark, contact phone and pay day (startDate and
     * endDate, written yyyy-M-d); offInvoiceNumber / offReceiptNumber 1 keep those without one.
     */
    static Object recordList(Store st, StubServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : st.table(PAYMENTS)) {
            if ("PAID".equals(p.get("status"))
                    && (empty(r.get("estateValue")) || r.get("estateValue").equals(String.valueOf(p.get("estateId"))))
                    && (empty(r.get("payCostRuleId")) || ("," + p.get("subjectIds") + ",").contains("," + r.get("payCostRuleId") + ","))
                    && (empty(r.get("paymentFieldName")) || r.get("paymentFieldName").equals(p.get("payWay")))
                    && (empty(r.get("receiptNumber")) || String.valueOf(p.get("receiptNumber")).contains(r.get("receiptNumber")))
                    && (empty(r.get("invoiceNumber")) || String.valueOf(p.get("invoiceNumber")).contains(r.get("invoiceNumber")))
                    && (empty(r.get("chargeRemark")) || String.valueOf(p.get("remark")).contains(r.get("chargeRemark")))
                    && (empty(r.get("phone")) || String.valueOf(p.get("mobile")).contains(r.get("phone")))
                    && (empty(r.get("startDate")) || !day(p.get("day")).isBefore(day(r.get("startDate"))))
                    && (empty(r.get("endDate")) || !day(p.get("day")).isAfter(day(r.get("endDate"))))
                    && (!"1".equals(r.get("offInvoiceNumber")) || empty(String.valueOf(p.get("invoiceNumber"))))
                    && (!"1".equals(r.get("offReceiptNumber")) || empty(String.valueOf(p.get("receiptNumber"))))
                    && (!"1".equals(r.get("advancePaymentCharge")) || ((Number) p.get("advance")).intValue() == 1)) {
                rows.add(0, p);
            }
        }
        int pageNum = r.getInt("pageNo", 1);
        int from = Math.min((pageNum - 1) * 20, rows.size());
        int to = Math.min(from + 20, rows.size());
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        for (Map<String, Object> p : rows.subList(from, to)) {
            Map<String, Object> day = days.computeIfAbsent(String.valueOf(p.get("day")),
                    d -> row("date", d, "total", "0", "list", new ArrayList<>()));
            day.put("total", money(day.get("total")).add(money(p.get("money"))).toString());
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) day.get("list");
            list.add(row("id", p.get("id"), "paymentPaidName", estateName(st, p.get("estateId")), "money", p.get("money"), "title", p.get("title"),
                    "payWayNameIcon", "", "infoIcon", new ArrayList<>(), "garbageIcon", "",
                    "refundIcon", Boolean.TRUE.equals(p.get("refunded")) ? "refund" : ""));
        }
        return row("pageNum", pageNum, "hasNextPage", to < rows.size() ? 1 : 0, "data", new ArrayList<>(days.values()));
    }

    static Object recordDetail(Store st, Map<String, Object> p) {
        List<Object> subs = List.of(row("subject", p.get("title"), "entity", estateName(st, p.get("estateId")), "amount", p.get("money"), "items", List.of()));
        return row("paymentId", p.get("id"), "totalAmount", p.get("money"), "chargeObject", estateName(st, p.get("estateId")),
                "createTime", p.get("day"), "payTime", p.get("payTime"), "receiver", p.get("operatorName"),
                "remark", p.get("remark"), "payTitle", p.get("title"), "invoice", p.get("invoiceNumber"),
                "receipt", p.get("receiptNumber"), "payChannel", payWayName(st, p.get("payWay")), "adjusted", p.getOrDefault("adjusted", 0),
                "subList", subs);
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty() || "null".equals(v);
    }

    /** A day written yyyy-MM-dd or, as the records' filter sends it, yyyy-M-d. */
    private static LocalDate day(Object v) {
        return LocalDate.parse(String.valueOf(v), DateTimeFormatter.ofPattern("u-M-d"));
    }

    /** The name of a charge object (a house), else its value as sent. */
    static Object estateName(Store st, Object id) {
        Map<String, Object> e = st.find("chargeEstates", "id", id);
        return e == null ? id : e.get("name");
    }

    /** The pay ways the app offers: the online ones and the zone's offline ones. */
    static List<Map<String, Object>> payMethods(Store st) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(row("code", "ALI", "name", "支付宝"));
        out.add(row("code", "WX", "name", "微信"));
        out.addAll(st.table("chargeOtherPayWays"));
        return out;
    }

    /** A pay way's name by its code (CASH: 现金), else the code. */
    static Object payWayName(Store st, Object code) {
        for (Map<String, Object> w : payMethods(st)) {
            if (String.valueOf(w.get("code")).equals(String.valueOf(code))) {
                return w.get("name");
            }
        }
        return code;
    }

    /** The worker making the request, by the token (else the userId) every call of the app carries. */
    static Object operator(Store st, StubServer.Req r) {
        Map<String, Object> session = st.find("sessions", "token", r.get("token"));
        return userName(st, session != null ? session.get("userId") : r.get("userId"));
    }

    static Object userName(Store st, Object userId) {
        Map<String, Object> u = st.find("users", "userId", userId);
        return u == null ? null : u.get("name");
    }

    /** The subjects of a payment sent as PayOffLineBean (its subjectXObjectList), joined with ','. */
    @SuppressWarnings("unchecked")
    private static String subjectIds(Map<String, Object> bean) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> sub : (List<Map<String, Object>>) bean.getOrDefault("subjectXObjectList", List.of())) {
            ids.add(sub.get("subjectId"));
        }
        return join(ids);
    }

    private static String join(Object list) {
        return list instanceof List ? String.join(",", ((List<?>) list).stream().map(String::valueOf).toArray(String[]::new)) : "";
    }

    /** Whole months from one day to another, days written yyyy.MM.dd or yyyy-MM-dd; at least 1. */
    static int months(String from, String to) {
        String[] a = from.split("[.\\-]");
        String[] b = to.split("[.\\-]");
        int m = (Integer.parseInt(b[0]) - Integer.parseInt(a[0])) * 12 + Integer.parseInt(b[1]) - Integer.parseInt(a[1]) + 1;
        return Math.max(m, 1);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static BigDecimal money(Object v) {
        try {
            return v == null || String.valueOf(v).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(v));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("000001", "金额格式错误");
        }
    }

    private static void copy(StubServer.Req r, Map<String, Object> to, String... keys) {
        for (String k : keys) {
            copyAs(r, to, k, k);
        }
    }

    private static void copyAs(StubServer.Req r, Map<String, Object> to, String from, String key) {
        if (r.get(from) != null) {
            to.put(key, r.get(from));
        }
    }

    /** Money written with two decimals, as the screens expect ("98.00"). */
    static String two(Object v) {
        return money(v).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
