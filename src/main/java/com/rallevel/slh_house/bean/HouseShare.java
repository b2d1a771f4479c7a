/*
 * Holds the details shown for a shared house: block, unit, house and room names, building area,
 * title picture, room and hall counts, orientation code and name, two paths, and rent and sale
 * prices. Every field is a String with a plain getter and setter, so any number formatting or
 * conversion is left to the caller. Nothing checks that related fields, such as the orientation
 * code and name, agree.
 */
package com.rallevel.slh_house.bean;

public class HouseShare {//房源分享查看实体bean
    
	private String blockName;
	private String unitName;
	private String houseName;
	private String roomName;
	private String limSex;
	private String buildarea;
	private String titlePic;
	private String buildname;
	/**
	 * A single string set directly, unlike the comma-joined value built in HouseResSelect.
	 */
	private String houseroom;
	private String househall;
	/**
	 * The orientation code and its display name are stored separately and are not checked against
	 * each other.
	 */
	private String frontCode;
	private String frontName;
	private String webLoginPath;
	private String realPath;
	/**
	 * Monthly rent and total sale price are kept as raw strings; either may be null when unset.
	 */
	private String etRentMonPrice;
	private String etSaleTotPrice;

	public String getBlockName() {
		return blockName;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getLimSex() {
		return limSex;
	}

	public void setLimSex(String limSex) {
		this.limSex = limSex;
	}

	public String getEtRentMonPrice() {
		return etRentMonPrice;
	}

	public String getEtSaleTotPrice() {
		return etSaleTotPrice;
	}
	
	public void setEtSaleTotPrice(String etSaleTotPrice){
		this.etSaleTotPrice=etSaleTotPrice;
	}

	public void setEtRentMonPrice(String etRentMonPrice) {
		this.etRentMonPrice = etRentMonPrice;
	}

	public String getBuildarea() {
		return buildarea;
	}

	public void setBuildarea(String buildarea) {
		this.buildarea = buildarea;
	}

	public String getTitlePic() {
		return titlePic;
	}

	public String getBuildname() {
		return buildname;
	}

	public String getHouseroom() {
		return houseroom;
	}

	public String getHousehall() {
		return househall;
	}

	public String getFrontCode() {
		return frontCode;
	}

	public String getFrontName() {
		return frontName;
	}

	public String getWebLoginPath() {
		return webLoginPath;
	}

	public String getRealPath() {
		return realPath;
	}

	public void setTitlePic(String titlePic) {
		this.titlePic = titlePic;
	}

	public void setBuildname(String buildname) {
		this.buildname = buildname;
	}

	public void setHouseroom(String houseroom) {
		this.houseroom = houseroom;
	}

	public void setHousehall(String househall) {
		this.househall = househall;
	}

	public void setFrontCode(String frontCode) {
		this.frontCode = frontCode;
	}

	public void setFrontName(String frontName) {
		this.frontName = frontName;
	}

	public void setWebLoginPath(String webLoginPath) {
		this.webLoginPath = webLoginPath;
	}

	public void setRealPath(String realPath) {
		this.realPath = realPath;
	}

	
}
