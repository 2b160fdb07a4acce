/*
 * The contract each server event implements: an id, a display name, start, stop and a running
 * flag.
 */
package ua.pelrofen.omnix.modules.events.api;

public interface ServerEvent {
    String getId();
    String getDisplayName();
    void start();
    void stop();
    boolean isRunning();
}
