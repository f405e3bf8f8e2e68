/*
 * Fills a grid of recommended dream plans, one image tile per Zm_ReComment. A tile whose url is
 * null or empty is padding: it shows the fixed zm_recomment_null drawable and has no tap action. A
 * real tile loads its url with the options given by the caller. A tap on a real tile starts
 * Fragment_SY_ZM_Test_Test with that item's plid.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.Fm_Sy.Fragment_SY_ZM_Test_Test;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.Nature.Nature_Sy.Zm_ReComment;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 造梦计划精品推荐 grid of the old rounds tab (Fragment_Sy_Zm_buttom_0): one image tile per
 * recommended plan; a blank entry (padding) shows the empty tile and does nothing; a tap opens that
 * plan's detail (extra "plid").
 */
public class Fragment_Sy_Zm_buttom_0_Test_Zm_ReComment_Ada extends My_Common_Ada<Zm_ReComment> {

    /**
     * Display options for Universal Image Loader, passed in by the list's owner and used for every
     * tile with a url.
     */
    private DisplayImageOptions options;

    public Fragment_Sy_Zm_buttom_0_Test_Zm_ReComment_Ada(Context context, List<Zm_ReComment> list, DisplayImageOptions options) {
        super(context, list, R.layout.sy_vp_fm_0_test);
        this.options = options;
    }

    @Override
    public void convert(My_Common_Holder holder, final Zm_ReComment item, int position) {
        // Null is checked before equals, so an item without a url never throws. Such a tile gets
        // the placeholder image and a null click listener, so it has no tap action.
        if (item.getUrl() == null || item.getUrl().equals("")) {
            holder.setImageResource(R.id.sy_vp_fm_0_iv, R.drawable.zm_recomment_null)
                    .setOnClickListener(R.id.sy_vp_fm_0_iv, null);
        } else {
            holder.setImageLoader(R.id.sy_vp_fm_0_iv, item.getUrl(), options)
                    .setOnClickListener(R.id.sy_vp_fm_0_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is final so the anonymous listener can read its plid when
                            // the tile is tapped.
                            context.startActivity(new Intent(context, Fragment_SY_ZM_Test_Test.class).putExtra("plid", item.getPlid()));
                        }
                    });
        }
    }
}
