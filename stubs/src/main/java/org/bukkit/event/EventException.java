// Stand-in for Paper 1.21.10 API: EventException.
package org.bukkit.event;

public class EventException extends Exception {
    public EventException(Throwable cause) {
        super(cause);
    }
}
