// Stand-in backend: customers (lists, search, new, edit, detail, remark, delete, public to private),
// their follows ("follows", followType "02") and viewings ("sees"), the houses matched to a customer,
// and the county, region and build pickers. A user's rights on customers are its "customerRights".
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

class CustomerApi {

    static void register(StandInServer s) {
        Store st = s.store;
        s.on("customer_list", c -> {
            List<JSONObject> rows = st.rows("customers", r -> Store.is(r, "isComm", c.str("isComm"))
                    && Store.is(r, "status", c.str("status")) && Store.is(r, "personId", c.str("personId"))
                    && Store.matches(r, "name", c.str("name")));
            String order = c.str("orderParams");
            if (order == null || order.isEmpty()) order = "CREATION_DATE DESC";
            String field = order.split(" ")[0];
            Store.sort(rows, field.equals("PRICE_FLOOR") ? "priceFloor" : field.equals("AREA_FLOOR") ? "areaFloor"
                    : field.equals("C_GRADE") ? "grade" : "creationDate", order.endsWith(" DESC"));
            JSONObject page = Store.page(rows, c.params);
            JSONArray out = new JSONArray();
            for (Object r : page.getJSONArray("rows")) out.add(view(st, c.user, (JSONObject) r, false));
            return page.fluentPut("rows", out);
        });
        s.on("customer_detail", c -> view(st, c.user, customer(st, c.str("id")), true));
        s.on("customer_tourist_list", c -> {
            String key = c.str("keyWord"), comm = c.str("isComm");
            List<JSONObject> rows = st.rows("customers", r -> Store.is(r, "id", c.str("id")) && Store.is(r, "isComm", comm)
                    && (!"0".equals(comm) || c.user.getString("userId").equals(r.getString("personId")))
                    && (Store.matches(r, "name", key) || Store.matches(r, "telephone", key)));
            JSONObject page = Store.page(rows, c.params);
            JSONArray out = new JSONArray();
            for (Object o : page.getJSONArray("rows")) {
                JSONObject r = (JSONObject) o;
                out.add(new JSONObject(true).fluentPut("id", r.get("id")).fluentPut("cusId", r.get("contactId"))
                        .fluentPut("cusCode", r.get("code")).fluentPut("name", r.get("name"))
                        .fluentPut("telePhone", r.get("telephone")).fluentPut("status", r.get("status"))
                        .fluentPut("type", r.get("status")).fluentPut("statusName", r.get("statusName"))
                        .fluentPut("priceFloor", r.get("priceFloor")).fluentPut("priceUpper", r.get("priceUpper")));
            }
            return page.fluentPut("rows", out);
        });
        s.on("new_customer", c -> {
            valid(c.params);
            JSONObject row = new JSONObject(true).fluentPut("id", st.nextId("C")).fluentPut("contactId", st.nextId("P"))
                    .fluentPut("isComm", "0").fluentPut("creationDate", now("yyyy-MM-dd HH:mm:ss"));
            row.put("code", "KY" + row.getString("id").substring(1));
            fill(st, row, c.params);
            st.table("customers").add(row);
            return row.getString("id");
        });
        s.on("edit_customer", c -> {
            valid(c.params);
            fill(st, customer(st, c.str("id")), c.params);
            return null;
        });
        s.on("comm_to_private", c -> {
            JSONObject row = customer(st, c.str("id"));
            if ("1".equals(row.getString("isComm")) && "0".equals(c.str("isComm"))) {
                if (!"3".equals(rights(c.user).getString("CommonToPrivate")))
                    throw refused("您没有操作权限");
                row.fluentPut("isComm", "0").fluentPut("personId", c.user.getString("userId"))
                        .fluentPut("personName", c.user.getString("fullName")).fluentPut("deptId", c.user.getString("departmentId"));
            } else if (c.str("isComm") != null) {
                row.put("isComm", c.str("isComm"));
            }
            return null;
        });
        s.on("customer_delete", c -> {
            JSONObject row = customer(st, c.str("id"));
            if (!"3".equals(rights(c.user).getString("DelContactEntrust"))) throw refused("您没有操作权限");
            st.remove("customers", "id", row.getString("id"));
            return null;
        });
        s.on("customer_update_remark", c -> {
            customer(st, c.str("id")).put("remark", c.str("remark"));
            return null;
        });
        s.on("customer_follow_list", c -> {
            List<JSONObject> rows = st.rows("follows", r -> "02".equals(r.getString("followType"))
                    && Store.is(r, "cusEntrustId", c.str("cusEntrustId")));
            Store.newestFirst(rows, "followDate");
            JSONObject page = Store.page(rows, c.params);
            JSONArray out = new JSONArray();
            for (Object o : page.getJSONArray("rows")) {
                JSONObject r = (JSONObject) ((JSONObject) o).clone();
                out.add(r.fluentPut("cId", r.get("cusEntrustId")).fluentPut("cName", r.get("cusName")).fluentPut("userid", r.get("userId"))
                        .fluentPut("dateStr", r.get("followDate")).fluentPut("information", r.get("descinfo")));
            }
            return page.fluentPut("rows", out);
        });
        s.on("customer_input_follow", c -> {
            if (empty(c.str("descinfo"))) throw refused("请输入跟进信息");
            JSONObject cus = customer(st, c.str("contactEntrustId"));
            st.table("follows").add(new JSONObject(true).fluentPut("id", st.nextId("F")).fluentPut("followType", "02")
                    .fluentPut("cusEntrustId", cus.get("id")).fluentPut("cusId", cus.get("contactId"))
                    .fluentPut("cusName", cus.get("name")).fluentPut("descinfo", c.str("descinfo"))
                    .fluentPut("userId", c.user.get("userId")).fluentPut("userName", c.user.get("fullName"))
                    .fluentPut("orgId", c.user.get("departmentId")).fluentPut("orgName", c.user.get("department"))
                    .fluentPut("followDate", now("yyyy-MM-dd HH:mm")));
            return null;
        });
        s.on("customer_see_list", c -> {
            List<JSONObject> rows = st.rows("sees", r -> Store.is(r, "cusEntrustId", c.str("cusEntrustId")));
            Store.sort(rows, "startDate", true);
            JSONObject page = Store.page(rows, c.params);
            JSONArray out = new JSONArray();
            for (Object o : page.getJSONArray("rows")) {
                JSONObject v = (JSONObject) o, h = st.find("houses", "id", v.getString("houseEtId"));
                if (h == null) h = new JSONObject();
                out.add(new JSONObject(true).fluentPut("id", v.get("takeLookHouseId")).fluentPut("entrustId", v.get("houseEtId"))
                        .fluentPut("houseId", h.get("houseid")).fluentPut("titlePic", h.get("titlePic"))
                        .fluentPut("buildName", h.get("buildname")).fluentPut("houseEtSerialNo", h.get("houseEtSerialNo"))
                        .fluentPut("cityName", h.get("cityname")).fluentPut("houseRoom", h.get("houseroom"))
                        .fluentPut("houseHall", h.get("househall")).fluentPut("nextPlan", v.get("nextPlan"))
                        .fluentPut("tkId", v.get("userId")).fluentPut("tkName", v.get("userName"))
                        .fluentPut("cusFeedback", v.get("cusFeedback")).fluentPut("startDate", millis(v.getString("startDate")))
                        .fluentPut("acPersonList", v.get("acPersonList")));
            }
            return page.fluentPut("rows", out);
        });
        s.on("customer_input_see", c -> {
            if (empty(c.str("startDate"))) throw refused("请选择带看时间");
            JSONArray houses = c.params.getJSONArray("lookHouseList");
            if (houses == null || houses.isEmpty()) throw refused("请选择带看房源");
            JSONObject cus = customer(st, c.str("newContactEntrustId"));
            JSONArray with = new JSONArray();
            JSONArray posted = c.params.getJSONArray("acPersonList");
            for (int i = 0; posted != null && i < posted.size(); i++)
                with.add(new JSONObject(true).fluentPut("acPerson", posted.getJSONObject(i).get("acPersonId"))
                        .fluentPut("acPersonName", posted.getJSONObject(i).get("acPersonName")));
            String takeLookId = st.nextId("L");
            for (int i = 0; i < houses.size(); i++) {
                JSONObject h = st.find("houses", "id", houses.getJSONObject(i).getString("houseEtId"));
                if (h == null) throw refused("房源不存在");
                st.table("sees").add(new JSONObject(true).fluentPut("takeLookId", takeLookId)
                        .fluentPut("takeLookHouseId", st.nextId("LH")).fluentPut("houseEtId", h.get("id"))
                        .fluentPut("nextPlan", houses.getJSONObject(i).get("nextPlan")).fluentPut("cusEntrustId", cus.get("id"))
                        .fluentPut("cusId", cus.get("contactId")).fluentPut("cusName", cus.get("name"))
                        .fluentPut("userId", c.user.get("userId")).fluentPut("userName", c.user.get("fullName"))
                        .fluentPut("orgId", c.str("orgId")).fluentPut("startDate", c.str("startDate"))
                        .fluentPut("cusFeedback", c.str("cusFeedback")).fluentPut("acPersonList", with));
            }
            return takeLookId;
        });
        s.on("customer_match_house", c -> {
            List<JSONObject> rows = st.rows("houses", h -> h.getString("status") != null
                    && (h.getString("status").equals(c.str("status")) || "03".equals(h.getString("status"))));
            JSONArray out = new JSONArray();
            for (JSONObject h : rows) {
                boolean rent = "01".equals(c.str("status"));
                int[] score = new int[2];
                check(score, c.str("regionIds"), v -> Arrays.asList(v.split(",")).contains(h.getString("regionId")));
                check(score, c.str("buildCode"), v -> Arrays.asList(v.split(",")).contains(h.getString("buildcode")));
                check(score, c.str("houseFace"), v -> v.equals(h.getString("frontid")));
                within(score, h.getString(rent ? "etRentMonPrice" : "etSaleTotPrice"), c.str("priceFloor"), c.str("priceUpper"));
                within(score, h.getString("buildarea"), c.str("areaFloor"), c.str("areaUpper"));
                within(score, h.getString("houseroom"), c.str("roomFloor"), c.str("roomUpper"));
                int num = score[1] == 0 ? 100 : 100 * score[0] / score[1];
                if (num < 50) continue;
                JSONObject m = new JSONObject(true).fluentPut("houseEntrustId", h.get("id")).fluentPut("useid", h.get("useid"))
                        .fluentPut("builName", h.get("buildname")).fluentPut("blockName", h.get("blockname"))
                        .fluentPut("unitName", h.get("unitname")).fluentPut("houseName", h.get("Housename"))
                        .fluentPut("status", h.get("status")).fluentPut("statusName", h.get("statusName"))
                        .fluentPut("salePrice", h.get("etSaleTotPrice")).fluentPut("rentPrice", h.get("etRentMonPrice"))
                        .fluentPut("averPrice", h.get("etSaleSgPrice")).fluentPut("priceInCrease", h.get("priceIncrease"))
                        .fluentPut("buildArea", h.get("buildarea")).fluentPut("houseRoom", h.get("houseroom"))
                        .fluentPut("houseHall", h.get("househall")).fluentPut("frontId", h.get("frontid"))
                        .fluentPut("frontIdName", h.get("frontName")).fluentPut("titlePic", h.get("titlePic"))
                        .fluentPut("hasKey", h.get("havekeyFlag")).fluentPut("isSoleAgency", h.get("isSoleAgency"))
                        .fluentPut("noteList", h.containsKey("noteList") ? h.get("noteList") : new JSONArray())
                        .fluentPut("num", String.valueOf(num));
                out.add(m);
            }
            List<JSONObject> matched = new java.util.ArrayList<>();
            for (Object o : out) matched.add((JSONObject) o);
            Store.sort(matched, "num", true);
            return Store.page(matched, c.params);
        });
        s.on("county_list", c -> {
            String city = c.str("cityid");
            if (city == null) {
                JSONObject byCode = st.find("cities", "citycode", c.str("citycode"));
                city = byCode == null ? c.str("citycode") : byCode.getString("cityid");
            }
            String cityId = city;
            return st.rows("counties", r -> Store.is(r, "cityid", cityId));
        });
        s.on("region_list", c -> st.rows("regions", r -> Store.is(r, "countyid", c.str("countyid"))));
        s.on("region_buid_list", c -> {
            JSONObject city = st.find("cities", "citycode", c.str("cityCode"));
            String regions = c.str("regionCode");
            return st.rows("builds", b -> city != null && city.getString("cityid").equals(b.getString("cityid"))
                    && (empty(regions) || Arrays.asList(regions.split(",")).contains(b.getString("regionCode"))));
        });
    }

    /** A refusal the app shows as a message (its JsonCallback passes code "0003" on as if it were data). */
    static StandInServer.Refused refused(String message) {
        return new StandInServer.Refused("0002", message);
    }

    static JSONObject customer(Store st, String id) throws StandInServer.Refused {
        JSONObject row = st.find("customers", "id", id);
        if (row == null) throw refused("客源不存在");
        return row;
    }

    static void valid(JSONObject p) throws StandInServer.Refused {
        if (empty(p.getString("name"))) throw refused("请填写真实姓名");
        if (empty(p.getString("telephone"))) throw refused("请输入手机号码");
        if (!p.getString("telephone").trim().matches("1[3-9]\\d{9}")) throw refused("请输入正确的手机号码");
    }

    static JSONObject rights(JSONObject user) {
        JSONObject r = user.getJSONObject("customerRights");
        return r == null ? new JSONObject() : (JSONObject) r.clone();
    }

    /** Stores the fields the new and edit screens post, in the row's own shape. */
    static void fill(Store st, JSONObject row, JSONObject p) {
        for (String k : new String[]{"name", "telephone", "sex", "email", "weiXin", "headUrl", "grade", "source", "remark",
                "status", "isComm", "priceFloor", "priceUpper", "areaFloor", "areaUpper", "roomFloor", "roomUpper",
                "firstAmount", "houseLoan", "storeyType", "orientation", "cityId", "cityName", "personId", "personName"})
            if (p.containsKey(k)) row.put(k, p.get(k) == null ? null : String.valueOf(p.get(k)));
        if (p.containsKey("orgId")) row.put("deptId", p.getString("orgId"));
        row.put("statusName", name(st, "50113", row.getString("status")));
        JSONObject county = p.getJSONObject("housePurchaseCounty");
        if (county != null) row.fluentPut("countyId", county.get("countyId")).fluentPut("countyName", county.get("countyName"));
        JSONArray regions = p.getJSONArray("housePurchaseRegionList");
        if (regions != null) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < regions.size(); i++)
                list.add(new JSONObject(true).fluentPut("regionId", regions.getJSONObject(i).get("regionId"))
                        .fluentPut("regionName", regions.getJSONObject(i).get("regionName"))
                        .fluentPut("county", regions.getJSONObject(i).get("countyId")));
            row.put("regionList", list);
        }
        if (p.containsKey("housePurchaseProjectList")) {
            JSONArray builds = p.getJSONArray("housePurchaseProjectList");
            row.put("projectList", builds == null ? new JSONArray() : builds);
        }
    }

    /** A customer as the list (CustomerList) or the detail (CustomerDetail) reads it. */
    static JSONObject view(Store st, JSONObject user, JSONObject r, boolean detail) {
        JSONObject v = (JSONObject) r.clone();
        String status = r.getString("status");
        boolean rent = "01".equals(status) || "03".equals(status);
        String id = r.getString("id");
        v.put("gradeName", r.getString("grade"));
        v.put("isCommName", "1".equals(r.getString("isComm")) ? "公客" : "私客");
        v.put("telePhone", r.get("telephone"));
        v.put("recNum", String.valueOf(st.rows("sees", x -> id.equals(x.getString("cusEntrustId"))).stream()
                .map(x -> x.getString("takeLookId")).distinct().count()));
        List<JSONObject> follows = st.rows("follows", x -> "02".equals(x.getString("followType")) && id.equals(x.getString("cusEntrustId")));
        v.put("followNum", String.valueOf(follows.size()));
        String price = range(rent ? r.getString("priceFloor") : wan(r.getString("priceFloor")),
                rent ? r.getString("priceUpper") : wan(r.getString("priceUpper")));
        String area = range(r.getString("areaFloor"), r.getString("areaUpper"));
        v.put("priceStr", detail && !price.isEmpty() ? price + (rent ? "元/月" : "万元") : price);
        v.put("areaStr", detail && !area.isEmpty() ? area + "㎡" : area);
        v.put("securityMap", rights(user));
        if (!detail) return v;
        v.put("srcurityMap", rights(user));
        v.put("sourceName", name(st, "50003", r.getString("source")));
        v.put("orientationName", name(st, "03", r.getString("orientation")));
        v.put("storeyTypeName", name(st, "04", r.getString("storeyType")));
        v.put("cityIds", r.get("cityId"));
        v.put("cityNames", r.get("cityName"));
        StringBuilder regionNames = new StringBuilder(), regionIds = new StringBuilder();
        for (Object o : list(r, "regionList")) {
            JSONObject g = (JSONObject) o;
            regionNames.append(regionNames.length() > 0 ? "," : "").append(g.getString("regionName"));
            regionIds.append(regionIds.length() > 0 ? "," : "").append(g.getString("regionId"));
        }
        StringBuilder buildNames = new StringBuilder(), buildCodes = new StringBuilder();
        for (Object o : list(r, "projectList")) {
            JSONObject b = (JSONObject) o;
            buildNames.append(buildNames.length() > 0 ? " " : "").append(b.getString("projectName"));
            buildCodes.append(buildCodes.length() > 0 ? "," : "").append(b.getString("projectCode"));
        }
        v.fluentPut("regionNameStr", regionNames.toString()).fluentPut("regionIds", regionIds.toString())
                .fluentPut("projectNameStr", buildNames.toString()).fluentPut("projectCodeStr", buildCodes.toString());
        Store.newestFirst(follows, "followDate");
        v.put("lastFollowTime", follows.isEmpty() ? "" : follows.get(0).getString("followDate"));
        v.put("inputPersonName", r.get("personName"));
        return v;
    }

    static JSONArray list(JSONObject r, String key) {
        JSONArray a = r.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    static String name(Store st, String set, String code) {
        JSONArray values = st.object("valueSets").getJSONArray(set);
        for (int i = 0; code != null && values != null && i < values.size(); i++)
            if (code.equals(values.getJSONObject(i).getString("typeCode"))) return values.getJSONObject(i).getString("typeName");
        return "";
    }

    static String wan(String yuan) {
        return empty(yuan) ? "" : new java.math.BigDecimal(yuan).divide(new java.math.BigDecimal(10000))
                .stripTrailingZeros().toPlainString();
    }

    static String range(String floor, String upper) {
        return empty(floor) && empty(upper) ? "" : empty(upper) ? floor : (empty(floor) ? "0" : floor) + "-" + upper;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The viewing screens read a viewing's time as epoch milliseconds. */
    static String millis(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime());
        } catch (java.text.ParseException | NullPointerException e) {
            return time;
        }
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Counts a wanted criterion, and whether the house meets it. */
    static void check(int[] score, String wanted, java.util.function.Predicate<String> met) {
        if (empty(wanted)) return;
        score[1]++;
        if (met.test(wanted)) score[0]++;
    }

    static void within(int[] score, String value, String floor, String upper) {
        if (empty(floor) && empty(upper)) return;
        score[1]++;
        try {
            double x = Double.parseDouble(value);
            if ((empty(floor) || x >= Double.parseDouble(floor)) && (empty(upper) || x <= Double.parseDouble(upper))) score[0]++;
        } catch (NumberFormatException | NullPointerException e) {
            // no value: not met
        }
    }
}
