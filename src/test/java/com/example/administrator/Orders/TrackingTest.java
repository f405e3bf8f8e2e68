package com.example.administrator.Orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.Fm_my.kdniao_order.kdniao_zm;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The tracking page of the dream orders: rows, paging, the page for a courier and number. */
public class TrackingTest extends Orders_Support {

    @Test
    public void rowsPageAndTheTrackingPageGetsTheCourierAndNumber() throws Exception {
        String a = newUser();
        DreamOrdersTest.signUp(a, "unpaid"); // not shipped: left out
        for (int i = 0; i < 11; i++) {
            String pid = DreamOrdersTest.signUp(a, "t" + i);
            call("payNotify", "type_key", "pid", "type_value", pid, "uid", a, "monkey", "80");
            call("updateThree", "pid", pid, "logcompany", "圆通速递", "lognum", "YT700" + i);
        }
        // the courier lists MainActivity reads from the assets
        List<String> names = new ArrayList<>(), codes = new ArrayList<>();
        Method_java.getInstance().get_assets_txt("use_name.txt", names, My_Application.getInstance());
        Method_java.getInstance().get_assets_txt("user_code.txt", codes, My_Application.getInstance());
        My_Application.getInstance().setList_kdn_name(names);
        My_Application.getInstance().setList_kdn_num(codes);
        login(a);
        kdniao_zm k = open(kdniao_zm.class, new Intent());
        final RecyclerView rv = k.findViewById(R.id.baby_evaluation_jh_test_test_recycle);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        SmartRefreshLayout s = k.findViewById(R.id.baby_evaluation_jh_test_test_smart);
        s.autoLoadmore();
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // the oldest shipped order, on the second page, beside the unpaid one
        View row = row(rv, 10);
        assertEquals("t0", ((TextView) row.findViewById(R.id.my_zm_order_test_tv_gcname)).getText().toString());
        row.findViewById(R.id.my_zm_order_test_bt_user).performClick();
        WebView page = row(rv, 10).findViewById(R.id.my_zm_order_test_wv);
        assertEquals("javascript:showInfoFromJava(\"YTO\",\"YT7000\")", shadowOf(page).getLastLoadedUrl());
    }
}
