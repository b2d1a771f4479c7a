/*
 * Holds the backend endpoints as static strings, all built from one host chosen when the class is
 * first loaded. setting reads a saved value from the HOST_TAG preferences file and falls back to a
 * build default when nothing is saved or App.ctx is not yet set. DOMIAN and OSS_ENDPOINT are read
 * this way. SHEAR_URL and every endpoint are then concatenated from DOMIAN during static
 * initialization, in declaration order, so DOMIAN must stay declared above them.
 */
package com.rallevel.slh_house.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallevel.slh_house.BuildConfig;

/**
 * Backend addresses. DOMIAN is the host saved by LoginActivity's host choice (SharedPreferences
 * HOST_TAG, key HOST_TAG), else BuildConfig.BASE_URL; it is read once, when Urls is first used.
 * Every endpoint is DOMIAN + "/api/" + its own name.
 */
public class Urls {
    /**
     * Names both the preferences file and, inside it, the key under which the host is saved.
     */
    public static final String HOST_TAG = "HOST_TAG";
    /** Key of the OSS endpoint in the HOST_TAG preferences. */
    public static final String OSS_TAG = "OSS_ENDPOINT";

    /**
     * DOMIAN_HOUSE and OUT_LINE both equal the build's BASE_URL, the same value DOMIAN falls back
     * to.
     */
    public static final String DOMIAN_HOUSE = BuildConfig.BASE_URL;
    public static final String OUT_LINE = BuildConfig.BASE_URL;
    /**
     * Fixed alternative hosts, each a scheme and host with no trailing slash. A saved host must
     * look the same, because appending "/api/login" to a host ending in / would give a double
     * slash.
     */
    public static final String DOMIAN_UAT = "http://uat.service.example";
    public static final String DOMIAN_98 = "http://test98.service.example";
    public static final String DOMIAN_144 = "http://test144.service.example";
    public static final String DOMIAN_160 = "http://test160.service.example";

    /**
     * Java runs this initializer a single time per process, so a host saved later only takes
     * effect after the process restarts. If Urls is loaded before App.onCreate sets App.ctx, the
     * saved host is ignored and BuildConfig.BASE_URL is used for the rest of the process.
     */
    public static String DOMIAN = setting(HOST_TAG, BuildConfig.BASE_URL);
    /**
     * Read from the same preferences file as the host, under OSS_TAG; the default applies when
     * nothing was saved there.
     */
    public static String OSS_ENDPOINT = setting(OSS_TAG, "http://oss-cn-hangzhou.aliyuncs.com");
    /** Base of the share links. */
    public static String SHEAR_URL = DOMIAN;

    /**
     * Example: with nothing saved under HOST_TAG, setting(HOST_TAG, BuildConfig.BASE_URL) yields
     * BuildConfig.BASE_URL; with a host H saved, it yields H.
     */
    private static String setting(String key, String def) {
        if (App.ctx == null) return def;
        SharedPreferences sp = App.ctx.getSharedPreferences(HOST_TAG, Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

    /**
     * Each endpoint is fixed at class load from the DOMIAN of that moment. The fields are public
     * and not final, but reassigning DOMIAN afterwards changes none of them; each would have to be
     * rebuilt by hand.
     */
    public static String add_house_contact = DOMIAN + "/api/add_house_contact";
    public static String buid_list = DOMIAN + "/api/buid_list";
    public static String build_info = DOMIAN + "/api/build_info";
    public static String city_area = DOMIAN + "/api/city_area";
    public static String city_list = DOMIAN + "/api/city_list";
    public static String city_subway = DOMIAN + "/api/city_subway";
    public static String comm_to_private = DOMIAN + "/api/comm_to_private";
    public static String contact_list = DOMIAN + "/api/contact_list";
    public static String county_list = DOMIAN + "/api/county_list";
    public static String customer_delete = DOMIAN + "/api/customer_delete";
    public static String customer_detail = DOMIAN + "/api/customer_detail";
    public static String customer_follow_list = DOMIAN + "/api/customer_follow_list";
    public static String customer_input_follow = DOMIAN + "/api/customer_input_follow";
    public static String customer_input_see = DOMIAN + "/api/customer_input_see";
    public static String customer_list = DOMIAN + "/api/customer_list";
    public static String customer_maintain_list = DOMIAN + "/api/customer_maintain_list";
    public static String customer_match_house = DOMIAN + "/api/customer_match_house";
    public static String customer_see_list = DOMIAN + "/api/customer_see_list";
    public static String customer_tourist_list = DOMIAN + "/api/customer_tourist_list";
    public static String customer_update_remark = DOMIAN + "/api/customer_update_remark";
    public static String customer_wither_list = DOMIAN + "/api/customer_wither_list";
    public static String del_follow = DOMIAN + "/api/del_follow";
    public static String del_house = DOMIAN + "/api/del_house";
    public static String del_house_contact = DOMIAN + "/api/del_house_contact";
    public static String del_house_follow = DOMIAN + "/api/del_house_follow";
    public static String del_see = DOMIAN + "/api/del_see";
    public static String delete_message = DOMIAN + "/api/delete_message";
    public static String delete_publish_apartment = DOMIAN + "/api/delete_publish_apartment";
    public static String delete_task = DOMIAN + "/api/delete_task";
    public static String edit_customer = DOMIAN + "/api/edit_customer";
    public static String edit_house_contact = DOMIAN + "/api/edit_house_contact";
    public static String edit_house_image = DOMIAN + "/api/edit_house_image";
    public static String entrust_detail = DOMIAN + "/api/entrust_detail";
    public static String get_apartment_detail = DOMIAN + "/api/get_apartment_detail";
    public static String get_apartment_follow_list = DOMIAN + "/api/get_apartment_follow_list";
    public static String get_apartment_list = DOMIAN + "/api/get_apartment_list";
    public static String get_apartment_see_list = DOMIAN + "/api/get_apartment_see_list";
    public static String get_house_images = DOMIAN + "/api/get_house_images";
    public static String get_house_room_list = DOMIAN + "/api/get_house_room_list";
    public static String get_key_list = DOMIAN + "/api/get_key_list";
    public static String get_manager_info = DOMIAN + "/api/get_manager_info";
    public static String get_my_apartment_list = DOMIAN + "/api/get_my_apartment_list";
    public static String get_notice_list = DOMIAN + "/api/get_notice_list";
    public static String get_publish_list = DOMIAN + "/api/get_publish_list";
    public static String have_task = DOMIAN + "/api/have_task";
    public static String house_base_mat = DOMIAN + "/api/house_base_mat";
    public static String house_detail = DOMIAN + "/api/house_detail";
    public static String house_dynamic_info = DOMIAN + "/api/house_dynamic_info";
    public static String house_follow_list = DOMIAN + "/api/house_follow_list";
    public static String house_input_follow = DOMIAN + "/api/house_input_follow";
    public static String house_input_see = DOMIAN + "/api/house_input_see";
    public static String house_list = DOMIAN + "/api/house_list";
    public static String house_maintain_list = DOMIAN + "/api/house_maintain_list";
    public static String house_match_customer = DOMIAN + "/api/house_match_customer";
    public static String house_people_info = DOMIAN + "/api/house_people_info";
    public static String house_see_list = DOMIAN + "/api/house_see_list";
    public static String image_detail = DOMIAN + "/api/image_detail";
    public static String input_apartment_follow = DOMIAN + "/api/input_apartment_follow";
    public static String input_apartmnent_see = DOMIAN + "/api/input_apartmnent_see";
    public static String key_detail = DOMIAN + "/api/key_detail";
    /**
     * Example: with DOMIAN equal to a saved host H, login is H followed by /api/login.
     */
    public static String login = DOMIAN + "/api/login";
    public static String logout = DOMIAN + "/api/logout";
    public static String message_center_list = DOMIAN + "/api/message_center_list";
    public static String my_follow = DOMIAN + "/api/my_follow";
    public static String my_see = DOMIAN + "/api/my_see";
    public static String new_customer = DOMIAN + "/api/new_customer";
    public static String new_house_list = DOMIAN + "/api/new_house_list";
    public static String query_contact = DOMIAN + "/api/query_contact";
    public static String read_message = DOMIAN + "/api/read_message";
    public static String region_buid_list = DOMIAN + "/api/region_buid_list";
    public static String region_list = DOMIAN + "/api/region_list";
    public static String replish_apartment = DOMIAN + "/api/replish_apartment";
    public static String room_list = DOMIAN + "/api/room_list";
    public static String save_house_step2 = DOMIAN + "/api/save_house_step2";
    public static String save_new_task = DOMIAN + "/api/save_new_task";
    public static String school_list = DOMIAN + "/api/school_list";
    public static String share_house = DOMIAN + "/api/share_house";
    public static String share_regist = DOMIAN + "/api/share_regist";
    public static String submit_entrust_suggest = DOMIAN + "/api/submit_entrust_suggest";
    public static String submit_image_suggest = DOMIAN + "/api/submit_image_suggest";
    public static String submit_key_suggest = DOMIAN + "/api/submit_key_suggest";
    public static String traffic_list = DOMIAN + "/api/traffic_list";
    public static String unit_list = DOMIAN + "/api/unit_list";
    public static String updata_house_key = DOMIAN + "/api/updata_house_key";
    public static String updata_house_soleAgency = DOMIAN + "/api/updata_house_soleAgency";
    public static String updata_task_state = DOMIAN + "/api/updata_task_state";
    public static String update = DOMIAN + "/api/update";
    public static String user_center = DOMIAN + "/api/user_center";
    public static String user_head = DOMIAN + "/api/user_head";
    /**
     * Its reply fills App.valueSet, which App.getValueSet hands out per class code.
     */
    public static String value_set = DOMIAN + "/api/value_set";
    public static String version_list = DOMIAN + "/api/version_list";
    public static String wait_finish_check = DOMIAN + "/api/wait_finish_check";
    public static String wait_finish_task = DOMIAN + "/api/wait_finish_task";
    public static String work_statistics = DOMIAN + "/api/work_statistics";
}
