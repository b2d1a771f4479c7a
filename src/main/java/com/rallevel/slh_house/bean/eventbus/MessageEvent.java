/*
 * Declares an empty event class; with no data, only its type carries meaning.
 */
package com.rallevel.slh_house.bean.eventbus;

public class MessageEvent {
}
