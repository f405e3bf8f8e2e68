// Replaces adapter.OnPickListener of zaaach's CityPicker 2.0.x (com.zaaach.citypicker): the chosen
// city, or a request to locate (a tap on the located row when no located city is known).
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();
}
