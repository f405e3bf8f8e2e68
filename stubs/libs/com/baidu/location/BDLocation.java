// Stand-in for Baidu's com.baidu.location.BDLocation (closed SDK, not served): a location fix as the
// LocationClient stand-in reports it (type 61 GPS fix, 161 network fix, 62 no fix).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String addrStr;
    private String coorType = "bd09ll";
    private long time = System.currentTimeMillis();

    public BDLocation() {
    }

    /** A network fix at the given place. */
    public BDLocation(String country, String province, String city, String district, double latitude, double longitude) {
        this.locType = TypeNetWorkLocation;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = (country == null ? "" : country) + (province == null ? "" : province) + (city == null ? "" : city)
                + (district == null ? "" : district);
    }

    public BDLocation(BDLocation other) {
        locType = other.locType;
        latitude = other.latitude;
        longitude = other.longitude;
        country = other.country;
        province = other.province;
        city = other.city;
        district = other.district;
        street = other.street;
        addrStr = other.addrStr;
        coorType = other.coorType;
        time = other.time;
    }

    public int getLocType() { return locType; }

    public void setLocType(int locType) { this.locType = locType; }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public String getCountry() { return country; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getStreet() { return street; }

    public String getAddrStr() { return addrStr; }

    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }

    public String getCoorType() { return coorType; }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public String getTime() { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(time)); }

    @Override
    public String toString() {
        return "BDLocation{" + locType + ", " + province + " " + city + " " + latitude + "," + longitude + "}";
    }
}
