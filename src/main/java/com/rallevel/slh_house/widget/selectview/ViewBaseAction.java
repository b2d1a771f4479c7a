/*
 * Contract for views that can be shown and hidden on demand.
 */
package com.rallevel.slh_house.widget.selectview;

public interface ViewBaseAction {

	void show();

	void hide();

}
