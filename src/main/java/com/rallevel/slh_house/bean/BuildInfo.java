package com.rallevel.slh_house.bean;

/**
 * 楼盘信息。No code reads these by name: the detail screen fills the views under ll_build_info
 * whose tag names a field (UIUtils.setTextByTag), so the fields are public.
 */
public class BuildInfo {
    /**
     * Renaming a field breaks the view tag that names it, with no compile error.
     */
    public String buildname;        // 楼盘名称
    public String address;          // 地址
    public String developer;        // 开发商
    public String propertycompany;  // 物业公司
    public String propertyfee;      // 物业费
}
