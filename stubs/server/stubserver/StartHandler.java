/*
 * Part of the server stand-in (see StubServer): the endpoints of the start, the main screen and the
 * account screens: SMS codes for a password reset (the code "sent" is kept in the table smsCodes),
 * logout, the zone's phone numbers, resident consultations, job duties, the about page, the
 * upgrade check and the app download, and the home page's offline cache.
 * Seed data: stubs/server/data/start.json.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class StartHandler {
    private static final Random RANDOM = new Random();

    private StartHandler() {
    }

    public static void register(StubServer s) {
        Store st = s.store;
        s.on("sms/generateCode", req -> {
            String mobile = req.need("mobile", "请填写有效的手机号码");
            if (st.find("users", "mobile", mobile) == null) {
                throw new StubServer.Fail("000003", "该手机号未注册");
            }
            Map<String, Object> sms = st.find("smsCodes", "mobile", mobile);
            if (sms == null) {
                sms = new LinkedHashMap<>();
                sms.put("mobile", mobile);
                sms = st.insert("smsCodes", sms);
            }
            sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            return "验证码已发送";
        });
        s.on("sms/outbox", req -> st.table("smsCodes")); // what the phone receives
        s.on("sms/verifyCode", req -> {
            Map<String, Object> sms = st.find("smsCodes", "mobile", req.need("mobile", "请填写有效的手机号码"));
            return sms != null && String.valueOf(sms.get("code")).equals(req.get("code")) ? 1 : 0;
        });
        s.on("login/logout.do", req -> {
            st.table("sessions").remove(st.find("sessions", "token", req.get("token")));
            return null;
        });
        s.on("home/contactOfZone.do", req -> st.where("zoneContacts", "zoneId", BaseHandler.user(st, req).get("zoneId")));
        s.on("consulting/serviceConsultation.do", req -> ResidentBagHandler.consultations(st, BaseHandler.user(st, req).get("zoneId")));
        s.on("staff/staffJobTitleDuties.do", req -> {
            Map<String, Object> user = st.find("users", "userId", req.need("theStaffId", "缺少员工"));
            Map<String, Object> duty = user == null ? null : st.find("jobDuties", "jobTitleName", user.get("jobTitleName"));
            return duty == null ? "" : duty.get("duties");
        });
        s.on("home/appPublishInfo.do", req -> st.find("appPublishInfo", "type", req.get("type")));
        s.on("home/appToUpdateInfo.do", req -> {
            Map<String, Object> update = new LinkedHashMap<>(st.table("appUpdate").get(0));
            update.put("url", s.base() + "download/app.apk");
            return update;
        });
        // the new version's package: this app's own, as the build packs it (target/resources.ap_)
        s.on("download/app.apk", req -> new StubServer.Raw("application/vnd.android.package-archive",
                Files.readAllBytes(Paths.get("target", "resources.ap_"))));
        s.on("home/v4/batchDetail.do", req -> {
            List<Map<String, Object>> wanted = StubServer.GSON.fromJson(req.need("needCacheDataJsonStr", "缺少缓存项"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            Map<String, Object> details = new LinkedHashMap<>();
            for (Map<String, Object> w : wanted) {
                Map<String, Object> task = st.find("tasks", "id", w.get("id"));
                if (task != null) {
                    details.put(w.get("type") + "+" + task.get("id"), TaskHandler.detail(st, task));
                }
            }
            return details;
        });
    }
}
