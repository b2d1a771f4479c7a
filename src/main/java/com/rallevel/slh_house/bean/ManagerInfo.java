package com.rallevel.slh_house.bean;

/**
 * 房源跟进员信息
 */
public class ManagerInfo {
    /**
     * The field name is spelled magagerNo. Renaming it changes the public field that other code
     * reads.
     */
    public String magagerNo;//房源跟进员工号)
    public String managerUserId;//房源跟进员用户编号
    public String gender;//房源跟进员性别(1:男,2:女)
    public String isManager;//是否是房源跟进员Y,N
}
