/*
 * Holds one use option: an id, a code and a display name, all public strings with matching getters
 * and setters and no other logic.
 */
package com.rallevel.slh_house.bean;

/*
 * 用途选择
 */
public class HouseUse {
   //用途id
	public String useid;
	//用途编号
	public String usecode;
	//用途名称
	public String usename;
	
	public String getUseid()
	{
	    return useid;
	}
	public String getUsecode()
	{
	    return usecode;
	}
	public String getUsename()
	{
	    return usename;
	}
	public void setUseid(String useid)
	{
	    this.useid=useid;
	}
	public void setUsecode(String usecode)
	{
	    this.usecode=usecode;
	}
	public void setUsename(String usename)
	{
	    this.usename=usename;
	}

}
