package audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/**
 * Where the sound goes: the reading screen mixes the background music into the recording only
 * when it plays through something other than the phone's own speaker and earpiece.
 */
public class AudioRouteUtils {

    /**
     * True when an output device other than the built-in speaker or earpiece is connected
     * (headphones, a USB or Bluetooth device, a line out, HDMI ...).
     */
    public static boolean hasExternalOutput(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE:
                case AudioDeviceInfo.TYPE_TELEPHONY:
                case AudioDeviceInfo.TYPE_UNKNOWN:
                    break;
                default:
                    return true;
            }
        }
        return false;
    }
}
