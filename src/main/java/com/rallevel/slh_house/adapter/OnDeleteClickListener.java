/*
 * Callback that receives an item's integer id for a delete action.
 */
package com.rallevel.slh_house.adapter;

public interface OnDeleteClickListener {
    void onClick(int id);
}
