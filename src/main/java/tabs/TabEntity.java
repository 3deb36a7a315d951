package tabs;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of NetCommonTabLayout: a CustomTabEntity whose icon is an image address.
 */
public interface TabEntity extends CustomTabEntity {

    String getTabNetImg();
}
