/*
 * Declares an empty class with no fields or methods.
 */
package com.rallevel.slh_house.bean;

public class Text {
}
