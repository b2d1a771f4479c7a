// Stand-in backend: the home and "me" tabs: notices, the message centre, work statistics, the
// user centre and head photo, the version check and history, and the update package it serves.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

class HomeApi {

    static void register(StandInServer s) {
        Store st = s.store;
        s.on("get_notice_list", c -> {
            List<JSONObject> rows = st.rows("notices", r -> true);
            Store.sort(rows, "publishDate", true);
            return Store.page(rows, c.params);
        });
        s.on("message_center_list", c -> {
            List<JSONObject> rows = st.rows("messages", r -> Store.is(r, "receiveId", c.str("receive_id"))
                    && Store.is(r, "type", c.str("type")) && Store.is(r, "isRead", c.str("isRead")));
            Store.sort(rows, "createDateStr", true);
            return Store.page(rows, c.params);
        });
        s.on("read_message", c -> {
            for (JSONObject m : messages(st, c)) m.put("isRead", "1");
            return null;
        });
        s.on("delete_message", c -> {
            for (JSONObject m : messages(st, c)) st.table("messages").remove(m);
            return null;
        });
        s.on("work_statistics", c -> {
            JSONObject w = work(st, c.str("personId"), c.str("beginDate"), c.str("endDate"));
            return new JSONObject(true).fluentPut("rows", new JSONArray().fluentAdd(w)).fluentPut("total", 1);
        });
        s.on("user_center", c -> {
            JSONObject u = user(st, c, "userId");
            JSONObject out = new JSONObject(true);
            for (String k : new String[]{"fullName", "headUrl", "jobName", "simpleDeptName"}) out.put(k, u.get(k));
            return out;
        });
        s.on("get_manager_info", c -> {
            JSONObject u = user(st, c, "managerUserId");
            JSONObject out = new JSONObject(true);
            out.put("managerUserId", u.get("userId"));
            for (String k : new String[]{"magagerNo", "gender", "isManager"}) out.put(k, u.get(k));
            return out;
        });
        s.on("user_head", c -> {
            user(st, c, "userId").put("headUrl", c.str("picUrl"));
            return null;
        });
        s.on("update", c -> {
            // MyNicknameActivity posts its choice here too: 安安 is "M", 琪琪 is "F".
            if (c.str("gender") != null) user(st, c, "userId").put("gender", c.str("gender"));
            List<JSONObject> rows = versions(st, c);
            if (rows.isEmpty()) return null;
            JSONObject latest = rows.get(0);
            JSONObject out = new JSONObject(true);
            out.put("latestVersionCode", latest.getString("versionCode"));
            out.put("latestVersionName", latest.getString("versionName"));
            out.put("content", latest.getString("content"));
            out.put("createDateStr", latest.getString("createDateStr"));
            out.put("isForce", latest.getString("isForce"));
            out.put("userVersion", c.params.getIntValue("versionCode"));
            out.put("isUpdate", latest.getIntValue("versionCode") > c.params.getIntValue("versionCode") ? "Y" : "N");
            // The package is served by this server at its own path.
            String path = "/download/slh_house_" + latest.getString("versionName") + ".apk";
            s.files.put(path, ("slh_house " + latest.getString("versionName")).getBytes(StandardCharsets.UTF_8));
            out.put("url", s.url() + path);
            return out;
        });
        s.on("version_list", c -> Store.page(versions(st, c), c.params));
        // The invitation link of the QR code and its share: the agent with that employee number.
        s.page("share_regist", no -> {
            JSONObject u = no == null || no.isEmpty() ? null : st.find("users", "magagerNo", no);
            return u == null ? "<html><body>注册</body></html>"
                    : "<html><body>" + u.getString("fullName") + "（" + u.getString("simpleDeptName") + "）邀请您注册</body></html>";
        });
    }

    /**
     * The person's work between two yyyy-MM-dd dates (either may be empty): the rows of each kind
     * that they made in that time (keys carry no date, so all of the person's keys count).
     */
    private static JSONObject work(Store st, String person, String begin, String end) {
        JSONObject w = new JSONObject(true);
        w.put("addHouseSum", count(st, "houses", "maintainerId", "createDate", person, begin, end, r -> true));
        w.put("addContactSum", count(st, "customers", "personId", "creationDate", person, begin, end, r -> true));
        Set<String> viewings = new HashSet<>();
        for (JSONObject r : st.rows("sees", r -> Store.is(r, "userId", person) && inRange(r.getString("startDate"), begin, end)))
            viewings.add(r.getString("takeLookId"));
        w.put("takeLookSum", String.valueOf(viewings.size()));
        w.put("houseFollowSum", count(st, "follows", "userId", "followDate", person, begin, end, r -> "01".equals(r.getString("followType"))));
        w.put("contactFollowSum", count(st, "follows", "userId", "followDate", person, begin, end, r -> "02".equals(r.getString("followType"))));
        w.put("keySum", count(st, "houseKeys", "brokerid", null, person, begin, end, r -> true));
        w.put("exclusiveAgencySum", count(st, "entrusts", "brokerid", "etDate", person, begin, end, r -> true));
        return w;
    }

    private static String count(Store st, String table, String personField, String dateField, String person,
                                String begin, String end, Predicate<JSONObject> kind) {
        return String.valueOf(st.rows(table, r -> kind.test(r) && Store.is(r, personField, person)
                && (dateField == null || inRange(r.getString(dateField), begin, end))).size());
    }

    /** Dates compare as text on their yyyy-MM-dd part. */
    private static boolean inRange(String date, String begin, String end) {
        if (date == null) return false;
        String day = date.length() > 10 ? date.substring(0, 10) : date;
        return (begin == null || begin.isEmpty() || day.compareTo(begin) >= 0) && (end == null || end.isEmpty() || day.compareTo(end) <= 0);
    }

    /** The messages named by the comma-separated "ids". */
    private static List<JSONObject> messages(Store st, StandInServer.Call c) throws StandInServer.Refused {
        List<String> ids = Arrays.asList(String.valueOf(c.str("ids")).split(","));
        List<JSONObject> rows = st.rows("messages", r -> ids.contains(r.getString("id")));
        if (rows.isEmpty()) throw new StandInServer.Refused("消息不存在");
        return rows;
    }

    /** The user row named by the param key, else the caller's own row. */
    private static JSONObject user(Store st, StandInServer.Call c, String key) throws StandInServer.Refused {
        String id = c.str(key) != null ? c.str(key) : c.user.getString("userId");
        JSONObject u = st.find("users", "userId", id);
        if (u == null) throw new StandInServer.Refused("用户不存在");
        return u;
    }

    /** The versions of the posted device type, newest first. */
    private static List<JSONObject> versions(Store st, StandInServer.Call c) {
        List<JSONObject> rows = st.rows("versions", r -> Store.is(r, "deviceType", c.str("deviceType")));
        Store.sort(rows, "versionCode", true);
        return rows;
    }
}
