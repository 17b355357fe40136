package com.branotor.owner;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * One owner-log entry; time is the server's time of day when it was made.
 */
public record OwnerLog(String time, String player, String event) {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    public static OwnerLog of(String player, String event) {
        // Only the time of day is stored, so entries from different days look alike. The file log
        // adds the date.
        return new OwnerLog(LocalTime.now().format(TIME), player, event);
    }
}
