// Stand-in for RongCloud's io.rong.imlib.model.MessageContent (closed SDK, not served): base of
// message bodies.
package io.rong.imlib.model;

public abstract class MessageContent {
}
