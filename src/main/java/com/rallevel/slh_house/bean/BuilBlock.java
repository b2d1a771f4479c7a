/*
 * Wraps the list of blocks of one building, the outer layer of the block and unit tree.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

/**
 * unit_list 的一项：一个楼盘的楼栋
 */
public class BuilBlock {

    public List<Block> block; // 楼栋

    public List<Block> getBlock() {
        return block;
    }

    public void setBlock(List<Block> block) {
        this.block = block;
    }
}
