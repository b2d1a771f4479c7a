/*
 * Holds one house-viewing record: the customer, their feedback, the next plan, the people who came
 * along, and the start date and time with related identifiers. Fields are public and also have
 * getters and setters, so both routes read and write the same state. There is no logic beyond
 * these accessors.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

public class HouseSeeList{
    
	public String cusFeedback;//客户反馈
	
	public String nexPlan;//下步计划
	
	/**
	 * The setter stores the given list reference directly, so later changes to that list show up
	 * here.
	 */
	public List<AcPersonList> acPersonList;//同行人
	
	public String cusName;//客户名称
	
	public String id;
	
	public String personId;
	
	public String tkName;
	
	/**
	 * Date and time are kept as separate strings and are not parsed.
	 */
	public String startDate;
	
	public String startTime;
	
	public String cusId;
	
	/**
	 * Kept as a plain string next to id and entrustId; no link between them is enforced.
	 */
	public String takeLookHouseId;
	
	public String entrustId;

	public String getId() {
		return id;
	}

	public String getPersonId() {
		return personId;
	}

	public String getTkName() {
		return tkName;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getCusId() {
		return cusId;
	}

	public String getCusName() {
		return cusName;
	}

	public String getCusFeedback() {
		return cusFeedback;
	}

	public String getTakeLookHouseId() {
		return takeLookHouseId;
	}

	public String getEntrustId() {
		return entrustId;
	}

	public String getNexPlan() {
		return nexPlan;
	}

	public List<AcPersonList> getAcPersonList() {
		return acPersonList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setTkName(String tkName) {
		this.tkName = tkName;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setCusId(String cusId) {
		this.cusId = cusId;
	}

	public void setCusName(String cusName) {
		this.cusName = cusName;
	}

	public void setCusFeedback(String cusFeedback) {
		this.cusFeedback = cusFeedback;
	}

	public void setTakeLookHouseId(String takeLookHouseId) {
		this.takeLookHouseId = takeLookHouseId;
	}

	public void setEntrustId(String entrustId) {
		this.entrustId = entrustId;
	}

	public void setNexPlan(String nexPlan) {
		this.nexPlan = nexPlan;
	}

	public void setAcPersonList(List<AcPersonList> acPersonList) {
		this.acPersonList = acPersonList;
	}

	
}
