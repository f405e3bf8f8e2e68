/*
 * Tests the address list in its manage and picker modes, and the address form behind it. openList
 * builds the list and waits for its adapter, and row renders one adapter row afresh to reach a
 * child view. saveForm fills the form, accepts a region from the dialog, shows that a 7 digit
 * phone is refused, and saves with an 11 digit one. The first test walks through create, edit, set
 * default and delete, checking call("queryAddressed") after each step. The other two check what
 * the list hands on when picking for a form or a purchase, and that a purchase without any address
 * goes nowhere.
 */
package com.example.administrator.Fm_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Fm_fb.Fb_Test_Support;
import com.example.administrator.Nature.Nature_My.My_Adress_Nature;
import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 5: the address list (manage mode and picker) and the address form. */
public class My_Adress_ActivityTest extends Fb_Test_Support {

    private My_Adress_Activity openList(Intent intent) {
        final My_Adress_Activity list = Robolectric.buildActivity(My_Adress_Activity.class, intent).setup().get();
        final ListView lv = list.findViewById(R.id.my_adress_lv);
        // Row checks have to wait until the adapter is set. A list with no addresses still gets an
        // adapter, as the count of 0 in the first test shows.
        waitFor(() -> lv.getAdapter() != null);
        return list;
    }

    private static View row(My_Adress_Activity list, int i, int id) {
        ListView lv = list.findViewById(R.id.my_adress_lv);
        // getView with a null convertView inflates a fresh row bound to position i rather than
        // using the on-screen child. This works even for rows the ListView has not laid out.
        return lv.getAdapter().getView(i, null, lv).findViewById(id);
    }

    /** Fills and saves the form the list opened (new address or edit); returns the saved region text. */
    private String saveForm(Intent opened, String name, String detail) {
        // The form is built from the Intent the list started, so it receives whatever the list put
        // in for a new address or an edit.
        My_Adress_Create_Activity form = Robolectric.buildActivity(My_Adress_Create_Activity.class, opened).setup().get();
        ((EditText) form.findViewById(R.id.my_adress_create_ed_0)).setText(name);
        // Pressing the dialog's positive button accepts the region it starts on. idle lets the
        // chosen text reach the field before it is read back.
        form.findViewById(R.id.my_adress_create_ed_2).performClick(); // region picker
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) form.findViewById(R.id.my_adress_create_ed_3)).setText(detail);
        ((EditText) form.findViewById(R.id.my_adress_create_ed_1)).setText("1380000");
        // Saving with 1380000, which has 7 digits, must show the phone error toast and keep the
        // form open. Only 13800000000, with 11 digits, lets it finish.
        form.findViewById(R.id.my_adress_create_tv_1).performClick();
        assertTrue(ShadowToast.showedToast("电话格式 输入不正确")); // a phone of 7 digits is refused
        ((EditText) form.findViewById(R.id.my_adress_create_ed_1)).setText("13800000000");
        form.findViewById(R.id.my_adress_create_tv_1).performClick();
        waitFor(form::isFinishing);
        // The region is read from the form after saving, so callers can match it against the
        // stored address.
        return ((TextView) form.findViewById(R.id.my_adress_create_ed_2)).getText().toString();
    }

    @Test
    public void createsEditsSetsTheDefaultAndDeletes() throws Exception {
        login();
        My_Adress_Activity list = openList(new Intent());
        assertEquals(0, ((ListView) list.findViewById(R.id.my_adress_lv)).getAdapter().getCount());
        list.findViewById(R.id.my_adress_bt).performClick();
        String region = saveForm(started(list, My_Adress_Create_Activity.class), "张三", "科技园1号");
        assertFalse(region.isEmpty());
        // A fresh list is built for each step, so each step sees the addresses as stored rather
        // than a list from an earlier step.
        list = openList(new Intent());
        list.findViewById(R.id.my_adress_bt).performClick();
        saveForm(started(list, My_Adress_Create_Activity.class), "李四", "科技园2号");

        JSONArray a = call("queryAddressed", "uid", uid).getJSONArray("lista");
        assertEquals(2, a.length());
        // Stored addresses join region and detail with "@@", for example region + "@@科技园1号". The
        // first address saved is stored with state "1".
        assertEquals(region + "@@科技园1号", a.getJSONObject(0).getString("address"));
        assertEquals("1", a.getJSONObject(0).getString("state"));
        String second = a.getJSONObject(1).getString("adid");

        // edit the second address: the form comes filled in and saving changes it
        list = openList(new Intent());
        // On the list row the same address is shown with region and detail joined directly, region
        // + "科技园2号", without the "@@".
        assertEquals(region + "科技园2号", ((TextView) row(list, 1, R.id.my_adress_item_adress)).getText().toString());
        // The edit control starts the form for that address. The form must come up with the
        // consignee and detail filled in, and saving must change the detail in place, keeping the
        // count at 2.
        row(list, 1, R.id.my_adress_item_bj).performClick();
        Intent edit = started(list, My_Adress_Create_Activity.class);
        My_Adress_Create_Activity form = Robolectric.buildActivity(My_Adress_Create_Activity.class, edit).setup().get();
        assertEquals("李四", ((EditText) form.findViewById(R.id.my_adress_create_ed_0)).getText().toString());
        assertEquals("科技园2号", ((EditText) form.findViewById(R.id.my_adress_create_ed_3)).getText().toString());
        ((EditText) form.findViewById(R.id.my_adress_create_ed_3)).setText("科技园9号");
        form.findViewById(R.id.my_adress_create_tv_1).performClick();
        waitFor(form::isFinishing);
        a = call("queryAddressed", "uid", uid).getJSONArray("lista");
        assertEquals(2, a.length());
        assertEquals(region + "@@科技园9号", a.getJSONObject(1).getString("address"));

        // make it the default
        list = openList(new Intent());
        // Selecting row 1, pressing the bottom action and confirming makes the second address the
        // default. The query then returns it first with state "1", and the other address drops to
        // "0".
        row(list, 1, R.id.my_adress_item_lin).performClick();
        list.findViewById(R.id.my_adress_tv).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowToast.showedToast("默认地址设置成功"));
        a = call("queryAddressed", "uid", uid).getJSONArray("lista");
        assertEquals(second, a.getJSONObject(0).getString("adid"));
        assertEquals("1", a.getJSONObject(0).getString("state"));
        assertEquals("0", a.getJSONObject(1).getString("state"));

        // delete the other one
        list = openList(new Intent());
        // Deleting a row finishes the list, so the test waits on isFinishing. Afterwards only the
        // default address remains.
        row(list, 1, R.id.my_adress_item_del).performClick();
        waitFor(list::isFinishing);
        a = call("queryAddressed", "uid", uid).getJSONArray("lista");
        assertEquals(1, a.length());
        assertEquals(second, a.getJSONObject(0).getString("adid"));
    }

    @Test
    public void picksAnAddressForAFormOrForThePayment() throws Exception {
        login();
        // Two addresses are seeded already in the stored region@@detail form.
        addAddress("张三", "广东省深圳市南山区@@科技园1号");
        addAddress("李四", "北京市朝阳区@@建国路2号");
        JSONArray a = call("queryAddressed", "uid", uid).getJSONArray("lista");

        // for a form: result code 2 with the whole list (data) and the chosen index (key)
        My_Adress_Activity list = openList(new Intent().putExtra("add", "jh_test"));
        assertEquals(View.GONE, row(list, 0, R.id.my_adress_item_bj).getVisibility());
        row(list, 1, R.id.my_adress_item_iv).performClick();
        list.findViewById(R.id.my_adress_tv).performClick();
        assertEquals(2, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("1", result.getStringExtra("key"));
        // The list comes back as a serializable extra and is cast unchecked to a List of
        // My_Adress_Nature.
        List<My_Adress_Nature> data = (List<My_Adress_Nature>) result.getSerializableExtra("data");
        assertEquals("李四", data.get(1).getConsignee());
        assertTrue(list.isFinishing());

        // for a purchase (the consignment page passes add "3" and what to pay)
        list = openList(new Intent().putExtra("add", "3").putExtra("monkey", "199").putExtra("type_key", "lid")
                .putExtra("type_value", "7").putExtra("size", "M"));
        // With add "3" and no row chosen, the bottom action starts Pay_Monkey_Activity. It passes
        // monkey, type_key, type_value and size on unchanged and adds the adid of the first
        // address in the query answer.
        list.findViewById(R.id.my_adress_tv).performClick();
        Intent pay = started(list, Pay_Monkey_Activity.class);
        assertEquals("199", pay.getStringExtra("monkey"));
        assertEquals("lid", pay.getStringExtra("type_key"));
        assertEquals("7", pay.getStringExtra("type_value"));
        assertEquals("M", pay.getStringExtra("size"));
        assertEquals(a.getJSONObject(0).getString("adid"), pay.getStringExtra("adid"));
    }

    @Test
    public void aPurchaseWithoutAnyAddressStaysOnTheList() throws Exception {
        login();
        My_Adress_Activity list = openList(new Intent().putExtra("add", "3").putExtra("monkey", "199")
                .putExtra("type_key", "lid").putExtra("type_value", "7").putExtra("size", "M"));
        // With no address stored, the same action only shows a toast. No activity starts and the
        // list stays open, so a purchase never reaches payment without an adid.
        list.findViewById(R.id.my_adress_tv).performClick();
        assertTrue(ShadowToast.showedToast("暂无地址"));
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());
    }
}
