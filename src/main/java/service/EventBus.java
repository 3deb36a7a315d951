package service;

import event.ErrorEvent;

/**
 * Carries the update's events to whoever listens for them.
 */
public interface EventBus {

    void post(ErrorEvent event);
}
