/*
 * Part of the server stand-in (see StubServer): the staff choosers of the shared screens
 * (SelectedApi): the people tree of a zone (staff/getSelectedUser.do) and the people by
 * department for approvals (staff/getPersonByAporoval.do). Staff come from the "users" table
 * (seeded by data/users-home.json and data/shared-ui.json), grouped by their department.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SharedUiHandler {

    public static void register(StubServer s) {
        Store db = s.store;
        s.on("staff/getSelectedUser.do", req -> selectedUser(db, req));
        s.on("staff/getPersonByAporoval.do", req -> personByApproval(db, req));
    }

    /** One project (the zone) whose departments list their staff as tree nodes. */
    private static List<Map<String, Object>> selectedUser(Store db, StubServer.Req req) {
        String zoneId = req.need("zoneId", "请选择小区");
        Map<String, Object> zone = db.find("zones", "id", zoneId);
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> dept : departments(db, zoneId, req.get("categoryIdStr")).entrySet()) {
            List<Map<String, Object>> nodes = new ArrayList<>();
            for (Map<String, Object> u : dept.getValue()) {
                Map<String, Object> node = new LinkedHashMap<>();
                node.put("id", u.get("userId"));
                node.put("name", u.get("name"));
                node.put("avatarUrl", u.get("avatarUrl"));
                node.put("subName", u.get("jobTitleName"));
                nodes.add(node);
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("zoneCategoryId", dept.getValue().get(0).get("categoryId"));
            c.put("zoneCategoryName", dept.getKey());
            c.put("selectUserItemList", nodes);
            categories.add(c);
        }
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("title", zone == null ? "" : zone.get("name"));
        project.put("zoneCategoryUserList", categories);
        return categories.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(project));
    }

    /** The departments of the zone with their staff as approvers. */
    private static List<Map<String, Object>> personByApproval(Store db, StubServer.Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> dept : departments(db, req.need("zoneId", "请选择小区"),
                req.get("categoryIdStr")).entrySet()) {
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> u : dept.getValue()) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", u.get("userId"));
                p.put("name", u.get("name"));
                p.put("avatarUrl", u.get("avatarUrl"));
                p.put("jobTitleName", u.get("jobTitleName"));
                p.put("isOnJob", u.get("workStatus"));
                people.add(p);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("categoryId", dept.getValue().get(0).get("categoryId"));
            d.put("categoryName", dept.getKey());
            d.put("user", people);
            out.add(d);
        }
        return out;
    }

    /** Staff of a zone by department name, only the departments listed in categoryIdStr when given. */
    private static Map<String, List<Map<String, Object>>> departments(Store db, String zoneId, String categoryIdStr) {
        List<String> only = categoryIdStr == null || categoryIdStr.trim().isEmpty()
                ? null : Arrays.asList(categoryIdStr.replace(" ", "").split(","));
        Map<String, List<Map<String, Object>>> depts = new LinkedHashMap<>();
        for (Map<String, Object> u : db.where("users", "zoneId", zoneId)) {
            if (only != null && !only.contains(String.valueOf(u.get("categoryId")))) {
                continue;
            }
            depts.computeIfAbsent(String.valueOf(u.get("categoryName")), k -> new ArrayList<>()).add(u);
        }
        return depts;
    }
}
