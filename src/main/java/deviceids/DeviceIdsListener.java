package deviceids;

/**
 * Receives the device identifiers that OaidHelper collected, joined in one string.
 */
public interface DeviceIdsListener {
    void onIdsReceived(String ids);
}
