package com.mob.shop.gui.utils;

import com.mob.shop.gui.exception.SGUIError;
import com.mob.shop.gui.exception.SGUIException;

import java.math.BigDecimal;

public class MoneyCalculator {

    /**
     * A 加上 B 等于多少
     * @param A 被加数
     * @param B 加数
     * @return A 与 B 之和
     */
    public static int add(BigDecimal A,BigDecimal B) throws SGUIException {
        BigDecimal result = A.add(B);
        int amount;
        try {
            // intValueExact throws on a fractional sum or one outside int range; both become
            // MONEY_OVER_LIMIT.
            amount = result.intValueExact();
        } catch (ArithmeticException e) {
            throw new SGUIException(SGUIError.MONEY_OVER_LIMIT);
        }
        return amount;
    }

    /**
     * 计算多个商品的总价
     * @param price 单价
     * @param buyNum 购买数量
     * @return 总价
     */
    public static int getTotalAmount(BigDecimal price, int buyNum) throws SGUIException {
        int amount;
        BigDecimal count = new BigDecimal(buyNum);
        // Example: 199 times 3 gives 597; overflow raises MONEY_OVER_LIMIT instead of wrapping.
        BigDecimal result = price.multiply(count);
        try {
            amount = result.intValueExact();
        } catch (ArithmeticException e) {
            throw new SGUIException(SGUIError.MONEY_OVER_LIMIT);
        }
        return amount;
    }

}
