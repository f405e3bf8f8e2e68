// Stand-in for RongCloud's io.rong.message.TextMessage (closed SDK, not served): a text body.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private String content;

    public TextMessage(String content) { this.content = content; }

    public static TextMessage obtain(String text) { return new TextMessage(text); }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    @Override
    public String toString() { return content; }
}
