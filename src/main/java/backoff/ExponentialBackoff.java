/*
 * Computes retry delays that grow by a fixed multiplier per attempt, optionally shifted by random
 * jitter, then clamped between minDelay and maxDelay. Each nextDelay call uses up one attempt,
 * reset restarts the sequence, and the setters return this for chaining.
 */
package backoff;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * 指数退避实现，可带随机抖动。
 */
public class ExponentialBackoff {

    private int attempt;
    private long minDelay = 100;
    private long maxDelay = 10000;
    private int multiplier = 2;
    private double jitter;

    public long nextDelay() {
        // attempt is read before it is incremented, so the first call uses power 0; with defaults
        // the third call gives 100 * 2^2 = 400 before jitter.
        BigInteger power = BigInteger.valueOf(multiplier).pow(attempt++);
        BigInteger delay = BigInteger.valueOf(minDelay).multiply(power);
        if (jitter != 0) {
            double factor = Math.random();
            BigInteger jitter = BigDecimal.valueOf(factor).multiply(BigDecimal.valueOf(this.jitter)).multiply(new BigDecimal(delay)).toBigInteger();
            // The same random factor scales the jitter and picks its sign: an even first decimal
            // digit subtracts it, an odd one adds it.
            boolean plus = (int)Math.floor(factor * 10) % 2 == 0;
            if (plus) {
                delay = delay.subtract(jitter);
            } else {
                delay = delay.add(jitter);
            }
        }
        BigInteger maxDelay = BigInteger.valueOf(this.maxDelay);
        BigInteger minDelay = BigInteger.valueOf(this.minDelay);

        // BigInteger avoids overflow for large powers, and after clamping the value fits a long.
        return delay.min(maxDelay).max(minDelay).longValue();
    }

    public int getAttempt() {
        return attempt;
    }

    public void reset() {
        this.attempt = 0;
    }

    public ExponentialBackoff setJitter(double jitter) {
        // The negated comparisons also reject NaN.
        if (!(jitter >= 0) || !(jitter < 1.0)) {
            throw new IllegalArgumentException("jitter must be between 0 and 1");
        }
        this.jitter = jitter;
        return this;
    }

    public ExponentialBackoff setMaxDelay(long maxDelay) {
        this.maxDelay = maxDelay;
        return this;
    }

    public ExponentialBackoff setMinDelay(long minDelay) {
        this.minDelay = minDelay;
        return this;
    }

}
