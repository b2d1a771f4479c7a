// Stand-in backend: house lists and search, maintainer pickers, house editing (facilities, contacts)
// and the building/unit/room and school pickers.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

class HouseApi {

    static void register(StandInServer s) {
        Store st = s.store;
        s.on("house_list", c -> {
            JSONObject page = Store.page(houses(st, c.params), c.params);
            JSONArray rows = new JSONArray();
            for (Object h : page.getJSONArray("rows")) rows.add(withRights(c.user, (JSONObject) h));
            return page.fluentPut("rows", rows);
        });
        s.on("new_house_list", c -> {
            JSONObject p = c.params;
            List<JSONObject> rows = st.rows("houses", h -> Store.is(h, "cityId", p.getString("cityid"))
                    && Store.is(h, "maintainerId", p.getString("maintainerid"))
                    && Store.matches(h, "buildname", p.getString("buildname"))
                    && Store.matches(h, "unitname", p.getString("unitName"))
                    && Store.matches(h, "Housename", p.getString("houseName"))
                    && Store.matches(h, "houseEtSerialNo", p.getString("houseEtSerialNo")));
            order(rows, p.getString("orderParams"));
            return Store.page(rows, p);
        });
        s.on("city_area", c -> {
            JSONArray countys = new JSONArray();
            for (JSONObject county : st.rows("counties", r -> Store.is(r, "cityid", c.str("cityid")))) {
                JSONArray regions = new JSONArray();
                for (JSONObject r : st.rows("regions", r -> county.getString("countyid").equals(r.getString("countyid"))))
                    regions.add(new JSONObject().fluentPut("regionid", r.get("regionid")).fluentPut("regionname", r.get("regionname")));
                countys.add(new JSONObject().fluentPut("countyid", county.get("countyid"))
                        .fluentPut("countyname", county.get("countyname")).fluentPut("regions", regions));
            }
            return new JSONArray().fluentAdd(new JSONObject().fluentPut("countys", countys));
        });
        s.on("city_subway", c -> new JSONObject().fluentPut("trafficLines", lines(st, c.str("cityid"))));
        s.on("traffic_list", c -> lines(st, c.str("cityId")));
        s.on("del_house", c -> {
            JSONObject h = st.find("houses", "id", c.str("id"));
            if (h == null) throw new StandInServer.Refused("房源不存在");
            if (HouseDetailApi.may(c.user, h) != 3)
                throw new StandInServer.Refused("您没有操作权限");
            st.remove("houses", "id", h.getString("id"));
            st.remove("houseContacts", "houseId", h.getString("id"));
            return null;
        });
        s.on("house_maintain_list", c -> staff(st, c, "userid"));
        s.on("customer_maintain_list", c -> staff(st, c, "userid"));
        s.on("get_publish_list", c -> staff(st, c, "userId"));
        s.on("save_house_step2", c -> saveHouse(st, c));
        s.on("add_house_contact", c -> {
            if (st.find("houses", "id", c.str("houseEtId")) == null) throw new StandInServer.Refused("房源不存在");
            JSONObject row = contact(st, new JSONObject(true), c.params);
            row.put("id", st.nextId("C"));
            row.put("houseId", c.str("houseEtId"));
            st.table("houseContacts").add(row);
            return row.getString("id");
        });
        s.on("edit_house_contact", c -> {
            JSONObject row = st.find("houseContacts", "id", c.str("id"));
            if (row == null) throw new StandInServer.Refused("联系人不存在");
            contact(st, row, c.params);
            return null;
        });
        s.on("del_house_contact", c -> {
            if (!st.remove("houseContacts", "id", c.str("id"))) throw new StandInServer.Refused("联系人不存在");
            return null;
        });
        s.on("school_list", c -> Store.page(st.rows("schools", r -> Store.is(r, "cityId", c.str("cityId"))
                && Store.matches(r, "educationName", c.str("educationName"))), c.params));
        s.on("buid_list", c -> {
            JSONArray rows = new JSONArray();
            for (JSONObject b : st.rows("builds", r -> Store.is(r, "cityid", c.str("citycode")) && Store.matches(r, "buildname", c.str("buildname"))))
                rows.add(new JSONObject().fluentPut("buildid", b.get("buildid")).fluentPut("buildcode", b.get("buildCode")).fluentPut("buildname", b.get("buildname")));
            return new JSONObject().fluentPut("rows", rows).fluentPut("total", rows.size());
        });
        s.on("unit_list", c -> {
            JSONArray blocks = new JSONArray();
            for (JSONObject u : st.rows("houseUnits", r -> Store.is(r, "buildcode", c.str("buildcode"))
                    && (Store.matches(r, "unitName", c.str("keyword")) || Store.matches(r, "blockname", c.str("keyword"))))) {
                JSONObject block = null;
                for (Object b : blocks)
                    if (u.getString("blockname").equals(((JSONObject) b).getString("blockname"))) block = (JSONObject) b;
                if (block == null) blocks.add(block = new JSONObject().fluentPut("blockname", u.get("blockname")).fluentPut("unit", new JSONArray()));
                block.getJSONArray("unit").add(u);
            }
            return blocks.isEmpty() ? new JSONArray() : new JSONArray().fluentAdd(new JSONObject().fluentPut("block", blocks));
        });
        s.on("room_list", c -> {
            JSONArray floors = new JSONArray();
            for (JSONObject r : st.rows("houseRooms", r -> Store.is(r, "unitcode", c.str("unitcode")) && Store.matches(r, "houseName", c.str("keyword")))) {
                JSONObject floor = null;
                for (Object f : floors)
                    if (r.getString("floorCode").equals(((JSONObject) f).getString("floorCode"))) floor = (JSONObject) f;
                if (floor == null) floors.add(floor = new JSONObject().fluentPut("floorCode", r.get("floorCode")).fluentPut("floorName", r.get("floorName"))
                        .fluentPut("floorNum", r.get("floorNum")).fluentPut("maxFloor", r.get("maxFloor")).fluentPut("house", new JSONArray()));
                floor.getJSONArray("house").add(r);
            }
            return new JSONObject().fluentPut("floorHouse", floors);
        });
    }

    /** The houses that house_list's filters keep, sorted by orderParams. */
    static List<JSONObject> houses(Store st, JSONObject p) {
        List<JSONObject> rows = st.rows("houses", h -> Store.is(h, "cityId", p.getString("cityId"))
                && Store.is(h, "maintainerId", p.getString("maintainerId"))
                && Store.is(h, "countyId", p.getString("countyId"))
                && Store.is(h, "regionId", p.getString("regionId"))
                && Store.is(h, "lineId", p.getString("lineId"))
                && (Store.matches(h, "buildname", p.getString("buildname")) || Store.matches(h, "houseEtSerialNo", p.getString("buildname")))
                && in(h.getString("status"), list(p, "statusS"))
                && in(h.getString("useid"), list(p, "useid"))
                && in(h.getString("frontid"), list(p, "frontid"))
                && in(h.getString("buildType"), list(p, "buildType"))
                && in(h.getString("owYears"), list(p, "owYearsS"))
                && in(rooms(h), list(p, "houseRooms"))
                && in(bucket(h.getDoubleValue("buildarea"), 50, 70, 90, 120, 150), list(p, "buildAreas"))
                && in(bucket(age(h), 5, 10, 20), list(p, "fishBuildDates"))
                && Store.is(h, "havekeyFlag", p.getString("havekeyFlag"))
                && Store.is(h, "isNotXiangou", p.getString("isNotXiangou"))
                && Store.is(h, "isOnly1owner", p.getString("isOnly1owner"))
                && Store.is(h, "isSchoolestate", p.getString("isSchoolestate"))
                && price(h, p) && date(h, p));
        order(rows, p.getString("orderParams"));
        return rows;
    }

    /** A house with the caller's rights on it: its maintainer may delete it and change its status. */
    static JSONObject withRights(JSONObject user, JSONObject h) {
        boolean mine = HouseDetailApi.may(user, h) == 3;
        return ((JSONObject) h.clone()).fluentPut("securityMap", new JSONObject(true)
                .fluentPut("DelHouseEntrust", mine ? "3" : "0").fluentPut("UpdateStatus", mine ? "0" : "1"));
    }

    /** orderParams is "field asc" or "field desc"; no order keeps the newest (last added) first. */
    static void order(List<JSONObject> rows, String orderParams) {
        String[] o = orderParams == null || orderParams.trim().isEmpty() ? new String[]{"id", "desc"} : orderParams.trim().split("\\s+");
        if (o[0].equals("id")) {
            if (o.length > 1 && o[1].equals("desc")) java.util.Collections.reverse(rows);
        } else {
            Store.sort(rows, o[0], o.length > 1 && o[1].equals("desc"));
        }
    }

    /** A param given as an array or as "a,b,c"; null when absent or empty. */
    static List<String> list(JSONObject p, String key) {
        Object v = p.get(key);
        if (v == null) return null;
        List<String> out = new ArrayList<>();
        if (v instanceof JSONArray) for (Object o : (JSONArray) v) out.add(String.valueOf(o));
        else if (!v.toString().isEmpty()) out.addAll(Arrays.asList(v.toString().split(",")));
        return out.isEmpty() ? null : out;
    }

    static boolean in(String value, List<String> wanted) {
        return wanted == null || wanted.contains(value);
    }

    /** Room filter codes: 1 to 4 rooms, 5 for five and more. */
    static String rooms(JSONObject h) {
        int n = h.getIntValue("houseroom");
        return String.valueOf(Math.min(n, 5));
    }

    /** The code ("01", "02", ...) of the range a value falls in, given the upper limits. */
    static String bucket(double value, double... limits) {
        int i = 0;
        while (i < limits.length && value >= limits[i]) i++;
        return "0" + (i + 1);
    }

    static double age(JSONObject h) {
        Calendar built = Calendar.getInstance();
        built.setTimeInMillis(h.getLongValue("fishbuilddate"));
        return Calendar.getInstance().get(Calendar.YEAR) - built.get(Calendar.YEAR);
    }

    /** queryPriceType 01: sale total in 万; 02: monthly rent in 元; a range "min-max" (0 = open) or priceMin/priceMax. */
    static boolean price(JSONObject h, JSONObject p) {
        String range = p.getString("priceRange");
        String min = p.getString("priceMin"), max = p.getString("priceMax");
        if ((range == null || range.isEmpty()) && (min == null || min.isEmpty()) && (max == null || max.isEmpty())) return true;
        if (range != null && !range.isEmpty()) {
            String[] r = range.split("-");
            min = r[0];
            max = r.length > 1 ? r[1] : "0";
        }
        boolean rent = "02".equals(p.getString("queryPriceType"));
        String v = h.getString(rent ? "etRentMonPrice" : "etSaleTotPrice");
        if (v == null || v.isEmpty()) return false;
        double price = Double.parseDouble(v) / (rent ? 1 : 10000);
        double lo = min == null || min.isEmpty() ? 0 : Double.parseDouble(min);
        double hi = max == null || max.isEmpty() ? 0 : Double.parseDouble(max);
        return price >= lo && (hi <= 0 || price <= hi);
    }

    /** dateStart/dateEnd (yyyy-MM-dd) on the date queryDateType names: 01 entry, 02 sole agency, 03 last follow, 04 built. */
    static boolean date(JSONObject h, JSONObject p) {
        String from = p.getString("dateStart"), to = p.getString("dateEnd"), type = p.getString("queryDateType");
        if ((from == null || from.isEmpty()) && (to == null || to.isEmpty())) return true;
        String d = "04".equals(type) ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(h.getLongValue("fishbuilddate")))
                : h.getString("02".equals(type) ? "soleDate" : "03".equals(type) ? "followDate" : "createDate");
        return d != null && (from == null || from.isEmpty() || d.compareTo(from) >= 0)
                && (to == null || to.isEmpty() || d.substring(0, Math.min(10, d.length())).compareTo(to) <= 0);
    }

    static JSONArray lines(Store st, String cityId) {
        JSONArray out = new JSONArray();
        for (JSONObject l : st.rows("subwayLines", r -> Store.is(r, "cityid", cityId)))
            out.add(new JSONObject().fluentPut("trafficId", l.get("trafficId")).fluentPut("trafficName", l.get("trafficName")));
        return out;
    }

    /** The agents (users) whose name holds the key word, one page; idKey names the id field the screen reads. */
    static JSONArray staff(Store st, StandInServer.Call c, String idKey) {
        List<JSONObject> users = st.rows("users", u -> Store.matches(u, "fullName", c.str("keyWord")));
        JSONArray out = new JSONArray();
        for (Object o : Store.page(users, c.params).getJSONArray("rows")) {
            JSONObject u = (JSONObject) o;
            out.add(new JSONObject().fluentPut(idKey, u.get("userId")).fluentPut("fullName", u.get("fullName"))
                    .fluentPut("deptId", u.get("departmentId")).fluentPut("cityId", u.get("cityId")));
        }
        return out;
    }

    /** Stores what the improve and facility screens post on the house row, under the names the house rows use. */
    static Object saveHouse(Store st, StandInServer.Call c) throws StandInServer.Refused {
        JSONObject h = st.find("houses", "id", c.str("id"));
        if (h == null) throw new StandInServer.Refused("房源不存在");
        for (String key : c.params.keySet()) {
            Object v = c.params.get(key);
            switch (key) {
                case "id":
                    break;
                case "housetoilet":
                    h.put("Housetoilet", v);
                    break;
                case "houseContactList":
                    // contacts added on the improve screen, stored with the house
                    for (Object o : (JSONArray) v) {
                        JSONObject row = contact(st, new JSONObject(true), ((JSONObject) o).fluentPut("houseEtId", h.getString("id")));
                        row.put("id", st.nextId("C"));
                        row.put("houseId", h.getString("id"));
                        st.table("houseContacts").add(row);
                    }
                    break;
                case "houseElectricsList":
                    JSONArray names = new JSONArray();
                    for (Object e : (JSONArray) v) {
                        String code = e instanceof JSONObject ? ((JSONObject) e).getString("name") : String.valueOf(e);
                        names.add(typeName(st, "50067", code, code));
                    }
                    h.put("ElectricsListName", names);
                    break;
                default:
                    h.put(key, v);
            }
        }
        JSONObject build = st.find("builds", "buildCode", c.str("buildcode"));
        if (build != null) {
            h.put("buildid", build.get("buildid"));
            h.put("regionId", build.get("regionCode"));
            h.put("countyId", build.get("countyid"));
        }
        if (c.params.containsKey("status")) h.put("statusName", typeName(st, "50026", h.getString("status"), h.getString("status")));
        if (c.params.containsKey("frontid")) h.put("frontName", typeName(st, "03", h.getString("frontid"), ""));
        if (c.params.containsKey("gasflag")) h.put("gasflagNameDemo", typeName(st, "50037", h.getString("gasflag"), ""));
        return null;
    }

    /** The name of a value set entry by its code, or the code itself when it is already a name. */
    static String typeName(Store st, String set, String code, String otherwise) {
        JSONArray values = st.object("valueSets").getJSONArray(set);
        for (int i = 0; values != null && i < values.size(); i++) {
            JSONObject v = values.getJSONObject(i);
            if (v.getString("typeCode").equals(code) || v.getString("typeName").equals(code)) return v.getString("typeName");
        }
        return otherwise;
    }

    static JSONObject contact(Store st, JSONObject row, JSONObject p) {
        for (String key : new String[]{"name", "mphone", "tphone", "gender", "email", "weixin", "isFirstLin"})
            if (p.containsKey(key)) row.put(key, p.get(key));
        // the app sends and reads relation as the identity's type code
        if (p.containsKey("relation")) {
            row.put("relationCode", p.get("relation"));
            row.put("relation", p.get("relation"));
        }
        // one first contact per house
        if ("1".equals(row.getString("isFirstLin")))
            for (JSONObject other : st.rows("houseContacts", r -> r != row && r.getString("houseId").equals(p.getString("houseEtId"))))
                other.put("isFirstLin", "0");
        return row;
    }
}
