/*
 * Builds and drives the product list screen: a sort bar (sales, newest, price), a list/grid
 * toggle, a filter-drawer button, a search bar and a pull-to-request product list whose adapter
 * runs the queries. Each sort, search or drawer change rebuilds a ProductQuerier from the shared
 * fields keyword, labels, minPrice, maxPrice and transportStrategyId. It stores that querier and
 * passes it to the current adapter's queryProduct. The view is inflated once, on first attach, and
 * every attach ends with a sales-tab click. The salesSorting and timeSorting flags make a click on
 * an already active tab do nothing, and forceSalesSort lets a search change rerun the sales query
 * anyway.
 */
package com.mob.shop.gui.themes.defaultt;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.shop.biz.ShopLog;
import com.mob.shop.datatype.PriceSort;
import com.mob.shop.datatype.SalesSort;
import com.mob.shop.datatype.TimeSort;
import com.mob.shop.datatype.builder.ProductQuerier;
import com.mob.shop.datatype.entity.Product;
import com.mob.shop.gui.R;
import com.mob.shop.gui.pages.ProductListPage;
import com.mob.shop.gui.pages.SearchOrderPage;
import com.mob.shop.gui.themes.defaultt.adapter.ProductGridViewAdapter;
import com.mob.shop.gui.themes.defaultt.adapter.ProductListBaseAdapter;
import com.mob.shop.gui.themes.defaultt.adapter.ProductListViewAdapter;
import com.mob.shop.gui.themes.defaultt.components.AllProductTabSelectedConfig;
import com.mob.shop.gui.themes.defaultt.components.NormalTextView;
import com.mob.shop.gui.themes.defaultt.components.PricesTextView;
import com.mob.shop.gui.themes.defaultt.components.ShowModeImageView;
import com.mob.shop.gui.themes.defaultt.components.searchbar.FadeInTransition;
import com.mob.shop.gui.themes.defaultt.components.searchbar.MainSearchBar;
import com.mob.shop.gui.themes.defaultt.entity.DrawerCondition;
import com.mob.tools.FakeActivity;
import com.mob.tools.gui.PullToRequestView;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the ShowModeGridList for its own ShowModeImageView, so list/grid switching lands in
 * showListView and showGridView.
 */
public class ProductListPageBody extends LinearLayout implements View.OnClickListener, ShowModeImageView.ShowModeGridList {

    private static final String TAG = ProductListPageBody.class.getSimpleName();

    private PullToRequestView goodList;
    private ShowModeImageView showModes;
    private MainSearchBar searchGood;
    private NormalTextView salesCounts, newGoods;
    private PricesTextView goodPrices;
    private ProductListBaseAdapter listViewAdapter;
    /**
     * Drives the tab highlight switches in onClick and in drawer requests; goodPrices gets a
     * separate config of its own in initView.
     */
    private AllProductTabSelectedConfig tabConfig = new AllProductTabSelectedConfig();

    /**
     * Last query sent, and the one copied into a new adapter when the display mode changes; null
     * until the first sort or drawer request.
     */
    private ProductQuerier querier;
    /**
     * The price and transport filters stay 0 until a drawer condition arrives, and every later
     * query reuses them.
     */
    private int maxPrice;
    private int minPrice;
    private long transportStrategyId;
    private View mainView;
    private TextView selectedMode;
    /**
     * Marks which tab is active, so that a second click on the same tab does not run the same
     * query again.
     */
    private boolean salesSorting = false;
    private boolean timeSorting = false;
    /**
     * One-shot override: set before a programmatic sales click, it makes that click requery even
     * while sales is already active, and the click clears it again.
     */
    private boolean forceSalesSort = false;
    private TextView searchTv;
    private ImageView backIv;

    private ProductListPage productListPage;
    private ProductListPageAdapter productListPageAdapter;

    private OnRequestDrawerListener onRequestDrawerListener;

    /**
     * The constructor sets at most one of keyword and labels; the one left null is passed to every
     * querier as null.
     */
    private String keyword;
    private List<Long> labels;


    /**
     * Registers for drawer conditions at once, so filter requests reach this body before its view
     * is inflated.
     */
    public ProductListPageBody(ProductListPage productListPage, ProductListPageAdapter productListPageAdapter, Intent intent) {
        super(productListPage.getContext());
        this.productListPage = productListPage;
        this.productListPageAdapter = productListPageAdapter;
        this.productListPageAdapter.setOnRequestProductsListener(new MyRequestProductsListener());
        if (intent != null) {
            // If the intent carries both extras, only the keyword is read and the label ids are
            // ignored.
            if (intent.hasExtra("extra_keyword")) {
                keyword = intent.getStringExtra("extra_keyword");
            } else if (intent.hasExtra("extra_label_ids")) {
                // The list is created whenever the extra is present, so a null or empty id array
                // still gives an empty list rather than null.
                labels = new ArrayList<Long>();
                long[] labelIds = intent.getLongArrayExtra("extra_label_ids");
                if (labelIds != null && labelIds.length > 0) {
                    for (long labelId : labelIds) {
                        labels.add(labelId);
                    }
                }
            }
        }
    }

    /**
     * Carries state over when the display mode changes: the new adapter takes the old one's page
     * index, data and the current querier, so rows already loaded stay visible. With no adapter
     * yet, it starts at page 0 with an empty list. Any class other than ProductListViewAdapter
     * gives a grid adapter.
     */
    private ProductListBaseAdapter newAdapterInstanceWithCurrentAdapterStatus(Class<? extends ProductListBaseAdapter> clazz) {
        int currentPageIndex = 0;
        List<Product> dataList = new ArrayList<Product>();
        if (listViewAdapter != null) {
            currentPageIndex = listViewAdapter.getCurrentPageIndex();
            dataList = listViewAdapter.getData();
        }
        ProductListBaseAdapter retAdapter;
        if (clazz == ProductListViewAdapter.class) {
            retAdapter = new ProductListViewAdapter(goodList, productListPage);
        } else {
            retAdapter = new ProductGridViewAdapter(goodList, productListPage);
        }
        retAdapter.setOnItemClickListener(onItemClickListener);
        retAdapter.setEmptyRes(getContext(), "shopsdk_default_empty_search_result_img",
                "shopsdk_default_empty_search_result_tip");
        // querier may still be null here if no sort or drawer request has run.
        retAdapter.setQuerier(querier);
        retAdapter.setPageIndex(currentPageIndex);
        retAdapter.setData(dataList);
        return retAdapter;
    }

    @Override
    public void showListView() {
        listViewAdapter = newAdapterInstanceWithCurrentAdapterStatus(ProductListViewAdapter.class);
        goodList.setAdapter(listViewAdapter);
    }

    @Override
    public void showGridView() {
        listViewAdapter = newAdapterInstanceWithCurrentAdapterStatus(ProductGridViewAdapter.class);
        goodList.setAdapter(listViewAdapter);
    }

    /**
     * One shared listener, set on every adapter this body creates.
     */
    private ProductListBaseAdapter.OnItemClickListener onItemClickListener = new MyListItemClickListener();

    /**
     * A tap on a product only asks the host to close the drawer; the body does nothing else with
     * the tapped position.
     */
    private class MyListItemClickListener implements ProductListBaseAdapter.OnItemClickListener {
        @Override
        public void onItemClick(int position) {
            if (onRequestDrawerListener != null) {
                onRequestDrawerListener.onRequestDrawerClose();
            }
        }
    }

    /**
     * The mainView check keeps inflation and listener wiring to the first call; later calls reuse
     * the view but still run the sales click and toolbar fade below.
     */
    public View initView(final Context context) {
        if (mainView == null) {
            mainView = LayoutInflater.from(context).inflate(R.layout.shopsdk_default_tab_allproduct, null);

            backIv = (ImageView) mainView.findViewById(R.id.shopsdk_product_list_back);
            backIv.setVisibility(VISIBLE);
            backIv.setOnClickListener(this);

            goodList = (PullToRequestView) mainView.findViewById(R.id.shopsdk_tab_all_product_lv);
            // The first adapter gets no querier; its first query comes from the sales click at the
            // end of this method.
            listViewAdapter = new ProductListViewAdapter(goodList, productListPage);
            listViewAdapter.setOnItemClickListener(onItemClickListener);
            listViewAdapter.setEmptyRes(context, "shopsdk_default_empty_search_result_img",
                    "shopsdk_default_empty_search_result_tip");
            // 默认设置显示列表
            goodList.setAdapter(listViewAdapter);

            salesCounts = (NormalTextView) mainView.findViewById(R.id.salesCountsSelected);
            salesCounts.setOnClickListener(this);
            newGoods = (NormalTextView) mainView.findViewById(R.id.newGood);
            newGoods.setOnClickListener(this);
            goodPrices = (PricesTextView) mainView.findViewById(R.id.prices);
            goodPrices.setOnClickListener(new PricesRequest());
            // The price control gets its own config naming the other two tabs.
            goodPrices.setConfig(new AllProductTabSelectedConfig(newGoods, salesCounts));

            showModes = (ShowModeImageView) mainView.findViewById(R.id.showMode);
            showModes.setOnClickListener(this);
            showModes.setShowModeGridList(this);

            selectedMode = (TextView) mainView.findViewById(R.id.all_tab_filter);
            selectedMode.setOnClickListener(this);

            searchTv = (TextView) mainView.findViewById(R.id.shopsdk_all_product_search_tv);
            searchTv.setText(keyword);

            searchGood = (MainSearchBar) mainView.findViewById(R.id.main_toolbar);
            searchGood.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchOrderPage searchOrderPage = new SearchOrderPage(productListPage.getTheme());
                    Intent intent = new Intent();
                    // The search page's result comes back through the FakeActivity callback below,
                    // not through this intent.
                    intent.putExtra("extra_origin_page", 1);
                    searchOrderPage.showForResult(productListPage.getContext(), intent, new FakeActivity() {
                        @Override
                        public void onResult(HashMap<String, Object> data) {
                            super.onResult(data);
                            if (data == null || data.isEmpty()) {
                                // search cleared: drop the keyword and reload by sales
                                if (!TextUtils.isEmpty(keyword)) {
                                    keyword = null;
                                    // forceSalesSort must be set before performClick, because
                                    // sales is usually already active and the click would
                                    // otherwise be ignored.
                                    forceSalesSort = true;
                                    salesCounts.performClick();
                                    searchTv.setText("");
                                }
                            } else {
                                String keyWord = (String) data.get("extra_search_keyword");
                                // A null keyword, or the same keyword as now, returns without a
                                // new query.
                                if (keyWord == null || keyWord.equals(keyword)) {
                                    return;
                                }
                                keyword = keyWord;
                                searchTv.setText(keyword);
                                forceSalesSort = true;
                                salesCounts.performClick();
                            }
                        }
                    });
                }
            });
        }
        // Runs on every attach; it queries only when sales is not active yet or a force is
        // pending.
        salesCounts.performClick();
        fadeToolbarIn(context);
        return mainView;
    }

    /**
     * On API 19 and later the margin change below is animated with the fade transition. Margins
     * are 12 dp on the left, top and bottom and 24 dp on the right, converted to pixels. The cast
     * needs the search bar's parent to be a FrameLayout.
     */
    private void fadeToolbarIn(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Transition transition = FadeInTransition.createTransition();
            TransitionManager.beginDelayedTransition(searchGood, transition);
        }
        FrameLayout.LayoutParams lyo = (FrameLayout.LayoutParams) searchGood.getLayoutParams();
        int margin = ResHelper.dipToPx(context, 12);
        lyo.setMargins(margin, margin, margin * 2, margin);
        searchGood.showContent();
        searchGood.setLayoutParams(lyo);
    }

    /**
     * Price tab callbacks: each clears both other sort flags, so the next sales or newest click
     * requeries, then queries in the chosen direction.
     */
    class PricesRequest implements PricesTextView.PriceSelector {

        @Override
        public void onDesc(View view) {
            ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "PricesRequest", "onDesc");
            timeSorting = false;
            salesSorting = false;
            if (listViewAdapter != null) {
                querier = initPriceSortQuerier(PriceSort.DESC);
                listViewAdapter.queryProduct(querier);
            }
        }

        @Override
        public void onAsc(View view) {
            ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "PricesRequest", "onAsc");

            timeSorting = false;
            salesSorting = false;

            if (listViewAdapter != null) {
                querier = initPriceSortQuerier(PriceSort.ASC);
                listViewAdapter.queryProduct(querier);
            }
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * initView runs on every attach. The parent check stops a second addView, which Android
     * rejects for a view that already has a parent.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View view = initView(productListPage.getContext());
        if (view.getParent() == null) {
            addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.salesCountsSelected) {
            ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "onClick", "SalesSort clicked");
            // A repeated click on the active sales tab is ignored unless a search change forced
            // it.
            if (!salesSorting || forceSalesSort) {

                forceSalesSort = false;

                salesSorting = true;
                timeSorting = false;

                tabConfig.changeSales(newGoods, goodPrices);

                if (listViewAdapter != null) {
                    // The querier is rebuilt only when an adapter exists; otherwise nothing is
                    // stored or sent.
                    querier = initDefaultQuerier();
                    listViewAdapter.queryProduct(querier);
                }
            }
        } else if (viewId == R.id.newGood) {
            ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "onClick", "TimeSort clicked");
            // The newest tab has no force flag, so a repeated click never requeries.
            if (!timeSorting) {
                timeSorting = true;
                salesSorting = false;

                tabConfig.changeNew(salesCounts, goodPrices);

                if (listViewAdapter != null) {
                    querier = initTimeSortQuerier();
                    listViewAdapter.queryProduct(querier);
                }
            }
        } else if (viewId == R.id.showMode) {
            // Only logged here; the actual list/grid switch reaches this body through showListView
            // and showGridView.
            ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "onClick", "Shift showMode clicked");
        } else if (viewId == R.id.all_tab_filter) {
            if (onRequestDrawerListener != null) {
                onRequestDrawerListener.onRequestDrawerOpen();
            }
        } else if (viewId == R.id.shopsdk_product_list_back) {
            if (productListPage != null) {
                productListPage.finish();
            }
        }
    }


    /**
     * Builds the default querier, sorted by sales in descending order.
     */
    private ProductQuerier initDefaultQuerier() {
        // All three query builders pass the same filters and the same first two arguments; they
        // differ only in which of the three sorts is enabled.
        ProductQuerier querier = new ProductQuerier(20, 1, keyword,
                minPrice, maxPrice, transportStrategyId, labels, TimeSort.DISABLE,
                PriceSort.DISABLE, SalesSort.DESC);
        return querier;
    }

    private ProductQuerier initPriceSortQuerier(PriceSort priceSort) {
        ProductQuerier querier = new ProductQuerier(20, 1, keyword,
                minPrice, maxPrice, transportStrategyId, labels, TimeSort.DISABLE,
                priceSort, SalesSort.DISABLE);
        return querier;
    }

    private ProductQuerier initTimeSortQuerier() {
        ProductQuerier querier = new ProductQuerier(20, 1, keyword,
                minPrice, maxPrice, transportStrategyId, labels, TimeSort.DESC,
                PriceSort.DISABLE, SalesSort.DISABLE);
        return querier;
    }

    private SalesSort defaultSalesSortWithUI() {
        newGoods.reset();
        goodPrices.reset();
        return SalesSort.DESC;
    }

    private PriceSort priceSortWithUI(PriceSort priceSort) {
        salesCounts.reset();
        newGoods.reset();
        return priceSort;
    }

    private TimeSort defaultTimeSortWithUI() {
        salesCounts.reset();
        goodPrices.reset();
        return TimeSort.DESC;
    }

    /**
     * Clears the sort flags and the keyword, but keeps the labels and the drawer's price and
     * transport filters.
     */
    private void resetQueryConditions() {
        salesSorting = false;
        timeSorting = false;
        keyword = null;
        forceSalesSort = false;
    }

    /**
     * A null condition is ignored. Otherwise the filters are stored and a sales-sorted querier is
     * kept even with no adapter, so the next adapter built for a display mode switch carries it.
     * The keyword and labels stay as they were. Sales is marked active, so a later sales-tab click
     * will not repeat this query.
     */
    private class MyRequestProductsListener implements ProductListPageAdapter.OnRequestProductsListener {
        @Override
        public void onRequestProducts(DrawerCondition condition) {
            if (condition != null) {
                minPrice = condition.minPrice;
                maxPrice = condition.maxPrice;
                transportStrategyId = condition.transportStrategyId;

                querier = initDefaultQuerier();
                if (listViewAdapter != null) {
                    salesSorting = true;
                    timeSorting = false;
                    tabConfig.changeSales(newGoods, goodPrices);
                    listViewAdapter.queryProduct(querier);
                }
            }
        }
    }

    /**
     * Implemented by the host to open the drawer from the filter button and to close it when a
     * product is tapped.
     */
    public interface OnRequestDrawerListener {
        void onRequestDrawerOpen();

        void onRequestDrawerClose();
    }

    /**
     * May be left null; every call through it checks for null first.
     */
    public void setOnRequestDrawerListener(OnRequestDrawerListener listener) {
        this.onRequestDrawerListener = listener;
    }
}
