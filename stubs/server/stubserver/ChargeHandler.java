/*
 * Part of the server stand-in (see StubServer): the charge endpoints (charge/*.do and the older
 * coupon/, payV2ForShop/, askForPayment/, household/ and store/ calls of the charge screens).
 * Bills, payments, refunds and adjustments live in the Store (seed: data/p04.json). A payment by
 * cash or another offline way is recorded as PAID at once; a QR-code payment is recorded as
 * UNPAID and stays so, the stand-in has no payment service: only a test's own call may mark it
 * paid.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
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
            for (Map<String, Object> b : st.where(BILLS, "houseInfoId", r.need("houseInfoId", "请选择房号"))) {
                out.add(row("id", b.get("id"), "title", b.get("title"), "financialIncome", b.get("money"), "img", "",
                        "paymentStatusName", Boolean.TRUE.equals(b.get("paid")) ? "已支付" : "未支付"));
            }
            return out;
        });
        s.on("store/billLogOfStoreRetailProperty.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : st.where(BILLS, "storeId", r.need("storeId", "请选择商铺"))) {
                out.add(row("id", b.get("id"), "title", b.get("title"), "financialIncome", b.get("money"), "img", "",
                        "paymentStatusName", Boolean.TRUE.equals(b.get("paid")) ? "已支付" : "未支付"));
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
            return row("money", r.get("billNo") == null ? "" : r.get("billNo"), "subjectList", subjects);
        });
        // --- history (code 30) and a payment's detail ---
        s.on("charge/getChargeHistoryByPage.do", r -> history(st, r, 0));
        s.on("charge/getPreChargeHistoryByPage.do", r -> history(st, r, 1));
        s.on("charge/getSearchPaymentList.do", r -> history(st, r, 0));
        s.on("charge/getPayDetail.do", r -> payDetail(payment(st, r.need("billId", "参数错误"))));
        s.on("charge/getPrePayDetail.do", r -> payDetail(payment(st, r.need("billId", "参数错误"))));
        s.on("charge/getPayMethods.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            out.add(row("code", "ALI", "name", "支付宝"));
            out.add(row("code", "WX", "name", "微信"));
            out.addAll(st.table("chargeOtherPayWays"));
            return out;
        });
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
        for (Map<String, Object> b : bills) {
            title.append(title.length() == 0 ? "" : "、").append(b.get("title"));
        }
        Map<String, Object> p = pay(st, r, owner(r)[0], title.toString(), status);
        p.put("billIdStr", r.get("billIdStr"));
        if ("PAID".equals(status)) {
            for (Map<String, Object> b : bills) {
                b.put("paid", true);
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
                "productId", r.get("productId"), "operatorName", r.get("operatorName"));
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
                "status", "UNPAID", "advance", 0, "day", today(), "payTime", bean.get("payDay")));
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

    /** Paid payments by day, newest first, 20 a page; advance 1 lists pre-payments only. */
    static Object history(Store st, StubServer.Req r, int advance) {
        String payWay = r.get("payWay");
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
                    "payWayName", p.get("payWay"), "payWayNameIcon", "", "paymentPaidName", p.get("estateId"),
                    "infoIcon", new ArrayList<>(), "day", p.get("day")));
        }
        for (Map<String, Object> day : days.values()) {
            day.put("money", day.get("money").toString());
        }
        return row("pageNum", pageNum, "hasNextPage", to < paid.size() ? 1 : 0,
                "data", new ArrayList<>(days.values()), "count", paid.size());
    }

    static Object payDetail(Map<String, Object> p) {
        List<Object> items = new ArrayList<>();
        items.add(List.of(kv("收费内容", p.get("title"), "TEXT"), kv("收款方式", p.get("payWay"), "TEXT"),
                kv("收费时间", p.get("payTime"), "TEXT")));
        items.add(List.of(kv("收据号", p.get("receiptNumber"), "RECEIPT"), kv("发票号", p.get("invoiceNumber"), "INVOICE"),
                kv("备注", p.get("remark"), "REMARK")));
        return row("money", p.get("money"), "item", items, "billOfProductType", new ArrayList<>());
    }

    private static Map<String, Object> kv(String text, Object value, String type) {
        return row("text", text, "value", value == null ? "" : value, "type", type);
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

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
