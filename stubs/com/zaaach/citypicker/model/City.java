/*
 * Stand-in for City (com.zaaach.citypicker.model): a small working replacement; a city as the picker shows it, by
 * name. It takes the province and code as the library's City does; nothing here reads them.
 */
package com.zaaach.citypicker.model;

public class City {
    private final String name;

    public City(String name, String province, String code) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
