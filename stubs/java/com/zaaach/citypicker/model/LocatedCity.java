// Stand-in for CityPicker's LocatedCity (com.zaaach:citypicker 2.x, not served here): the city the caller located.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
