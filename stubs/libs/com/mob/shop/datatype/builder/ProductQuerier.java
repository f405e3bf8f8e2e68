// Stand-in for ShopSDK's com.mob.shop.datatype.builder.ProductQuerier (closed SDK, not served): one
// product list query (page, keyword, price range in cents, transport strategy, labels, sorting).
package com.mob.shop.datatype.builder;

import com.mob.shop.datatype.PriceSort;
import com.mob.shop.datatype.SalesSort;
import com.mob.shop.datatype.TimeSort;

import java.util.List;

public class ProductQuerier {
    public final int pageSize;
    public final int page;
    public final String keyword;
    public final int minPrice;
    public final int maxPrice;
    public final long transportStrategyId;
    public final List<Long> labels;
    public final TimeSort timeSort;
    public final PriceSort priceSort;
    public final SalesSort salesSort;

    public ProductQuerier(int pageSize, int page, String keyword, int minPrice, int maxPrice, long transportStrategyId,
                          List<Long> labels, TimeSort timeSort, PriceSort priceSort, SalesSort salesSort) {
        this.pageSize = pageSize;
        this.page = page;
        this.keyword = keyword;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.transportStrategyId = transportStrategyId;
        this.labels = labels;
        this.timeSort = timeSort;
        this.priceSort = priceSort;
        this.salesSort = salesSort;
    }
}
