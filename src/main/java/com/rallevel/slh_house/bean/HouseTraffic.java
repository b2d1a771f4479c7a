/*
 * Serializable pair of a line id and its display name; the fields are public and also have getters
 * and setters.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 交通
 * 
 * 
 */
public 	class HouseTraffic implements Serializable {
		public String lineId;
		public String name;
		public String getLineId() {
			return lineId;
		}
		public String getName() {
			return name;
		}
		public void setLineId(String lineId) {
			this.lineId = lineId;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
