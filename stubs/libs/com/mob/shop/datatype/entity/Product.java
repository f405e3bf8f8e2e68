// Stand-in for ShopSDK's com.mob.shop.datatype.entity.Product (closed SDK, not served).
package com.mob.shop.datatype.entity;

public class Product {
    private String productName;

    public String getProductName() { return productName; }
}
