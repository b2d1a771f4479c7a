package com.rallevel.slh_house.bean;

/**
 * 公寓筛选条件的一项（筛选弹窗里的格子），由本地数据构建。
 */
public class ConditionTypeBean {
    public String TypeName;      // 显示名称
    public String TypeCode;      // 提交的编码
    public String countyCode;    // 区县条件的区县编码
    /**
     * Selection state of the cell in the filter dialog; starts false.
     */
    public boolean isSelected;
    /**
     * 1 出租方式 2 租金 3 发布状态 4 出租状态 5 上架状态；区县条件为 0
     */
    public int type;
}
