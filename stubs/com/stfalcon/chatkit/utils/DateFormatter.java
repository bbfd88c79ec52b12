// Stand-in for ChatKit's DateFormatter: how the chat list writes a message's date.
package com.stfalcon.chatkit.utils;

import java.util.Date;

public final class DateFormatter {

    private DateFormatter() {
    }

    public interface Formatter {
        String format(Date date);
    }
}
