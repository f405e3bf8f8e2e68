/*
 * Caches the single ImageView of one image row for reuse.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.widget.ImageView;

class Fragment_SY_JH_Test_1_Holder{
	
	ImageView image;
	
}
