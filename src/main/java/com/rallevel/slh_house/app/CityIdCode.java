package com.rallevel.slh_house.app;

/** Ids of the top-tier cities; MainActivity fills them from the city list by name. */
public class CityIdCode {
    /**
     * Not final: assigned at run time, so read them only after the city list has loaded.
     */
    public static String CITY_BJ = "";
    public static String CITY_SH = "";
    public static String CITY_SZ = "";
}
