/*
 * Builds EventRecord objects for each kind of analytics event, each with a numeric type code and a
 * string map of arguments, and turns records into JSON. Most builders pass the record through
 * EventStamper, which copies the session start time from SessionClock into the record's elapsed
 * field. toJson later writes that value as "sid" when it is positive. Device and app info is
 * gathered into the shared static commonArgs map, which is filled key by key across calls. The
 * value and duration fields use -1 to mean absent, and toJson leaves them out in that case.
 */
package app.event2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Process;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DeviceInfo;
import app.util.IpAddress;
import app.util.LocationFormat;
import util.ManifestMeta;
import app.util.TrackingParams;

public class EventFactory {

    // Device and app attributes, collected once and reused for later device info events
    private static ArrayMap<String, String> commonArgs= new ArrayMap<String, String>();

    /**
     * Process begin (1601) and end (1602) events carry only the current process id as "pid", plus
     * the stamped session start time.
     */
    public static EventRecord createProcessBeginEvent() {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put("pid", String.valueOf(Process.myPid()));
        return EventStamper.stampStartTime(new EventRecord(1601, null, args, -1, -1));
    }

    public static EventRecord createProcessEndEvent() {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put("pid", String.valueOf(Process.myPid()));
        return EventStamper.stampStartTime(new EventRecord(1602, null, args, -1, -1));
    }

    @Nullable
    public static EventRecord createCustomEvent(@NonNull String eventKey, @Nullable ArrayMap<String, String> args, int value, long duration) {
        // A null or empty key returns null and makes no event. Otherwise the record gets type
        // 65536, the key as content, and the given value and duration, where -1 means absent.
        if (eventKey != null && eventKey.length() > 0) {
            return EventStamper.stampStartTime(new EventRecord(65536, eventKey, args, value, duration));
        }
        return null;
    }

    /**
     * Builds a type 501 event that points at another record, using its type code as "eid" and its
     * content as "ekey". A null content leaves "ekey" out. The record is not stamped, so its
     * elapsed field stays 0 and toJson writes no "sid".
     */
    public static EventRecord createReferenceEvent(@NonNull EventRecord reference) {
        ArrayMap<String, String> args = new ArrayMap<>();
        putIfValid(args, "eid", String.valueOf(reference.getType()));
        putIfValid(args, "ekey", reference.getContent());
        return new EventRecord(501, null, args, -1, -1);
    }

    public static EventRecord createDeviceInfoEvent(@NonNull Context context) {
        // Each key is read from the device only while it is missing from commonArgs, so a value is
        // fetched once per process and then reused. A key whose getter returns null or "unknown"
        // stays missing and is read again on the next call.
        if (!commonArgs.containsKey("devAndroidId"))
            putIfValid(commonArgs, "devAndroidId", DeviceInfo.getAndroidId(context));
        if (!commonArgs.containsKey("devBrand"))
            putIfValid(commonArgs, "devBrand", DeviceInfo.getBrand());
        if (!commonArgs.containsKey("devIMEI"))
            putIfValid(commonArgs, "devIMEI", DeviceInfo.getImei(context));
        if (!commonArgs.containsKey("devIMSI"))
            putIfValid(commonArgs, "devIMSI", DeviceInfo.getImsi(context));
        if (!commonArgs.containsKey("devManuf"))
            putIfValid(commonArgs, "devManuf", DeviceInfo.getManufacturer());
        if (!commonArgs.containsKey("devModel"))
            putIfValid(commonArgs, "devModel", DeviceInfo.getModel());
        if (!commonArgs.containsKey("devName"))
            putIfValid(commonArgs, "devName", DeviceInfo.getDeviceName());
        if (!commonArgs.containsKey("devPhoneNum"))
            putIfValid(commonArgs, "devPhoneNum", DeviceInfo.getPhoneNumber(context));
        if (!commonArgs.containsKey("devScreen"))
            putIfValid(commonArgs, "devScreen", DeviceInfo.getScreenSize(context));
        if (!commonArgs.containsKey("devSerial"))
            putIfValid(commonArgs, "devSerial", DeviceInfo.getSerial());

        if (!commonArgs.containsKey("devSysLang"))
            putIfValid(commonArgs, "devSysLang", DeviceInfo.getSystemLanguage());
        if (!commonArgs.containsKey("devSysVer"))
            putIfValid(commonArgs, "devSysVer", DeviceInfo.getSystemVersion());

        if (!commonArgs.containsKey("appName"))
            putIfValid(commonArgs, "appName", DeviceInfo.getAppName(context));
        if (!commonArgs.containsKey("appPkg"))
            putIfValid(commonArgs, "appPkg", DeviceInfo.getPackageName(context));
        if (!commonArgs.containsKey("appChannel"))
            putIfValid(commonArgs, "appChannel", ManifestMeta.getMetaData(context, "SHWANALYTICS_CHANNEL"));

        if (!commonArgs.containsKey("sdkVer"))
            putIfValid(commonArgs, "sdkVer", "1.4.1");
        if (!commonArgs.containsKey("sdkVerCode"))
            putIfValid(commonArgs, "sdkVerCode", String.valueOf(35));

        if (!commonArgs.containsKey("devIp")) {
            putIfValid(commonArgs, "devIp", IpAddress.getIpAddress());
        }

        // The operator is looked up on every call, even when both operator keys are already
        // cached.
        DeviceInfo.MobileOperator operator = DeviceInfo.getMobileOperator(context);
        if (!commonArgs.containsKey("devMobOp"))
            putIfValid(commonArgs, "devMobOp", operator.name);
        if (!commonArgs.containsKey("devMobOpMNC"))
            putIfValid(commonArgs, "devMobOpMNC", operator.mnc);

        PackageInfo packageInfo = DeviceInfo.getPackageInfo(context);
        // Without package info, appVer and appVerCode stay missing and are tried again on the next
        // call.
        if (packageInfo != null) {
            if (!commonArgs.containsKey("appVer"))
                putIfValid(commonArgs, "appVer", packageInfo.versionName);
            if (!commonArgs.containsKey("appVerCode"))
                putIfValid(commonArgs, "appVerCode", String.valueOf(packageInfo.versionCode));
        }

        if (!commonArgs.containsKey("devWebViewInfo")) {
            putIfValid(commonArgs, "devWebViewInfo", DeviceInfo.getWebViewInfo(context));
        }

        // The map is copied, so later additions to commonArgs do not change this event. The extra
        // true argument makes needsSessionId return true. No start time is stamped here.
        return new EventRecord(1401, null, new ArrayMap<String, String>(commonArgs), -1, -1, true);
    }

    public static EventRecord createLocationEvent(@NonNull Location location) {
        ArrayMap<String, String> map = new ArrayMap<>(3);
        // Each number is formatted through LocationFormat. locProvider is left out when the
        // location has no provider. This event is not stamped with a start time.
        map.put("locAltitude", LocationFormat.formatDouble(location.getAltitude()));
        map.put("locLatitude", LocationFormat.formatDouble(location.getLatitude()));
        map.put("locLongitude", LocationFormat.formatDouble(location.getLongitude()));
        if (location.getProvider() != null) {
            map.put("locProvider", location.getProvider());
        }
        map.put("locAccuracy", LocationFormat.formatFloat(location.getAccuracy()));
        return new EventRecord(1301, null, map, -1, -1);
    }

    public static EventRecord createTypedEvent(int type) {
        // Builds a bare event of any type code, with no content, arguments, value or duration.
        return EventStamper.stampStartTime(new EventRecord(type, null, null, -1, -1));
    }

    public static EventRecord createPageViewEvent(@NonNull String actvity, @Nullable TrackingParams.ReferrerParams referrerParams) {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put("pid", String.valueOf(Process.myPid()));

        // Type 1101 uses the activity name as content. Referrer fields are added only when they
        // are non-null and not "unknown".
        if (referrerParams != null) {
            putIfValid(args, "referer", referrerParams.referer);
            putIfValid(args, "uid", referrerParams.uid);
        }

        return EventStamper.stampStartTime(new EventRecord(1101, actvity, args, -1, -1));
    }

    public static EventRecord createTimedActionEvent(@NonNull String eventKey, @Nullable TrackingParams.UserParams userParams) {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put("pid", String.valueOf(Process.myPid()));

        if (userParams != null) {
            putIfValid(args, "uid", userParams.uid);
        }

        // Duration comes from userParams, or is -1 (absent) when there are none.
        return EventStamper.stampStartTime(new EventRecord(1102, eventKey, args, -1, userParams != null ? userParams.duration : -1));
    }

    public static EventRecord createSessionStartEvent() {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put("pid", String.valueOf(Process.myPid()));

        // Session start (1001) and end (1002) events, like the process events, carry only the pid.
        return EventStamper.stampStartTime(new EventRecord(1001, null, args, -1, -1));
    }

    public static EventRecord createSessionEndEvent() {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put("pid", String.valueOf(Process.myPid()));

        return EventStamper.stampStartTime(new EventRecord(1002, null, args, -1, -1));
    }

    public static EventRecord createErrorEvent(@NonNull Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        String stacks = stringWriter.toString();

        // Caps the trace at 10000 characters and the message at 500. For example, a
        // 12000-character trace keeps only its first 10000.
        if (stacks.length() > 10000) {
            stacks = stacks.substring(0, 10000);
        }

        String message = throwable.getMessage();
        if (message != null && message.length() > 500) {
            message = message.substring(0, 500);
        }

        ArrayMap<String, String> args = new ArrayMap<>(2);
        args.put("exceptionStacks", stacks);
        // A throwable with no message gets no exceptionMsg key. Its simple class name serves as
        // both the content and exceptionType.
        if (message != null) {
            args.put("exceptionMsg", message);
        }
        args.put("exceptionType", throwable.getClass().getSimpleName());

        return EventStamper.stampStartTime(new EventRecord(500, throwable.getClass().getSimpleName(), args, -1, -1));
    }

    public static EventRecord createH5Event(@NonNull JSONObject h5data) {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        // The whole JSON object is stored as a single string argument under "h5".
        args.put("h5", h5data.toString());
        return EventStamper.stampStartTime(new EventRecord(1501, null, args, -1, -1));
    }

    // Skips null keys, null values and values reported as "unknown"
    private static void putIfValid(ArrayMap<String, String> args, String key, String value) {
        if (key != null && value != null && !"unknown".equals(value)) {
            args.put(key, value);
        }
    }

    @Nullable
    public static JSONObject toJson(EventRecord record) {
        JSONObject json = new JSONObject();
        try {
            // eid is the type code, ekey the content, and etime the creation time in millis.
            // JSONObject.put with a null value drops the key, so a record without content has no
            // ekey.
            json.put("eid", record.getType())
                    .put("ekey", record.getContent())
                    .put("etime", record.getTimestamp());
            if (record.getValue() != -1) {
                json.put("eval", record.getValue());
            }
            if (record.getDuration() != -1) {
                json.put("edur", record.getDuration());
            }
            if (record.getArgs() != null) {
                JSONObject jsonEventArgs = new JSONObject();
                for (Map.Entry<String, String> entry :
                        record.getArgs().entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with a null or empty key or value are dropped from eargs.
                    if (key != null && key.length() > 0 && value != null && value.length() > 0) {
                        jsonEventArgs.put(key, value);
                    }
                }
                json.put("eargs", jsonEventArgs);
            }

            // Any JSONException makes the method return null rather than a partial object.
            return EventStamper.putSessionId(record, json);
        } catch (JSONException ignored) {
        }
        return null;
    }

    /**
     * Links records to SessionClock: stampStartTime stores the session start time in the record's
     * elapsed field, and putSessionId writes that value back out as "sid".
     */
    static class EventStamper {

        public static EventRecord stampStartTime(EventRecord record) {
            record.setElapsed(SessionClock.getStartTime());
            return record;
        }

        public static JSONObject putSessionId(EventRecord record, JSONObject json) throws JSONException {
            // Elapsed is 0 when the record was never stamped or the clock was never reset, and in
            // that case "sid" is omitted.
            if (SessionClock.isPositive(record.getElapsed())) {
                json.put("sid", record.getElapsed());
            }
            return json;
        }

    }
}
