/*
 * Caches one comment row's avatar, name and text views for reuse.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.widget.ImageView;
import android.widget.TextView;

class Baby_Evaluation_Test_Holder {
	ImageView avatar;
	TextView userName;
	TextView commentText;
}
