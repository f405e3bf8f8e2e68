/*
 * Holds filter values for a goods query: a shipping-template id, a price range in cents and a
 * label id list, though only the minimum price has accessors.
 */
package com.mob.shop.gui.themes.defaultt.entity;

import java.util.List;

public class AllGoodSelectParams {
        private Long transportStrategyId; // 运费模板id
        private Integer minPrices;        // 价格下限值（以分为单位）
        private Integer maxPrices;        // 价格上限值（以分为单位）
        private List<Long> lableList;     // 标签id集合

        public Integer getMinPrices() {
            return minPrices;
        }

        public void setMinPrices(Integer minPrices) {
            this.minPrices = minPrices;
        }
    }
