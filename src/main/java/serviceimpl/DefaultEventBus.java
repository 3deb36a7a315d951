package serviceimpl;

import event.ErrorEvent;
import service.EventBus;

/**
 * Posts the update's events on the app's EventBus, where its screens subscribe.
 */
public class DefaultEventBus implements EventBus {

    @Override
    public void post(ErrorEvent event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
