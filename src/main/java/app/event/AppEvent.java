/*
 * Names the app lifecycle and playback events; each constant carries a string identical to its own
 * name, which getValue returns.
 */
package app.event;

public enum AppEvent {
    startApp("startApp"),// 打开应用
    stopApp("stopApp"),// 关闭应用
    active("active"),// 应用激活
    inactive("inactive"),
    startPlay("startPlay"),
    stopPlay("stopPlay"),
    startPlayAudio("startPlayAudio"),
    stopPlayAudio("stopPlayAudio");

    private final String value;

    AppEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
