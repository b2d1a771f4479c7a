/*
 * Two shared log tag strings, one for HTTP traffic and one for business events.
 */
package com.rallevel.slh_house.utils;

public interface LogData {
    String HttplogTag = "http_http";
    String BusinesslogTag = "http_business";
}
