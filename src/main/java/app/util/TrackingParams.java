package app.util;

/** Extra values that page-view and timed-action analytics events carry. */
public final class TrackingParams {

    private TrackingParams() {
    }

    /** Where a page view came from: the referring page and the user. */
    public static class ReferrerParams {
        public String referer;
        public String uid;

        public ReferrerParams(String referer, String uid) {
            this.referer = referer;
            this.uid = uid;
        }
    }

    /** The user of a timed action and how long it took, in milliseconds. */
    public static class UserParams {
        public String uid;
        public long duration;

        public UserParams(String uid, long duration) {
            this.uid = uid;
            this.duration = duration;
        }
    }
}
