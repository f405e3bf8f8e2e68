/*
 * Shows the settings screen, whose five rows all route clicks to onClick; it tells them apart by
 * view id. Four rows open a screen: change password, edit profile or the agreement, and clearing
 * the image cache asks for confirmation first. The exit row logs out. It opens LoginActivity in a
 * cleared task, signs out of analytics and the push alias, overwrites the stored user row with "0"
 * values and turns off the application's login flag. The activity registers with My_Application in
 * onCreate and unregisters in onDestroy.
 */
package com.example.administrator.Fm_my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.administrator.BaseActivity;
import com.example.administrator.LoginActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.example.administrator.Sql_Cre.My_Sql_Dao;
import com.mob.pushsdk.MobPush;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*
  设置界面
*/
public class My_Admin_Activity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        // Registers this screen with the application object; it is paired with remove_act in
        // onDestroy.
        My_Application.getInstance().add_act(this);
        Full_screen();
        // find must run after setContentView, because findViewById only resolves views of the
        // layout already set.
        find();
    }

    /**
     * Hides the support action bar only when the theme supplies one, since getSupportActionBar
     * returns null otherwise, then sets the window fullscreen flag to hide the status bar.
     */
    private void Full_screen() {
        //得到当前activity下的actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //隐藏actionBar
            actionBar.hide();
        }
        //设置当前activity全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * All five rows are plain LinearLayouts used as buttons, and each shares this activity as its
     * click listener.
     */
    private LinearLayout admin_bt_change, admin_bt_exit, admin_bt_msg, admin_bt_clean, admin_bt_xy;//Layout按钮

    /**
     * Looks up each row and sets this activity as its listener, so a row left out here never
     * reaches onClick.
     */
    public void find() {
        //layout按钮
        admin_bt_change = (LinearLayout) findViewById(R.id.admin_bt_change);
        admin_bt_exit = (LinearLayout) findViewById(R.id.admin_bt_exit);
        admin_bt_msg = (LinearLayout) findViewById(R.id.admin_bt_msg);
        admin_bt_xy = (LinearLayout) findViewById(R.id.admin_bt_xy);
        admin_bt_clean = (LinearLayout) findViewById(R.id.admin_bt_clean);

        //绑定
        admin_bt_change.setOnClickListener(this);
        admin_bt_exit.setOnClickListener(this);
        admin_bt_msg.setOnClickListener(this);
        admin_bt_xy.setOnClickListener(this);
        admin_bt_clean.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.admin_bt_change:
                Intent intent_0 = new Intent(My_Admin_Activity.this, My_Admin_Change_Activity.class);
                startActivity(intent_0);
                break;
            case R.id.admin_bt_exit:
                Intent intent_1 = new Intent(My_Admin_Activity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // pressing back on the login screen cannot return to settings or earlier screens.
                intent_1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent_1);
                // startActivity does not block, so these sign-out steps run while this activity is
                // still alive.
                MobclickAgent.onProfileSignOff();//友盟注销
                MobPush.deleteAlias();//pushsdk注销
                // Resets the locally stored user name, password and mode before the login flag is
                // turned off.
                update_user();
                My_Application.getInstance().setLogin(false);
                break;
            case R.id.admin_bt_msg:
                Intent intent_2 = new Intent(My_Admin_Activity.this, My_Admin_Update_User_Activity.class);
                startActivity(intent_2);
                break;
            case R.id.admin_bt_xy:
                Intent intent_3 = new Intent(My_Admin_Activity.this, My_Admin_User_Xy_Activity.class);
                startActivity(intent_3);
                break;
            case R.id.admin_bt_clean:
                // The caches are cleared only from the positive button; the negative button has a
                // null listener, so it just dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("清除缓存");
                builder.setMessage("您是否确定清除缓存，清除后所有图片将会重新加载，可能会影响加载速度和流量。");
                builder.setPositiveButton("清除缓存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both the memory and the disk cache of the image loader are emptied, so
                        // images are fetched again on next display.
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiskCache();
                        Method_java.getInstance().show_toast(My_Admin_Activity.this, "清除缓存成功");
                    }
                });
                builder.setNegativeButton("我再考虑考虑", null);
                builder.show();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the application object to match the add_act call in onCreate.
        My_Application.getInstance().remove_act(this);
    }

    //退出清除UserItem数据
    public void update_user() {
        // Builds three pairs that set uname, password and mode to "0" and passes them, with table
        // user_ and condition _id==1, to My_Sql_Dao.updata.
        My_Sql_Dao sql_dao = new My_Sql_Dao(My_Admin_Activity.this);//实例化操作数据库的对象
        List<Parameter_Two_Nature> data = new ArrayList<>();
        Parameter_Two_Nature two_nature_0 = new Parameter_Two_Nature("uname", "0");
        Parameter_Two_Nature two_nature_1 = new Parameter_Two_Nature("password", "0");
        Parameter_Two_Nature two_nature_2 = new Parameter_Two_Nature("mode", "0");
        data.add(two_nature_0);
        data.add(two_nature_1);
        data.add(two_nature_2);
        sql_dao.updata("user_", data, "_id==1");
    }

}
