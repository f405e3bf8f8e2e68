// Replaces model.HotCity of zaaach's CityPicker 2.0.x (com.zaaach.citypicker): a city of the hot list.
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, "热门城市", code);
    }
}
