/*
 * Callback that hands one chosen ExpressCompany to its receiver through onResult.
 */
package com.mob.shop.gui.themes.defaultt.entity;

import com.mob.shop.datatype.entity.ExpressCompany;

public interface ExpressCompanyBundle {
    void onResult(ExpressCompany result);
}
