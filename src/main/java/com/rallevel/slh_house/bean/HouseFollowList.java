/*
 * Holds one follow-up entry as ten public string fields with matching getters and setters and no
 * other logic; every field starts as null.
 */
package com.rallevel.slh_house.bean;

public class HouseFollowList{
	/**
	 * The fields are public, so code may read or write them directly instead of going through the
	 * accessors; both routes reach the same storage.
	 */
	public String id;
	public String userid;
	public String userName;//领勘人
	public String cId;
	public String cName;//客户
	public String descinfo;
	public String followDate;
	public String followTime;
	public String orgId;
	public String orgName;//部门

	public String getDescinfo() {
		return descinfo;
	}

	public void setDescinfo(String descinfo) {
		this.descinfo = descinfo;
	}

	public String getId() {
		return id;
	}
	/**
	 * The lower-case c after get keeps the accessor aligned with the field cId, so JavaBeans
	 * introspection derives the property name cId from it.
	 */
	public String getcId() {
		return cId;
	}
	public String getcName() {
		return cName;
	}
	public String getFollowDate() {
		return followDate;
	}
	public String getFollowTime() {
		return followTime;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public String getUserid() {
		return userid;
	}
	public String getUserName() {
		return userName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setcId(String cId) {
		this.cId = cId;
	}
	public void setcName(String cName) {
		this.cName = cName;
	}
	public void setFollowDate(String followDate) {
		this.followDate = followDate;
	}
	public void setFollowTime(String followTime) {
		this.followTime = followTime;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
	
}
