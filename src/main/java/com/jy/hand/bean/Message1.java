/*
 * Flat record of one message row: identifier, name, logo url, count, time and number, all as
 * strings. With only the default constructor, every field starts null until set.
 */
package com.jy.hand.bean;

public class Message1 {

    private String identifier;
    private String name;
    private String logoUrl;
    /**
     * count is text, so any numeric use needs the caller to parse it and to handle null first.
     */
    private String count;
    private String time;
    private String number;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
