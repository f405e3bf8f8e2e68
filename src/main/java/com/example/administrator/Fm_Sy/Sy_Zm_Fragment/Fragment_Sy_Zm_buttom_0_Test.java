/*
 * Shows a two-column grid list filled from up to four POST requests, all started in onCreateView:
 * items for the plid, a gc list, recommendations, and, only when logged in, the user's liked
 * proids. Every callback calls loading(), on success or on error. loading() counts these replies,
 * and once the count reaches 4 (logged in) or 3 (logged out) it builds the row-type list and a new
 * adapter over the filled lists. Rows run in this order: plid items, a line/title/line header, gc
 * slots, a second header, then recommendations. Pull-to-refresh is handed to the JH_HD listener,
 * and Fm_HD receives a count taken from the gc reply.
 */
package com.example.administrator.Fm_Sy.Sy_Zm_Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_Sy.Fragment_Sy_Zm_buttom_0_Ada;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Fm_HD;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Interface.Loading;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_Test_Item_Nature;
import com.example.administrator.Nature.Nature_Sy.Zm_ReComment;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing Loading lets every request callback report completion through the same loading()
 * counter.
 */
public class Fragment_Sy_Zm_buttom_0_Test extends Fragment implements Loading
{
	private RecyclerView other_recycle_recy;
	private ImageView wg_progress_iv;
	private SmartRefreshLayout jh_2_test_test_scr;
	private String gcid = "";
	private String plid = "";
	/**
	 * Counts finished requests of either outcome; loading() compares it with 3 or 4.
	 */
	private int loading_success = 0;
	/**
	 * One type string per grid row, in display order; it is passed to the adapter together with
	 * the data lists.
	 */
	private List<String> list_item_type = new ArrayList<>();
	private List<Fragment_SY_Test_Item_Nature> list_sy_nature = new ArrayList<>();//普通数据源
	private List<Fragment_SY_Test_Item_Nature> list_zm_gc_data = new ArrayList<>();//展示项数据源
	private List<Zm_ReComment> list_zm_recomment = new ArrayList<>();
	/**
	 * Filled with one false per gc slot, padding included.
	 */
	private List<Boolean> list_is_zm_gc = new ArrayList<>();
	/**
	 * Proid strings of products returned for the logged-in uid.
	 */
	private List<String> list_str = new ArrayList<>();

	private View parper(LayoutInflater inflater, ViewGroup container)
	{
		return inflater.inflate(R.layout.fragment_jh_2_test_test, container, false);
	}

	private void init(View view)
	{
		other_recycle_recy = view.findViewById(R.id.jh_2_test_test_recy);
		jh_2_test_test_scr = view.findViewById(R.id.jh_2_test_test_scr);
		wg_progress_iv = view.findViewById(R.id.wg_progress_iv);
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.load_animation);
		wg_progress_iv.startAnimation(animation);
		plid = getArguments().getString("plid");
		gcid = getArguments().getString("gcid");
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
		// Rows of view type 1, 2, 4 or 5 span both columns, and type 3 takes one column, so
		// consecutive type-3 rows sit two to a line.
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
		{
			@Override
			public int getSpanSize(int position) 
			{
				// This reads the adapter, so it only works once new_ada() has set one.
				switch (other_recycle_recy.getAdapter().getItemViewType(position))
				{
					case 1:
					case 2:
						return 2;
					case 3:
						return 1;
					case 4:
					case 5:
						return 2;
					default:
						return 0;
				}
			}
		});
		other_recycle_recy.setLayoutManager(manager);
	}

	private void add_data()
	{
		int i;
		// For example, 2 plid items, 7 gc slots and 4 recommendations give 2 + 3 + 7 + 3 + 4 = 19
		// rows.
		for(i = 0;i<list_sy_nature.size();i++) list_item_type.add("plid");
		list_item_type.add("line");//分割线
		list_item_type.add("textview");//标题
		list_item_type.add("line");//分割线
		for(i = 0;i<list_zm_gc_data.size();i++) list_item_type.add("gc");
		list_item_type.add("line");//分割线
		list_item_type.add("textview");//标题
		list_item_type.add("line");//分割线
		for(i = 0;i<list_zm_recomment.size();i++) list_item_type.add("recommend");
		new_ada();
	}

	private void set_my_refresh()
	{
		jh_2_test_test_scr.setOnRefreshListener(new OnRefreshListener() 
		{
			@Override
			public void onRefresh(RefreshLayout refreshlayout) 
			{
				// The refresh is ended and passed to jh_hd.HD() only when a listener has been set.
				if(jh_hd != null)
				{
					jh_2_test_test_scr.finishRefresh();
					jh_hd.HD();
				}
			}
		});
	}

	private void get_okhttp_plid()
	{
		PostFormBuilder goods_model = OkHttpUtils.post();
		goods_model.url(My_Application.getInstance().getWg_url()+"queryProductById")
				.addParams("plid",plid)
				.build().execute(new StringCallback() 
				{
					@Override
					public void onError(Call call, Exception e, int id) 
					{
						Method_java.getInstance().show_toast(getActivity(),"");
						loading();
					}

					@Override
					public void onResponse(String response, int id) 
					{
						// get_json returns null when parsing fails, and the plid list then stays
						// empty.
						if(get_json(response) != null) list_sy_nature.addAll(get_json(response));
						loading();
					}
				});
	}

	private void get_okhttp_zm_gc()
	{
		PostFormBuilder goods_model = OkHttpUtils.post();
		goods_model.url(My_Application.getInstance().getWg_url()+"getPlidQuery")
				.addParams("plid",plid)
				.build().execute(new StringCallback() 
				{
					@Override
					public void onError(Call call, Exception e, int id) 
					{
						Method_java.getInstance().show_toast(getActivity(),"");
						loading();
					}

					@Override
					public void onResponse(String response, int id)
					{
						// A null from a failed parse becomes an empty list, so the size and
						// padding steps below still work.
						list_zm_gc_data = get_json(response);
						if(list_zm_gc_data == null) list_zm_gc_data = new ArrayList<>();
						// Sends the size of the unpadded list minus one, so an empty reply gives
						// "-1".
						if(fm_hd != null) fm_hd.fm_hd(""+(list_zm_gc_data.size() - 1));
						// Pads with nulls up to 7 slots. For example, 4 items gain 3 nulls and
						// reach size 7. Longer lists are left unchanged.
						if(list_zm_gc_data.size() < 7)
						{
							for(int i = list_zm_gc_data.size();i<7;i++) list_zm_gc_data.add(null);
						}
						//class 为 "7" 的项与第 7 项互换
						for(int i = 0;i < list_zm_gc_data.size();i++)
						{
							// The null check skips padding slots. Only the first class "7" item
							// moves to index 6. For example, with 4 items and that item at index
							// 2, index 6 holds a null, so index 2 becomes null and the item moves
							// to index 6.
							if(list_zm_gc_data.get(i) != null && list_zm_gc_data.get(i).getClass_().equals("7"))
							{
								Fragment_SY_Test_Item_Nature item = list_zm_gc_data.get(6);
								list_zm_gc_data.set(6,list_zm_gc_data.get(i));
								list_zm_gc_data.set(i,item);
								break;
							}
						}
						for(int i = 0;i<list_zm_gc_data.size();i++)
						{
							list_is_zm_gc.add(false);
						}
						// A reply counts toward loading(), and onError advances the counter too.
						loading();
					}
				});
	}

	private void get_okhttp_zm_Recommend()
	{
		PostFormBuilder goods_model = OkHttpUtils.post();
		goods_model.url(My_Application.getInstance().getWg_url()+"queryrecommend")
				.build().execute(new StringCallback()
				{
					@Override
					public void onError(Call call, Exception e, int id)
					{
						// The toast is skipped when the fragment has no activity by the time the
						// reply arrives.
						if(getActivity() != null) Toast.makeText(getActivity(),"连接失败",Toast.LENGTH_SHORT).show();
						loading();
					}

					@Override
					public void onResponse(String response, int id)
					{
						get_json_zm_recommend(response);
						loading();
					}
				});
	}

	private void get_okhttp_zan_query()
	{
		PostFormBuilder goods_model = OkHttpUtils.post();
		goods_model.url(My_Application.getInstance().getWg_url()+"IncensesUidSelectPrdouct")
				.addParams("uid",""+My_Application.getInstance().getList_user().get(0).getUid())
				.build().execute(new StringCallback()
				{
					@Override
					public void onError(Call call, Exception e, int id)
					{
						loading();
					}

					@Override
					public void onResponse(String response, int id)
					{
						try {
							// Expects an object with a "list" array of entries that each carry
							// "proid"; a parse error keeps the entries added so far.
							JSONArray json = new JSONObject(response).getJSONArray("list");
							for(int i = 0;i<json.length();i++)
							{
								list_str.add(json.getJSONObject(i).getString("proid"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// After the try, so an unparsable reply still counts toward loading().
						loading();
					}
				});
	}

	private void get_json_zm_recommend(String json_str)
	{
		try {
			// Reads the "lists" array; a missing field stops the loop but keeps the entries
			// already added.
			JSONArray json = new JSONObject(json_str).getJSONArray("lists");
			for(int i = 0;i < json.length();i++)
			{
				list_zm_recomment.add(new Zm_ReComment(json.getJSONObject(i).getString("uid"),
						json.getJSONObject(i).getString("remark"),
						json.getJSONObject(i).getString("proname"),
						json.getJSONObject(i).getString("plid"),
						json.getJSONObject(i).getString("proid"),
						json.getJSONObject(i).getString("gcid"),json.getJSONObject(i).getString("url")));
			}
			// Keeps the recommendation count even by adding one all-empty entry. For example, 5
			// becomes 6.
			if(list_zm_recomment.size() % 2 == 1)
			{
				list_zm_recomment.add(new Zm_ReComment("","",
						"",
						"",
						"",
						"",""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a new list of parsed items, or null if the JSON or any required field of any item is
	 * missing, so a single bad item discards the whole reply.
	 */
	private List<Fragment_SY_Test_Item_Nature> get_json(String json_str)
	{
		List<Fragment_SY_Test_Item_Nature> list = null;
		try {
			JSONArray json = new JSONObject(json_str).getJSONArray("list");
			list = new ArrayList<>();
			for(int i = 0;i<json.length();i++)
			{
				// Each item must carry both "listuser" and "listimg" arrays, or the whole parse
				// fails.
				JSONArray listuser_json = json.getJSONObject(i).getJSONArray("listuser");
				JSONArray listimg_json = json.getJSONObject(i).getJSONArray("listimg");
				List<User_Nature> list_user = new ArrayList<>();
				List<String> list_imgs = new ArrayList<>();
				for(int j = 0;j<listuser_json.length();j++)
				{
					// The first two User_Nature arguments are passed as null; the remaining fields
					// come from the user JSON.
					list_user.add(new User_Nature(null,
							null,listuser_json.getJSONObject(j).getString("url"),
							listuser_json.getJSONObject(j).getString("signature"),
							listuser_json.getJSONObject(j).getString("grade"),
							listuser_json.getJSONObject(j).getString("attentionnum"),
							listuser_json.getJSONObject(j).getString("fansnum"),
							listuser_json.getJSONObject(j).getString("lovenum"),
							listuser_json.getJSONObject(j).getString("state"),
							listuser_json.getJSONObject(j).getString("currency")));
				}
				for(int j = 0;j<listimg_json.length();j++)
				{
					list_imgs.add(listimg_json.getJSONObject(j).getString("url"));
				}
				list.add(new Fragment_SY_Test_Item_Nature(json.getJSONObject(i).getString("uid"),json.getJSONObject(i).getString("isrecommend"),
						json.getJSONObject(i).getString("contents"),json.getJSONObject(i).getString("remark"),
						json.getJSONObject(i).getString("uname"),json.getJSONObject(i).getString("proname"),
						json.getJSONObject(i).getString("class"),json.getJSONObject(i).getString("gcid"),
						json.getJSONObject(i).getString("neworold"),json.getJSONObject(i).getString("url"),
						json.getJSONObject(i).getString("pubtime"),json.getJSONObject(i).getString("story"),
						json.getJSONObject(i).getString("adid"),json.getJSONObject(i).getString("price"),
						json.getJSONObject(i).getString("plid"),json.getJSONObject(i).getString("proid"),
						json.getJSONObject(i).getString("praise"),json.getJSONObject(i).getString("want"),
						json.getJSONObject(i).getString("end"),json.getJSONObject(i).getString("subid"),list_user,list_imgs));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// init runs before the requests because it reads plid and gcid from the arguments that
		// those requests send, and it sets up the grid that the adapter fills later.
		View view = parper(inflater,container);
		init(view);
		set_my_refresh();
		get_okhttp_plid();
		get_okhttp_zm_gc();
		get_okhttp_zm_Recommend();
		// Whether this fourth request is made must agree with the threshold in loading().
		if(My_Application.getInstance().isLogin()) get_okhttp_zan_query();
		return view;
	}

	private void new_ada()
	{
		// The adapter gets the fragment's own lists, including list_zm_gc_data with its null
		// padding.
		Fragment_Sy_Zm_buttom_0_Ada ada = new Fragment_Sy_Zm_buttom_0_Ada(list_item_type,
				list_sy_nature,list_zm_gc_data,list_zm_recomment,getActivity(),list_str,plid,gcid);
		other_recycle_recy.setAdapter(ada);
	}

	@Override
	public void loading() 
	{
		// The login state is checked again on each call. Logged out, the third reply triggers
		// add_data(); logged in, the fourth does. Only the call that makes the count exactly equal
		// the threshold builds the rows.
		loading_success++;
		if(My_Application.getInstance().isLogin())
		{
			if(loading_success == 4)
			{
				add_data();
			}
		}else{
			if(loading_success == 3)
			{
				add_data();
			}
		}
	}

	/**
	 * Receives the gc count as a string from get_okhttp_zm_gc's reply.
	 */
	private Fm_HD fm_hd;

	public void setFm_hd(Fm_HD fmHD)
	{
		fm_hd = fmHD;
	}

	/**
	 * Receives pull-to-refresh requests.
	 */
	private JH_HD jh_hd;

	public void setJh_hd(JH_HD jhHD)
	{
		jh_hd = jhHD;
	}
}
