// Replaces model.LocateState of zaaach's CityPicker 2.0.x (com.zaaach.citypicker): the states
// passed to CityPicker.locateComplete (the app passes 132, SUCCESS).
package com.zaaach.citypicker.model;

public class LocateState {
    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;
}
