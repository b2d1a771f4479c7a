// Stand-in backend: a house's detail and its sections (facilities, people, images, keys, entrust,
// follows, viewings, change log, matched customers, building, share), the follow-up task on a call,
// and the pickers and saves these screens use.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class HouseDetailApi {

    /** The next-plan codes 01-03 of a viewed house, as the viewing screens name them. */
    private static final String[] PLANS = {"", "有意向", "再考虑", "不考虑"};

    static void register(StandInServer s) {
        Store st = s.store;
        s.on("house_detail", c -> {
            JSONObject h = HouseApi.withRights(c.user, house(st, c.str("id")));
            h.putIfAbsent("houseDelegateCode", h.get("housecode"));
            h.putIfAbsent("propertyTypeName", h.get("usename"));
            h.putIfAbsent("buildtypeidName", name(st, "04", h.getString("buildType")));
            h.putIfAbsent("finarightnumName", h.getString("floornum") + "/" + h.getString("maxfloor") + "层");
            return h;
        });
        s.on("house_base_mat", c -> {
            JSONObject h = house(st, c.str("id")), out = new JSONObject(true);
            for (String f : new String[]{"houseEtSerialNo", "markinfo", "propertyfee", "conditioningFee", "gasflag",
                    "gasflagNameDemo", "ElectricsListName", "houseSchoolsList", "houseTrafficsList"})
                out.put(f, h.get(f));
            out.put("houseEtPicList", images(s, c.user, h));
            return out;
        });
        s.on("get_house_images", c -> images(s, c.user, house(st, c.str("houseEtId"))));
        s.on("house_people_info", c -> {
            JSONObject h = house(st, c.str("id")), out = new JSONObject(true);
            for (String f : new String[]{"id", "isSoleAgency", "maintainerId", "maintainerName", "maintainerDeptId",
                    "maintainerCityId", "houseEtSerialNo", "havekeyFlag", "houseRecUsername"})
                out.put(f, h.get(f));
            JSONObject agency = st.find("entrusts", "houseEtId", h.getString("id"));
            if (agency != null) {
                agency = (JSONObject) agency.clone();
                out.put("houseOwCertPic", agency.remove("houseOwCertPic"));
                agency.put("securityMap", new JSONObject().fluentPut("editAgentPic", may(c.user, h)));
                out.put("houseSoleAgency", agency);
            }
            out.put("houseKeyList", keys(st, c.user, h));
            return out;
        });
        s.on("get_key_list", c -> keys(st, c.user, house(st, c.str("houseEtId"))));
        s.on("updata_house_key", c -> {
            JSONObject h = house(st, c.str("houseEtId"));
            JSONObject key = c.params.getJSONObject("houseKey");
            key.remove("securityMap");
            key.put("houseEtId", h.getString("id"));
            JSONObject old = st.find("houseKeys", "id", key.getString("id"));
            if (old != null) {
                old.putAll(key);
            } else {
                key.put("id", st.nextId("K"));
                st.table("houseKeys").add(key);
            }
            h.put("havekeyFlag", "1");
            if ("W".equals(key.getString("auditStatus"))) {
                (old != null ? old : key).put("checkStatus", "W");
                TaskApi.apply(st, c.user, h, "3", key.getString("id"), new JSONObject().fluentPut("serialNo", key.get("serialno"))
                        .fluentPut("keyEndDate", key.get("keyEndDate")).fluentPut("keyPic", key.get("keyCertPic")));
            }
            log(st, c.user, h, "钥匙", (old == null ? "新增钥匙 " : "修改钥匙 ") + key.getString("serialno"));
            return key.getString("id");
        });
        s.on("updata_house_soleAgency", c -> {
            JSONObject h = house(st, c.str("id"));
            JSONObject agency = c.params.getJSONObject("houseSoleAgency");
            agency.remove("securityMap");
            agency.put("houseEtId", h.getString("id"));
            agency.put("houseOwCertPic", c.str("houseOwCertPic"));
            JSONObject old = st.find("entrusts", "houseEtId", h.getString("id"));
            if (old != null) {
                agency.put("id", old.getString("id"));
                st.remove("entrusts", "houseEtId", h.getString("id"));
            } else {
                agency.put("id", st.nextId("E"));
            }
            st.table("entrusts").add(agency);
            h.put("isSoleAgency", "1");
            if ("W".equals(agency.getString("auditStatus"))) {
                agency.put("checkStatus", "W");
                TaskApi.apply(st, c.user, h, "2", agency.getString("id"), new JSONObject().fluentPut("endDate", agency.get("etDate"))
                        .fluentPut("etMoney", agency.get("etMoney")).fluentPut("brokerName", agency.get("brokername"))
                        .fluentPut("houseOwCertPic", agency.get("houseOwCertPic")).fluentPut("agencyCertPic", agency.get("angencyCertPic"))
                        .fluentPut("identityCardPic", agency.get("identityCardPic")));
            }
            log(st, c.user, h, "独家委托", "委托经纪人 " + agency.getString("brokername"));
            return agency.getString("id");
        });
        s.on("edit_house_image", c -> {
            JSONObject h = house(st, c.str("houseEtId"));
            st.remove("houseImages", "houseEtId", h.getString("id"));
            h.put("titlePic", "");
            JSONArray pics = c.params.getJSONArray("houseEtPicList");
            for (int i = 0; pics != null && i < pics.size(); i++) {
                JSONObject pic = pics.getJSONObject(i);
                pic.remove("securityMap");
                pic.put("houseEtId", h.getString("id"));
                if (pic.getString("id") == null) pic.put("id", st.nextId("P"));
                if (c.str("prospectId") != null) {
                    pic.put("prospectId", c.str("prospectId"));
                    pic.put("fullName", c.str("prospectName"));
                }
                if ("1".equals(pic.getString("mainFlag"))) h.put("titlePic", pic.getString("picPath"));
                st.table("houseImages").add(pic);
            }
            log(st, c.user, h, "实勘图片", "共 " + (pics == null ? 0 : pics.size()) + " 张");
            return null;
        });
        s.on("house_follow_list", c -> {
            List<JSONObject> rows = st.rows("follows", r -> "01".equals(r.getString("followType"))
                    && Store.is(r, "houseEtId", c.str("houseEtId")));
            Store.newestFirst(rows, "followDate");
            JSONObject page = Store.page(rows, c.params);
            JSONArray out = new JSONArray();
            for (Object o : page.getJSONArray("rows")) {
                JSONObject f = (JSONObject) ((JSONObject) o).clone();
                f.put("userid", f.get("userId"));
                f.put("followTime", f.get("followDate"));
                out.add(f);
            }
            return page.fluentPut("rows", out);
        });
        s.on("house_input_follow", c -> {
            JSONObject h = house(st, c.str("houseEtId"));
            JSONObject f = new JSONObject(true);
            f.put("id", st.nextId("F"));
            f.put("followType", "01");
            f.put("houseEtId", h.getString("id"));
            f.put("userId", c.user.getString("userId"));
            f.put("userName", c.user.getString("fullName"));
            f.put("orgId", c.user.getString("departmentId"));
            f.put("orgName", c.user.getString("department"));
            f.put("descinfo", c.str("descinfo"));
            f.put("followDate", now("yyyy-MM-dd HH:mm"));
            st.table("follows").add(f);
            return f.getString("id");
        });
        s.on("house_see_list", c -> {
            List<JSONObject> rows = st.rows("sees", r -> Store.is(r, "houseEtId", c.str("houseEtId")));
            Store.sort(rows, "startDate", true);
            JSONObject page = Store.page(rows, c.params);
            JSONArray out = new JSONArray();
            for (Object o : page.getJSONArray("rows")) {
                JSONObject v = (JSONObject) o, m = new JSONObject(true);
                m.put("id", v.get("takeLookId"));
                m.put("takeLookHouseId", v.get("takeLookHouseId"));
                m.put("entrustId", v.get("cusEntrustId"));
                m.put("cusId", v.get("cusId"));
                m.put("cusName", v.get("cusName"));
                m.put("personId", v.get("userId"));
                m.put("tkName", v.get("userName"));
                m.put("startDate", v.get("startDate"));
                m.put("cusFeedback", v.get("cusFeedback"));
                int plan = v.getIntValue("nextPlan");
                m.put("nexPlan", plan > 0 && plan < PLANS.length ? PLANS[plan] : "");
                m.put("acPersonList", v.get("acPersonList"));
                out.add(m);
            }
            return page.fluentPut("rows", out);
        });
        s.on("house_input_see", c -> {
            JSONArray looks = c.params.getJSONArray("lookHouseList");
            JSONObject cus = st.find("customers", "id", c.str("newContactEntrustId"));
            JSONArray persons = new JSONArray();
            JSONArray with = c.params.getJSONArray("acPersonList");
            for (int i = 0; with != null && i < with.size(); i++)
                persons.add(new JSONObject().fluentPut("acPerson", with.getJSONObject(i).get("acPersonId"))
                        .fluentPut("acPersonName", with.getJSONObject(i).get("acPersonName")));
            String takeLookId = st.nextId("L");
            for (int i = 0; looks != null && i < looks.size(); i++) {
                JSONObject v = new JSONObject(true);
                v.put("takeLookId", takeLookId);
                v.put("takeLookHouseId", st.nextId("LH"));
                v.put("houseEtId", house(st, looks.getJSONObject(i).getString("houseEtId")).getString("id"));
                v.put("nextPlan", looks.getJSONObject(i).getString("nextPlan"));
                v.put("cusEntrustId", c.str("newContactEntrustId"));
                v.put("cusId", c.str("cid"));
                v.put("cusName", cus == null ? "" : cus.getString("name"));
                v.put("userId", c.user.getString("userId"));
                v.put("userName", c.user.getString("fullName"));
                v.put("orgId", c.str("orgId"));
                v.put("startDate", c.str("startDate"));
                v.put("cusFeedback", c.str("cusFeedback"));
                v.put("acPersonList", persons);
                st.table("sees").add(v);
            }
            return takeLookId;
        });
        s.on("house_dynamic_info", c -> {
            List<JSONObject> rows = st.rows("dynamics", r -> Store.is(r, "houseEtId", c.str("houseEtId")));
            Store.sort(rows, "opTimeS", true);
            return Store.page(rows, c.params);
        });
        s.on("house_match_customer", c -> {
            JSONObject p = c.params;
            String status = p.getString("status");
            List<JSONObject> rows = new ArrayList<>();
            // a house to let meets customers who rent (01), one for sale those who buy (02), one for both either
            for (JSONObject cus : st.rows("customers", r -> Store.is(r, "personId", p.getString("personId"))
                    && (Store.is(r, "status", status) || "03".equals(status) && ("01".equals(r.getString("status")) || "02".equals(r.getString("status")))))) {
                String price = p.getString("01".equals(cus.getString("status")) ? "priceRentFloor" : "priceFloor");
                int hits = (within(price, cus, "priceFloor", "priceUpper") ? 1 : 0)
                        + (within(p.getString("buildarea"), cus, "areaFloor", "areaUpper") ? 1 : 0)
                        + (within(p.getString("houseroom"), cus, "roomFloor", "roomUpper") ? 1 : 0)
                        + (has(cus.getJSONArray("regionList"), "regionId", p.getString("regionId")) ? 1 : 0)
                        + (has(cus.getJSONArray("projectList"), "projectCode", p.getString("buildCode")) ? 1 : 0);
                if (hits == 0) continue;
                JSONObject m = new JSONObject(true);
                for (String f : new String[]{"headUrl", "telephone", "grade", "priceFloor", "priceUpper", "areaFloor", "areaUpper"})
                    m.put(f, cus.get(f));
                m.put("cusId", cus.get("contactId"));
                m.put("contactEntrustId", cus.get("id"));
                m.put("contactName", cus.get("name"));
                m.put("type", cus.get("status"));
                m.put("typeName", name(st, "50113", cus.getString("status")));
                m.put("gradeName", cus.getString("grade"));
                m.put("buildCode", p.getString("buildCode"));
                m.put("num", String.valueOf(hits * 20));
                m.put("followNum", String.valueOf(st.rows("follows", r -> cus.getString("id").equals(r.getString("cusEntrustId"))).size()));
                m.put("recNum", String.valueOf(st.rows("sees", r -> cus.getString("id").equals(r.getString("cusEntrustId"))).size()));
                rows.add(m);
            }
            Store.sort(rows, "num", true);
            return Store.page(rows, p);
        });
        s.on("build_info", c -> {
            JSONObject b = st.find("builds", "buildid", c.str("buildid"));
            if (b == null) throw new StandInServer.Refused("楼盘不存在");
            return b;
        });
        s.on("share_house", c -> {
            JSONObject h = house(st, c.str("id")), out = new JSONObject(true);
            for (String f : new String[]{"buildname", "buildarea", "houseroom", "househall", "frontName", "titlePic",
                    "etRentMonPrice", "etSaleTotPrice"})
                out.put(f, h.get(f));
            out.put("blockName", h.get("blockname"));
            out.put("unitName", h.get("unitname"));
            out.put("houseName", h.get("Housename"));
            out.put("realPath", s.url() + "/share/" + h.getString("id") + "?userid=" + c.str("userid"));
            return out;
        });
        s.on("contact_list", c -> {
            String id = house(st, c.str("houseEtId")).getString("id");
            return st.rows("houseContacts", r -> id.equals(r.getString("houseId")));
        });
        s.on("query_contact", c -> {
            JSONObject cus = st.find("customers", "id", c.str("entrustId"));
            if (cus == null) throw new StandInServer.Refused("客源不存在");
            return cus.getString("telephone");
        });
        s.on("have_task", c -> {
            List<JSONObject> open = st.rows("tasks", r -> Store.is(r, "receiveUser", c.str("receiveUser"))
                    && Store.is(r, "status", c.str("status")) && Store.is(r, "type", c.str("type")));
            return open.isEmpty() ? new JSONObject() : open.get(0);
        });
        s.on("save_new_task", c -> {
            JSONObject t = new JSONObject(true);
            t.put("id", st.nextId("T"));
            for (String f : new String[]{"type", "title", "status", "descInfo", "businessId", "receiveUser", "receiveName", "createdBy"})
                t.put(f, c.str(f));
            t.put("creationDates", now("yyyy-MM-dd HH:mm"));
            t.put("useid", house(st, c.str("businessId")).get("useid"));
            st.table("tasks").add(t);
            return t.getString("id");
        });
        s.on("updata_task_state", c -> {
            for (JSONObject t : st.rows("tasks", r -> "0".equals(r.getString("status")) && Store.is(r, "type", c.str("type"))
                    && Store.is(r, "businessId", c.str("businessId")) && Store.is(r, "receiveUser", c.str("receiveUser"))))
                t.put("status", c.str("status"));
            return null;
        });
        s.on("customer_wither_list", c -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : st.rows("users", r -> !r.getString("userId").equals(c.str("userId"))
                    && Store.matches(r, "fullName", c.str("fullName"))))
                rows.add(new JSONObject(true).fluentPut("userId", u.get("userId")).fluentPut("username", u.get("userName"))
                        .fluentPut("truename", u.get("name")).fluentPut("fullName", u.get("fullName")));
            return Store.page(rows, c.params).getJSONArray("rows");
        });
    }

    static JSONObject house(Store st, String id) throws StandInServer.Refused {
        JSONObject h = st.find("houses", "id", id);
        if (h == null) throw new StandInServer.Refused("房源不存在");
        return h;
    }

    /** 3 (may edit keys, entrust and photos) for the house's maintainer, 0 for everybody else. */
    static int may(JSONObject user, JSONObject house) {
        return user.getString("userId").equals(house.getString("maintainerId")) ? 3 : 0;
    }

    static JSONArray images(StandInServer s, JSONObject user, JSONObject h) {
        List<JSONObject> rows = s.store.rows("houseImages", r -> h.getString("id").equals(r.getString("houseEtId")));
        Store.sort(rows, "showOrder", false);
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            JSONObject pic = (JSONObject) r.clone();
            // sample photos name a path on the stand-in's own photo store
            String path = pic.getString("picPath");
            if (path != null && !path.contains("://")) pic.put("picPath", s.url() + "/" + path);
            out.add(pic.fluentPut("securityMap", new JSONObject().fluentPut("editProspectPic", may(user, h))));
        }
        return out;
    }

    static JSONArray keys(Store st, JSONObject user, JSONObject h) {
        JSONArray out = new JSONArray();
        for (JSONObject k : st.rows("houseKeys", r -> h.getString("id").equals(r.getString("houseEtId"))))
            out.add(((JSONObject) k.clone()).fluentPut("securityMap", new JSONObject().fluentPut("editKey", may(user, h))));
        return out;
    }

    /** A line of the house's change log. */
    static void log(Store st, JSONObject user, JSONObject h, String field, String summary) {
        JSONObject d = new JSONObject(true);
        d.put("id", st.nextId("D"));
        d.put("houseEtId", h.getString("id"));
        d.put("opFileds", field);
        d.put("opSummary", summary);
        d.put("createdBy", user.getString("userId"));
        d.put("createdName", user.getString("fullName"));
        d.put("opTimeS", now("yyyy-MM-dd HH:mm"));
        st.table("dynamics").add(d);
    }

    /** The name of a value-set code, "" when unknown. */
    static String name(Store st, String classCode, String code) {
        JSONArray set = st.object("valueSets").getJSONArray(classCode);
        for (int i = 0; set != null && i < set.size(); i++)
            if (set.getJSONObject(i).getString("typeCode").equals(code)) return set.getJSONObject(i).getString("typeName");
        return "";
    }

    /** True when the value lies between the row's bounds; an empty bound is open. */
    static boolean within(String value, JSONObject row, String floor, String upper) {
        if (value == null || value.isEmpty()) return false;
        double v = Double.parseDouble(value);
        String lo = row.getString(floor), hi = row.getString(upper);
        return (lo == null || lo.isEmpty() || v >= Double.parseDouble(lo)) && (hi == null || hi.isEmpty() || v <= Double.parseDouble(hi));
    }

    /** True when one of the list's rows holds the value in the field. */
    static boolean has(JSONArray list, String field, String value) {
        for (int i = 0; list != null && i < list.size(); i++)
            if (list.getJSONObject(i).getString(field).equals(value)) return true;
        return false;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
