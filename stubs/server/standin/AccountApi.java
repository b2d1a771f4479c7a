// Stand-in backend: log in and out, the city list and the value sets the app asks for by class code.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AccountApi {

    static void register(StandInServer s) {
        Store store = s.store;
        s.on("login", c -> {
            JSONObject user = store.find("users", "userName", c.str("userName"));
            if (user == null) throw new StandInServer.Refused("0003", "用户名错误");
            if (!user.getString("password").equals(c.str("password"))) throw new StandInServer.Refused("0003", "密码错误");
            JSONObject out = (JSONObject) user.clone();
            out.remove("password");
            out.put("token", store.login(user));
            return out;
        });
        s.on("logout", c -> {
            store.logout(c.token);
            return null;
        });
        s.on("city_list", c -> store.table("cities"));
        s.on("value_set", c -> {
            JSONArray out = new JSONArray();
            JSONArray asked = c.params.getJSONArray("queryReqArrays");
            for (int i = 0; asked != null && i < asked.size(); i++) {
                String code = asked.getJSONObject(i).getString("classCode");
                JSONObject set = new JSONObject(true);
                set.put("classCode", code);
                set.put("staticTypeList", store.object("valueSets").getJSONArray(code));
                out.add(set);
            }
            return out;
        });
    }
}
