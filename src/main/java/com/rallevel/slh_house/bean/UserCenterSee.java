package com.rallevel.slh_house.bean;

/**
 * 个人中心
 */

public class UserCenterSee {
}
