/*
 * Bundles five values into one event: an int type, a my flag, a City, a map of extra conditions
 * and a clear flag. The constructor sets all five and setters can change each later. The City and
 * the map are stored as the references passed in, so changes the sender makes to them afterwards
 * show through the event.
 */
package com.rallevel.slh_house.bean.eventbus;

import com.rallevel.slh_house.bean.City;

import java.util.Map;

public class MoreApartmentEvent {
    private int type;
    private boolean my;

    /**
     * Unlike MoreHouseEvent, params here is a City rather than a map.
     */
    private City params;
    private Map<String, Object> moreConditions;

    private boolean clear;

    public MoreApartmentEvent(int type, boolean my, City params, Map<String, Object> moreConditions, boolean clear) {
        this.type = type;
        this.my = my;
        this.params = params;
        this.moreConditions = moreConditions;
        this.clear = clear;
    }

    public boolean isMy() {
        return my;
    }

    public void setMy(boolean my) {
        this.my = my;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public City getParams() {
        return params;
    }

    public Map<String, Object> getMoreConditions() {
        return moreConditions;
    }

    public void setParams(City params) {
        this.params = params;
    }

    public void setMoreConditions(Map<String, Object> moreConditions) {
        this.moreConditions = moreConditions;
    }

    public boolean isClear() {
        return clear;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }
}
