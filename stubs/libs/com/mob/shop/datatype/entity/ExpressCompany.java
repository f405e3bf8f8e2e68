// Stand-in for ShopSDK's com.mob.shop.datatype.entity.ExpressCompany (closed SDK, not served).
package com.mob.shop.datatype.entity;

public class ExpressCompany {
    private String name;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
