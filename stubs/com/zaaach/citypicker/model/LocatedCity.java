/*
 * Stand-in for LocatedCity (com.zaaach.citypicker.model): a small working replacement; the city the device is in,
 * shown first in the picker.
 */
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
