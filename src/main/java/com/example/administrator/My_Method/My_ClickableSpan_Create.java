/*
 * Abstract ClickableSpan that makes the name after the last "//@" marker in a forwarded text
 * clickable. Subclasses supply onClick and updateDrawState. set_my_clickablespan_create sets this
 * span on matches of that name, puts the text in a TextView, and returns a
 * My_ClickableSpan_Create_Nature of the str argument and the text before the marker. On any
 * exception it shows the raw text and pairs str with the whole string instead.
 */
package com.example.administrator.My_Method;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.Nature.My_ClickableSpan_Create_Nature;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class My_ClickableSpan_Create extends ClickableSpan
{
    private List<My_ClickableSpan_Create_Nature> list = new ArrayList<>();

    public List<My_ClickableSpan_Create_Nature> getList()
    {
        return list;
    }

    //点击
    @Override
    public abstract void onClick(View widget);

    //文字颜色
    @Override
    public abstract void updateDrawState(TextPaint ds);

    public My_ClickableSpan_Create_Nature set_my_clickablespan_create(String string, TextView textView,String str)
    {
        My_ClickableSpan_Create_Nature my_clickablespan_create_nature = null;
        try
        {

            String s = "//@";
            // Text before the last "//@"; without a marker, lastIndexOf gives -1, substring throws
            // and control goes to the catch branch.
            String string1 = string.substring(0, string.lastIndexOf(s));


            //转发内容
            SpannableString spannableString = new SpannableString(string);


            // The name runs from just after "//" to the first colon after the marker, e.g.
            // "hi//@Tom: ok" yields "@Tom"; quoting makes any regex characters in it literal, and
            // a missing colon throws into the catch.
            Pattern p = Pattern.compile(Pattern.quote(string.substring(string.lastIndexOf(s) + 2, string.indexOf(":",string.lastIndexOf(s) + 2))));
            Matcher m = p.matcher(string);

            while (m.find())
            {
                spannableString.setSpan(this, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                // LinkMovementMethod routes taps on the span to the subclass's onClick.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            my_clickablespan_create_nature = new My_ClickableSpan_Create_Nature(str,string1);
        } catch (Exception e)
        {
            e.printStackTrace();
            //主内容在主页面显示
            textView.setText(string);

            my_clickablespan_create_nature = new My_ClickableSpan_Create_Nature(str,string);
        }
        return my_clickablespan_create_nature;
    }

}
