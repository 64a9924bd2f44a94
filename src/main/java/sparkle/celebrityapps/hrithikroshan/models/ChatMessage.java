/*
 * Holds one chat message's text, its author's display name and its author's id. Tests push it into
 * the database and cast list items back to it.
 */
package sparkle.celebrityapps.hrithikroshan.models;

/**
 * One chat message. It keeps the time it was made, in milliseconds.
 */
public class ChatMessage {

    private String messageText;
    private String messageUser;
    private String userId;
    private long messageTime;

    public ChatMessage(String messageText, String messageUser, String userId) {
        this.messageText = messageText;
        this.messageUser = messageUser;
        this.userId = userId;
        // Read from the wall clock once, at construction, and no setter changes it, so two
        // messages made in the same millisecond share a time.
        this.messageTime = System.currentTimeMillis();
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageUser() {
        return messageUser;
    }

    public String getUserId() {
        return userId;
    }

    public long getMessageTime() {
        return messageTime;
    }
}
