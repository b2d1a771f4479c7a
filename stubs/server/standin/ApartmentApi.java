// Stand-in backend: apartments ("apartments": one row per rentable unit, a whole-rent house
// rentStatus "1" or a room rentStatus "2", of a block), their publication, follows and viewings.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ApartmentApi {

    static void register(StandInServer s) {
        Store store = s.store;
        s.on("get_apartment_list", c -> {
            List<JSONObject> units = store.rows("apartments", r -> listed(r, c));
            if (!"02".equals(c.str("projectType"))) return Store.page(shown(units, c), c.params);
            // 寓: one row per block, priced from its cheapest unit
            Map<String, JSONObject> blocks = new LinkedHashMap<>();
            for (JSONObject r : units) {
                JSONObject b = blocks.computeIfAbsent(r.getString("blockCode"), k -> block(r));
                if (b.get("rentAmountLow") == null || price(r) < b.getDoubleValue("rentAmountLow"))
                    b.put("rentAmountLow", r.getString(priceKey(r)));
            }
            return Store.page(new ArrayList<>(blocks.values()), c.params);
        });
        s.on("get_my_apartment_list", c -> {
            List<JSONObject> units = store.rows("apartments", r -> listed(r, c));
            Store.sort(units, "publishTime", true);
            return Store.page(shown(units, c), c.params);
        });
        s.on("get_apartment_detail", c -> {
            String blockCode = c.str("blockCode");
            if (blockCode == null) {
                JSONObject r = unit(store, c.str("houseCode"), c.str("roomCode"));
                JSONObject d = shown(r, c);
                // each list its own copy: one answer must not hold the same objects twice ($ref)
                for (String k : new String[]{"hpHousePicturelist", "hpRoomPicturelist", "hpHouseTypePiclist"})
                    d.put(k, pictures(s, r));
                for (String k : new String[]{"hpHouseFacilitylist", "hpRoomFacilitylist"}) {
                    JSONArray facilities = new JSONArray();
                    for (Object f : r.getJSONArray("facilities") == null ? new JSONArray() : r.getJSONArray("facilities")) {
                        JSONObject o = new JSONObject(true);
                        o.put("FACILITYNAME", f);
                        facilities.add(o);
                    }
                    d.put(k, facilities);
                }
                return d;
            }
            List<JSONObject> units = store.rows("apartments", r -> blockCode.equals(r.getString("blockCode")));
            if (units.isEmpty()) throw new StandInServer.Refused("楼栋不存在");
            JSONObject d = shown(units.get(0), c);
            JSONArray pics = new JSONArray();
            for (JSONObject r : units) {
                pics.addAll(pictures(s, r));
                if (price(r) < price(units.get(0))) d.put("rentAmountLow", r.getString(priceKey(r)));
            }
            d.putIfAbsent("rentAmountLow", units.get(0).getString(priceKey(units.get(0))));
            d.put("hpPiclist", pics);
            return d;
        });
        s.on("get_house_room_list", c -> new JSONArray(new ArrayList<Object>(store.rows("apartments",
                r -> "2".equals(r.getString("rentStatus")) && r.getString("houseCode").equals(c.str("houseCode"))))));
        // cancelling a publication keeps the unit, unpublished; republishing publishes it anew in the caller's name
        s.on("delete_publish_apartment", c -> {
            JSONObject r = unit(store, c.str("houseId"), c.str("roomId"));
            r.put(statusKey(r), "0");
            return null;
        });
        s.on("replish_apartment", c -> {
            JSONObject r = unit(store, c.str("houseId"), c.str("roomId"));
            r.put(statusKey(r), "1");
            r.put("publishId", c.str("publishId"));
            r.put("publishName", c.str("publishName"));
            r.put("publishTime", System.currentTimeMillis());
            return null;
        });
        s.on("input_apartment_follow", c -> {
            if (empty(c.str("descInfo"))) throw new StandInServer.Refused("请输入跟进信息");
            unit(store, c.str("houseId"), c.str("roomId"));
            JSONObject f = (JSONObject) c.params.clone();
            f.put("followId", store.nextId("AF"));
            f.put("followDate", System.currentTimeMillis());
            store.table("apartmentFollows").add(f);
            return null;
        });
        s.on("get_apartment_follow_list", c -> {
            List<JSONObject> rows = store.rows("apartmentFollows",
                    f -> Store.is(f, "houseId", c.str("houseId")) && Store.is(f, "roomId", c.str("roomId")));
            Store.sort(rows, "followDate", true);
            return Store.page(rows, c.params);
        });
        s.on("input_apartmnent_see", c -> {
            if (empty(c.str("startDate"))) throw new StandInServer.Refused("请选择带看时间");
            if (empty(c.str("cusId"))) throw new StandInServer.Refused("请选择带看客源");
            unit(store, c.str("houseId"), c.str("roomId"));
            JSONObject v = (JSONObject) c.params.clone();
            v.put("seeId", store.nextId("AS"));
            v.putIfAbsent("takeLookAccompanyList", new JSONArray());
            store.table("apartmentSees").add(v);
            return null;
        });
        s.on("get_apartment_see_list", c -> {
            String key = empty(c.str("roomId")) ? "houseId" : "roomId";
            List<JSONObject> rows = store.rows("apartmentSees", v -> seen(v, key, c.str(key)));
            Store.sort(rows, "startDate", true);
            return Store.page(rows, c.params);
        });
    }

    /** The filters the list screens, the flat's room list, my list and the search post; empty ones don't filter. */
    private static boolean listed(JSONObject r, StandInServer.Call c) {
        boolean whole = "1".equals(r.getString("rentStatus"));
        String kw = c.str("searchKeywords"), min = c.str("minPrice"), max = c.str("maxPrice");
        return Store.is(r, "projectType", c.str("projectType")) && Store.is(r, "cityCode", c.str("cityCode"))
                && (empty(c.str("countyCode")) || ("," + c.str("countyCode") + ",").contains("," + r.getString("countyCode") + ","))
                && Store.is(r, "blockCode", c.str("blockCode")) && Store.is(r, "rentStatus", c.str("rentStatus"))
                && (empty(kw) || Store.matches(r, "buildName", kw) || Store.matches(r, "blockName", kw))
                && Store.is(r, statusKey(r), c.str("hpRoomStatus"))
                && Store.is(r, whole ? "houseStatus" : "roomStatus", c.str(whole ? "houseStatus" : "roomStatus"))
                && Store.is(r, "shelfFlag", c.str("shelfFlag"))
                && (empty(min) || price(r) >= Double.parseDouble(min)) && (empty(max) || price(r) <= Double.parseDouble(max))
                // my published units: by me and still published
                && (empty(c.str("publishId")) || Store.is(r, "publishId", c.str("publishId")) && "1".equals(r.getString(statusKey(r))));
    }

    /** A unit with the caller's rights on it: "3" when the caller published it. */
    private static JSONObject shown(JSONObject r, StandInServer.Call c) {
        JSONObject o = (JSONObject) r.clone();
        String may = c.user.getString("userId").equals(r.getString("publishId")) ? "3" : "0";
        JSONObject rights = new JSONObject(true);
        rights.put("CancelPublish", may);
        rights.put("ReFleshPublish", may);
        o.put("securityMap", rights);
        return o;
    }

    private static List<JSONObject> shown(List<JSONObject> rows, StandInServer.Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) out.add(shown(r, c));
        return out;
    }

    private static JSONObject block(JSONObject r) {
        JSONObject b = new JSONObject(true);
        for (String k : new String[]{"cityCode", "countyCode", "countyName", "buildName", "blockCode", "blockName", "distanceInfo", "blockTitlePic"})
            b.put(k, r.get(k));
        return b;
    }

    /** A room by its code, else the whole-rent house by its code. */
    private static JSONObject unit(Store store, String houseCode, String roomCode) throws StandInServer.Refused {
        List<JSONObject> found = empty(roomCode)
                ? store.rows("apartments", r -> "1".equals(r.getString("rentStatus")) && r.getString("houseCode").equals(houseCode))
                : store.rows("apartments", r -> roomCode.equals(r.getString("roomCode")));
        if (found.isEmpty()) throw new StandInServer.Refused("房源不存在");
        return found.get(0);
    }

    private static JSONArray pictures(StandInServer s, JSONObject r) {
        JSONArray out = new JSONArray();
        for (Object path : r.getJSONArray("pics") == null ? new JSONArray() : r.getJSONArray("pics")) {
            JSONObject p = new JSONObject(true);
            p.put("ALYPICTUREADDR", s.url() + path);
            out.add(p);
        }
        return out;
    }

    /** A viewing covers the apartment it was entered on and each house of its takeLookHouseList. */
    private static boolean seen(JSONObject v, String key, String wanted) {
        if (empty(wanted) || wanted.equals(v.getString(key))) return true;
        JSONArray houses = v.getJSONArray("takeLookHouseList");
        for (int i = 0; houses != null && i < houses.size(); i++)
            if (wanted.equals(houses.getJSONObject(i).getString(key))) return true;
        return false;
    }

    private static String statusKey(JSONObject r) {
        return "1".equals(r.getString("rentStatus")) ? "hpHouseStatus" : "hpRoomStatus";
    }

    private static String priceKey(JSONObject r) {
        return "1".equals(r.getString("rentStatus")) ? "rentPrice" : "roomRentPrice";
    }

    private static double price(JSONObject r) {
        return r.getDoubleValue(priceKey(r));
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
