/*
 * Plain holder for one chat message's role and text; BNBackgroundMessenger maps POST to "user" and
 * any other role to "assistant".
 */
package com.hn.commons;

public class ChatMessage {

    public enum MessageType {POST, RECEIVE};
    public MessageType role;
    public String content;

    public ChatMessage(MessageType role, String content) {
        this.role = role;
        this.content = content;
    }
    public String getContent() {
        return content;
    }
    public MessageType getRole() {
        return role;
    }
}
