/*
 * Plain text message content. The public constructor stores the text and tags the type as text,
 * and received text never needs an automatic download.
 */
package cn.jpush.im.android.api.content;

import cn.jmessage.support.google.gson.annotations.Expose;
import cn.jpush.im.android.api.enums.ContentType;

public class TextContent extends MessageContent {
	private static final String TAG = "".intern();
	
	@Expose
	private String text;
    
	protected TextContent(){}
    public TextContent(String text){
    	this.text = text;
    	this.contentType = ContentType.text;
    }
    public String getText(){
    	return text;
    }
    
    @Override
    public boolean needAutoDownloadWhenRecv() {
    	return false;
    }
}
