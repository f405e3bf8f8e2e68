// Stand-in for Baidu's com.baidu.location.BDLocation (closed SDK, not served): a location fix as the
// LocationClient stand-in reports it (type 161 network fix, 62 no fix).
package com.baidu.location;

public class BDLocation {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private String country;
    private String province;
    private String city;
    private String addrStr;

    public BDLocation() {
    }

    /** A network fix at the given place. */
    public BDLocation(String country, String province, String city, String district, double latitude, double longitude) {
        this.locType = TypeNetWorkLocation;
        this.country = country;
        this.province = province;
        this.city = city;
        this.addrStr = (country == null ? "" : country) + (province == null ? "" : province) + (city == null ? "" : city)
                + (district == null ? "" : district);
    }

    public BDLocation(BDLocation other) {
        locType = other.locType;
        country = other.country;
        province = other.province;
        city = other.city;
        addrStr = other.addrStr;
    }

    public int getLocType() { return locType; }

    public String getCountry() { return country; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getAddrStr() { return addrStr; }
}
