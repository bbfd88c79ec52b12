// Stand-in for ChatKit's IMessage: what the chat list needs of a message, its id and whether the
// signed-in user sent it (which picks the outgoing holder).
package com.stfalcon.chatkit.commons.models;

/**
 * ChatKit's IMessage has text, user and date getters instead of isOutgoing; there the side comes
 * from the adapter's sender id.
 */
public interface IMessage {
    String getId();

    boolean isOutgoing();
}
