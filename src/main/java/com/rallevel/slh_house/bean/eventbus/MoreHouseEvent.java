/*
 * Bundles five values into one event: an int type, a my flag, a params map, a map of extra
 * conditions and a clear flag. The constructor sets all five and setters can replace each later.
 * Both maps are kept as the references passed in, so the sender and every reader of the event
 * share the same map objects and see each other's changes.
 */
package com.rallevel.slh_house.bean.eventbus;

import java.util.Map;

public class MoreHouseEvent {
    private int type;
    private boolean my;
    private Map<String, Object> params;
    private Map<String, Object> moreConditions;
    /**
     * A plain boolean with no link to the maps; nothing here empties them when it is true.
     */
    private boolean clear;

    public MoreHouseEvent(int type, boolean my, Map<String, Object> params, Map<String, Object> moreConditions, boolean clear) {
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

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getMoreConditions() {
        return moreConditions;
    }

    public void setParams(Map<String, Object> params) {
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
