/*
 * Holds the house-listing filter criteria: area, line, price range, building and unit identifiers,
 * date range, yes/no flags and multi-select codes. Most members only store and return a value.
 * setHouseroom and resetData derive fields from selection lists, either joining codes into a
 * comma-separated string or copying them into an array. resetData first clears every "more
 * filters" field and then refills only the categories present in the map, so it must be given the
 * full current selection each time. City, region, line, price and building fields are never
 * touched by resetData.
 */
package com.rallevel.slh_house.bean;

import com.rallevel.slh_house.widget.selectview.ViewFour;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 房源：请求参数
 * 
 * @parma regionId 区域
 * @parma lineId 交通
 * @parma priceRange 价格
 * @parma selectPrice 价格范围查询条件query_price_type01
 * 
 * 
 */
public class HouseResSelect {

	private String cityId;
	private String regionId;
	private String lineId;
	private String priceRange;
	private String selectPrice;
	/**
	 * Starts as "01", and resetData leaves it unchanged, so a value set here survives a filter
	 * reset.
	 */
	private String queryPriceType = "01";;
	private String priceMin;
	private String priceMax;
	/**
	 * Value that resetData writes into havekeyFlag, isNotXiangou, isOnly1owner and isSchoolestate
	 * when that category has a non-empty selection list.
	 */
	public static final String type1 = "1";
	
	private String build;
	private String blockId;
	private String unitId;
	private String houseEtSerialNo;
	private String buildCode;
	private String countyId;
	
	
	/**
	 * resetData never clears or sets this field; it works only on isNotXiangou.
	 */
	private String isNoXiangou;
	private String isSchoolestate;
	private String isOnly1owner;
	private String maxYear;
	private String minYear;
	
	private String buildType;
	
	private String queryDateType;
	private String dateStart;
	private String dateEnd;
	private String havekeyFlag;
	
	/**
	 * Filled by resetData from the year selections, one type code per entry in list order.
	 */
	private String[] fishBuildDates;
	private String[] buildAreas;
	private String useid;
	private String frontid;
	private String isNotXiangou;
	
	public static String type03 = "03";
	public static String type04 = "04";
	/**
	 * Default query date type; resetData restores it when the map has no date type selection.
	 */
	public static final String type01 = "01";
	public static final String type02 = "02";
	
	/**
	 * Both arrays are filled by resetData, from the status and label selections; an empty
	 * selection gives null, not a zero-length array.
	 */
	private String[] statusS;
	private String[] owYearsS;
	/**
	 * Comma-joined string built by setHouseroom, for example "1,2,3"; null when nothing is
	 * selected.
	 */
	private String houseroom;
	
	
	
	
	/**
	 * @return the havekeyFlag
	 */
	public String getHavekeyFlag() {
		return havekeyFlag;
	}
	/**
	 * @param havekeyFlag the havekeyFlag to set
	 */
	public void setHavekeyFlag(String havekeyFlag) {
		this.havekeyFlag = havekeyFlag;
	}
	/**
	 * @return the isNotXiangou
	 */
	public String getIsNotXiangou() {
		return isNotXiangou;
	}
	/**
	 * @param isNotXiangou the isNotXiangou to set
	 */
	public void setIsNotXiangou(String isNotXiangou) {
		this.isNotXiangou = isNotXiangou;
	}
	public String getRegionId() {
		return regionId;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	public String getLineId() {
		return lineId;
	}
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}
	public String getPriceRange() {
		return priceRange;
	}
	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}
	public String getSelectPrice() {
		return selectPrice;
	}
	public void setSelectPrice(String selectPrice) {
		this.selectPrice = selectPrice;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCountyId() {
		return countyId;
	}
	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}
	public String getBuild() {
		return build;
	}
	public void setBuild(String build) {
		this.build = build;
	}
	public String getBuildCode() {
		return buildCode;
	}
	public void setBuildCode(String buildCode) {
		this.buildCode = buildCode;
	}
	public String getBlockId() {
		return blockId;
	}
	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}
	public String getUnitId() {
		return unitId;
	}
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
	public String getHouseEtSerialNo() {
		return houseEtSerialNo;
	}
	public void setHouseEtSerialNo(String houseEtSerialNo) {
		this.houseEtSerialNo = houseEtSerialNo;
	}
	public String getIsNoXiangou() {
		return isNoXiangou;
	}
	public void setIsNoXiangou(String isNoXiangou) {
		this.isNoXiangou = isNoXiangou;
	}
	public String getIsOnly1owner() {
		return isOnly1owner;
	}
	public void setIsOnly1owner(String isOnly1owner) {
		this.isOnly1owner = isOnly1owner;
	}
	public String getIsSchoolestate() {
		return isSchoolestate;
	}
	public void setIsSchoolestate(String isSchoolestate) {
		this.isSchoolestate = isSchoolestate;
	}
	
	public String getQueryDateType() {
		return queryDateType;
	}
	public void setQueryDateType(String queryDateType) {
		this.queryDateType = queryDateType;
	}
	public String getDateEnd() {
		return dateEnd;
	}
	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}
	public String getDateStart() {
		return dateStart;
	}
	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}
	public String getQueryPriceType() {
		return queryPriceType;
	}
	public void setQueryPriceType(String queryPriceType) {
		this.queryPriceType = queryPriceType;
	}
	public String getPriceMin() {
		return priceMin;
	}
	public void setPriceMin(String priceMin) {
		this.priceMin = priceMin;
	}
	public String getPriceMax() {
		return priceMax;
	}
	public void setPriceMax(String priceMax) {
		this.priceMax = priceMax;
	}
	
	/**
	 * @return the owYearsS
	 */
	public String[] getOwYearsS() {
		return owYearsS;
	}
	/**
	 * @param owYearsS the owYearsS to set
	 */
	public void setOwYearsS(String[] owYearsS) {
		this.owYearsS = owYearsS;
	}
	public String[] getStatusS() {
		return statusS;
	}
	public void setStatusS(String[] statusS) {
		this.statusS = statusS;
	}
	
	
	
	
	
	
	
	
	public String[] getBuildAreas() {
		return buildAreas;
	}
	public void setBuildAreas(String[] buildAreas) {
		this.buildAreas = buildAreas;
	}
	public String getUseid() {
		return useid;
	}
	public void setUseid(String useid) {
		this.useid = useid;
	}
	public String getFrontid() {
		return frontid;
	}
	public void setFrontid(String frontid) {
		this.frontid = frontid;
	}
	public String getBuildType() {
		return buildType;
	}
	public void setBuildType(String buildType) {
		this.buildType = buildType;
	}
	
	
	
	
	
	/**
	 * @return the minYear
	 */
	public String getMinYear() {
		return minYear;
	}
	/**
	 * @param minYear the minYear to set
	 */
	public void setMinYear(String minYear) {
		this.minYear = minYear;
	}
	/**
	 * @return the maxYear
	 */
	public String getMaxYear() {
		return maxYear;
	}
	/**
	 * @param maxYear the maxYear to set
	 */
	public void setMaxYear(String maxYear) {
		this.maxYear = maxYear;
	}
	public String[] getFishBuildDates() {
		return fishBuildDates;
	}
	public void setFishBuildDates(String[] fishBuildDates) {
		this.fishBuildDates = fishBuildDates;
	}
	/**
	 * 获取多选集合String 1,2,3
	 * @return
	 */
	public String getHouseroom() {
		return houseroom;
	}
	/**
	 * 获取多选集合String 1,2,3
	 * @param houseroom
	 */
	
	public void setHouseroom(List<String> houseroom,List<String> seletNums) {
		if(seletNums == null || seletNums.size() < 1){
			this.houseroom = null;
			return;
		}
		
		String s = "";
		for (String string : seletNums) {
			s = s+","+string;
		}
		// replaceFirst treats its pattern as a regular expression, but "," has no special meaning
		// there, so only the leading comma is removed.
		s = s.replaceFirst(",","");
		
		// A lone "0" means no filter and becomes null, but "0" inside a longer list stays, so
		// ["0","1"] gives "0,1".
		if("0".equals(s)){
			s = null;
		}
		this.houseroom = s;
	}
	
	/**
	 * Clearing comes before the loop, so any category missing from the map ends up null
	 * (queryDateType ends up "01") instead of keeping an earlier choice.
	 */
	public void resetData(Map<ViewFour.chooseType, List<ValueSet>> mAllTypeMap){
		statusS = null;
		useid = null;
		buildAreas = null;
		frontid = null;
		owYearsS = null;
		buildType = null;
		
		dateStart = null;
		dateEnd = null;
		fishBuildDates = null;
		queryDateType = type01;
		
		isNotXiangou = null;
		havekeyFlag = null;;
		isOnly1owner = null;
		isSchoolestate = null;
		
		
		// A null or empty map leaves every field in the cleared state set above.
		if(mAllTypeMap == null || mAllTypeMap.keySet().size() < 1){
			return;
		}
		
		Set<ViewFour.chooseType> setKeys = mAllTypeMap.keySet();
		for (ViewFour.chooseType tt : setKeys) {
			// The map may hold a null list for a key, so each case checks for null before reading.
			List<ValueSet> list = mAllTypeMap.get(tt);
			// Keys that no case matches fall through to default and are ignored.
			switch (tt) {
			case status:
				if(list == null){
					statusS = null;
					break;
				}
				// The array is sized before the empty check, but an empty list still stores null,
				// so statusS is never a zero-length array.
				String[] ss = new String[list.size()];
				int i = 0;
				if(list.size() < 1){
					statusS = null;
					break;
				}
				for (ValueSet valueSet : list) {
					// Codes are copied in the list's iteration order; ["A","B"] gives statusS
					// {"A","B"}.
					ss[i++] = valueSet.getTypeCode();
				}
				statusS = ss;
				
				break;
			// Use codes are joined into one string ("1,2,3"), while status codes stay an array.
			case use://1,2,3
				if(list == null || list.size() == 0){
					useid = null;
					break;
				}
				String s = "";
				for (ValueSet valueSet : list) {
					s = s+","+valueSet.getTypeCode();
				}
				s = s.replaceFirst(",","");
				useid = s;
				break;
			// Area selections become the buildAreas array, one type code each.
			case eaer:
				if(list == null || list.size() == 0){
					buildAreas = null;
					break;
				}
				
				String[] aa = new String[list.size()];
				int j = 0;
				for (ValueSet valueSet : list) {
					aa[j++] = valueSet.getTypeCode();
				}
				buildAreas = aa;
				break;
				
			// Orientation codes are joined into frontid the same way, for example "1,2,4".
			case orientations:
				//1,2,4
				if(list == null || list.size() == 0){
					frontid = null;
					break;
				}
				String s1 = "";
				for (ValueSet valueSet : list) {
					s1 = s1+","+valueSet.getTypeCode();
				}
				s1 = s1.replaceFirst(",","");
				frontid = s1;
				break;
			case year:
				if(list == null || list.size() == 0){
					fishBuildDates = null;
					break;
				}
				
				String[] years = new String[list.size()];
				int k = 0;
				for (ValueSet valueSet : list) {
					String s2 = valueSet.getTypeCode();
					years[k++] = s2;
				}
				fishBuildDates = years;
				break;
				
				
			// Label selections fill owYearsS as an array of type codes.
			case label:
				if(list == null || list.size() == 0){
					owYearsS = null;
					break;
				}
				
				String[] owyears = new String[list.size()];
				int m = 0;
				for (ValueSet valueSet : list) {
					owyears[m++] = valueSet.getTypeCode();
				}
				owYearsS = owyears;
				break;
			// Floor selections are joined into buildType, for example "1,2".
			case floor:
				//1,2
				if(list == null || list.size() == 0){
					buildType = null;
					break;
				}
				String s3 = "";
				for (ValueSet valueSet : list) {
					s3 = s3+","+valueSet.getTypeCode();
				}
				s3 = s3.replaceFirst(",","");
				buildType = s3;
				break;
				
				
			case startTime:
				if(list == null || list.size() <= 0){
					dateStart = null;
					break;
				}
				// Takes the type name of the first entry, not its code; any further entries are
				// ignored.
				dateStart = list.get(0).getTypeName();
				break;
				
			case endTime:
				if(list == null || list.size() <= 0){
					dateEnd = null;
					break;
				}
				dateEnd = list.get(0).getTypeName();
				break;
			case dateType:
				if(list == null || list.size() <= 0){
					queryDateType = type01;
					break;
				}
				// Uses the first entry's type code; an empty or null list falls back to type01.
				queryDateType = list.get(0).getTypeCode();
				break;
				
			case havekeyFlag:
				if(list == null || list.size() <= 0){
					havekeyFlag =null;
					break;
				}
				// Any non-empty list turns the flag on as "1", whatever its entries contain; the
				// next three cases work the same way.
				havekeyFlag =type1;
				break;
				
			case isNotXiangou:
				if(list == null || list.size() <= 0){
					isNotXiangou =null;
					break;
				}
				isNotXiangou =type1;
				break;
				
			case isOnly1owner:
				if(list == null || list.size() <= 0){
					isOnly1owner =null;
					break;
				}
				isOnly1owner =type1;
				break;
				
			case isSchoolestate:
				if(list == null || list.size() <= 0){
					isSchoolestate =null;
					break;
				}
				isSchoolestate =type1;
				break;
			default:
				break;
			}
			
		}
	}
	
	
}
