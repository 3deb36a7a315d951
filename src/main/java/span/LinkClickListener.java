package span;

/**
 * Told when a link span built by AgreementSpanHelper is tapped.
 */
public interface LinkClickListener {
    void openLink(String url);
}
