// Stand-in backend: to-do tasks and checks (image, entrust, key) with their suggestions, and the
// agent's own follows and viewings (read from the shared "follows" and "sees" tables).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class TaskApi {

    /** The next-plan codes of a viewing, named as the viewing screens show them. */
    private static final String[] PLANS = {"", "有意向", "再考虑", "不考虑"};

    static void register(StandInServer s) {
        Store store = s.store;
        s.on("wait_finish_task", c -> {
            List<JSONObject> rows = store.rows("tasks", r -> Store.is(r, "type", c.str("type"))
                    && Store.is(r, "receiveUser", c.str("receiveUser")));
            Store.sort(rows, "creationDates", true);
            return Store.page(rows, c.params);
        });
        // checks waiting for review, and the caller's own applications once they are reviewed
        s.on("wait_finish_check", c -> {
            String me = c.user.getString("userId");
            List<JSONObject> rows = store.rows("checks", r -> "I".equals(r.getString("checkstatus")) || me.equals(r.getString("userId")));
            Store.sort(rows, "uploadTimeStr", true);
            return Store.page(rows, c.params);
        });
        s.on("delete_task", c -> {
            String me = String.valueOf(c.str("userId"));
            for (String id : String.valueOf(c.str("ids")).split(",")) {
                store.table("tasks").removeIf(r -> id.equals(((JSONObject) r).getString("id")) && me.equals(((JSONObject) r).getString("receiveUser")));
                store.table("checks").removeIf(r -> id.equals(((JSONObject) r).getString("addcheckid")));
            }
            return null;
        });
        s.on("entrust_detail", c -> detail(check(store, c), c.user, "businessId", "addCheckId", "applicateName", "applicateTel",
                "applicateDate", "belongDepart", "departManager", "departManagerTel", "deptAddress", "dealUserId",
                "dealUserFullName", "reply", "endDate", "etMoney", "brokerName", "houseOwCertPic", "agencyCertPic",
                "identityCardPic"));
        s.on("image_detail", c -> detail(check(store, c), c.user, "addCheckId", "applicateName", "applicateTel", "applicateDate",
                "belongDepart", "departManager", "departTel", "houseAddress", "maintainerName", "dealUserId",
                "dealUserFullName", "chenckDsc", "urlList"));
        s.on("key_detail", c -> detail(check(store, c), c.user, "businessId", "applicateName", "applicateTel", "applicateDate",
                "belongDepart", "departManager", "departManagerTel", "deptAddress", "serialNo", "keyEndDate",
                "maintainerName", "keyPic", "dealUserId", "dealUserFullName", "reply"));
        for (String name : new String[]{"submit_entrust_suggest", "submit_image_suggest", "submit_key_suggest"}) {
            s.on(name, c -> {
                JSONObject row = check(store, c);
                if (mayReview(c.user, row) != 3) throw new StandInServer.Refused("您没有审核权限");
                if (!"I".equals(row.getString("checkstatus"))) throw new StandInServer.Refused("该任务已审核");
                String pass = c.str("checkstatus");
                row.put("checkstatus", pass);
                row.put("checkstatusName", "Y".equals(pass) ? "审核通过" : "审核不通过");
                row.put("reply", c.str("reply"));
                row.put("chenckDsc", c.str("reply"));
                row.put("dealUserId", c.str("dealuserid"));
                row.put("dealUserFullName", c.str("dealUserFullName"));
                // a key or entrust check decides the key or entrust it was made for
                if (!"1".equals(row.getString("checkType"))) {
                    JSONObject applied = store.find("2".equals(row.getString("checkType")) ? "entrusts" : "houseKeys", "id", row.getString("businessId"));
                    if (applied != null) applied.fluentPut("checkStatus", pass).put("auditStatus", pass);
                }
                return null;
            });
        }
        s.on("my_follow", c -> {
            List<JSONObject> rows = store.rows("follows", r -> Store.is(r, "followType", c.str("followType"))
                    && Store.is(r, "userId", c.str("userId")));
            Store.newestFirst(rows, "followDate");
            JSONObject page = Store.page(rows, c.params);
            JSONArray out = new JSONArray();
            for (Object o : page.getJSONArray("rows")) {
                JSONObject f = (JSONObject) o, h = house(store, f.getString("houseEtId"));
                JSONObject m = pick(f, "id", "orgName", "userName", "descinfo", "followDate", "cusId", "cusName");
                m.put("houseEntrustId", f.getString("houseEtId"));
                m.put("contactEntrustId", f.getString("cusEntrustId"));
                m.put("useid", h.getString("useid"));
                m.put("buildName", h.getString("buildname"));
                m.put("blockName", h.getString("blockname"));
                m.put("unitName", h.getString("unitname"));
                m.put("houseName", h.getString("Housename"));
                m.put("transTypeName", h.getString("statusName"));
                out.add(m);
            }
            page.put("rows", out);
            return page;
        });
        s.on("del_house_follow", c -> delFollow(store, c));
        s.on("del_follow", c -> delFollow(store, c));
        s.on("my_see", c -> {
            List<JSONObject> rows = store.rows("sees", r -> Store.is(r, "userId", c.str("userId")));
            Store.sort(rows, "startDate", true);
            JSONObject page = Store.page(rows, c.params);
            JSONArray out = new JSONArray();
            for (Object o : page.getJSONArray("rows")) {
                JSONObject v = (JSONObject) o, h = house(store, v.getString("houseEtId"));
                JSONObject m = pick(v, "takeLookId", "takeLookHouseId", "cusEntrustId", "cusId", "cusName", "userName");
                m.put("createDate", v.getString("startDate"));
                m.put("feedBack", v.getString("cusFeedback"));
                int plan = v.getIntValue("nextPlan");
                m.put("nextPlanName", plan > 0 && plan < PLANS.length ? PLANS[plan] : "");
                JSONArray persons = v.getJSONArray("acPersonList");
                m.put("acPersonList", persons == null ? new JSONArray() : persons);
                m.put("houseEntrustId", v.getString("houseEtId"));
                m.put("useid", h.getString("useid"));
                m.put("titlePic", h.getString("titlePic"));
                m.put("buildName", h.getString("buildname"));
                m.put("roomStr", h.getString("houseroom") == null || h.getString("houseroom").isEmpty() ? ""
                        : h.getString("houseroom") + "室" + h.getString("househall") + "厅");
                out.add(m);
            }
            page.put("rows", out);
            return page;
        });
        s.on("del_see", c -> {
            // one row per house of a viewing: the house's row goes
            if (!store.remove("sees", "takeLookHouseId", c.str("takeLookHouseId"))) throw new StandInServer.Refused("带看记录不存在");
            return null;
        });
    }

    /** 3 (may review) for anybody but the check's applicant. */
    static int mayReview(JSONObject user, JSONObject check) {
        return user.getString("userId").equals(check.getString("userId")) ? 0 : 3;
    }

    private static JSONObject detail(JSONObject check, JSONObject user, String... fields) {
        return pick(check, fields).fluentPut("securityMap", new JSONObject().fluentPut("DealCheckTask", mayReview(user, check)));
    }

    /**
     * A check waiting for review, as an applicant's new key (type 3) or entrust (type 2) makes it;
     * fields holds the detail's fields that the application gives.
     */
    static void apply(Store store, JSONObject user, JSONObject h, String type, String businessId, JSONObject fields) {
        JSONObject row = new JSONObject(true);
        row.put("addcheckid", store.nextId(""));
        row.put("checkType", type);
        row.put("checktypeName", "2".equals(type) ? "独家委托" : "钥匙");
        row.put("checkstatus", "I");
        row.put("checkstatusName", "未审核");
        row.put("houseEtId", h.getString("id"));
        row.put("houseAddress", h.getString("buildname") + h.getString("blockname") + h.getString("unitname") + h.getString("Housename"));
        row.put("userId", user.getString("userId"));
        row.put("userFullName", user.getString("fullName"));
        row.put("uploadTimeStr", HouseDetailApi.now("yyyy-MM-dd HH:mm"));
        row.put("businessId", businessId);
        row.put("applicateName", user.getString("fullName"));
        row.put("applicateDate", HouseDetailApi.now("yyyy-MM-dd"));
        row.put("belongDepart", user.getString("department"));
        row.put("maintainerName", h.getString("maintainerName"));
        row.putAll(fields);
        store.table("checks").add(row);
    }

    private static JSONObject check(Store store, StandInServer.Call c) throws StandInServer.Refused {
        JSONObject row = store.find("checks", "addcheckid", c.str("addcheckid"));
        if (row == null) throw new StandInServer.Refused("审核任务不存在");
        return row;
    }

    private static Object delFollow(Store store, StandInServer.Call c) throws StandInServer.Refused {
        if (!store.remove("follows", "id", c.str("followId"))) throw new StandInServer.Refused("跟进记录不存在");
        return null;
    }

    private static JSONObject house(Store store, String id) {
        JSONObject h = store.find("houses", "id", id);
        return h == null ? new JSONObject() : h;
    }

    /** The named fields of a row (addCheckId is the row's addcheckid). */
    private static JSONObject pick(JSONObject row, String... fields) {
        JSONObject out = new JSONObject(true);
        for (String f : fields) out.put(f, row.get(f.equals("addCheckId") ? "addcheckid" : f));
        return out;
    }
}
