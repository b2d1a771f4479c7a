/*
 * Callback that receives the tapped row's position from the search adapters.
 */
package com.rallevel.slh_house.adapter;

public interface OnItemClickListener {
    void onClick(int position);
}
