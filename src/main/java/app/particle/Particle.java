package app.particle;

import android.graphics.Bitmap;

import java.util.Random;

import render.ParticleSource;

/**
 * Holds a bitmap, a scale and random timing values in milliseconds. duration is drawn from [2000,
 * 2500] and timeElapsed starts at 0.
 */
public class Particle implements ParticleSource {
    public long lifetime;
    public long duration;
    public long timeElapsed;

    public float scaleX = 1;
    public float scaleY = 1;

    protected Bitmap bitmap;

    public Particle(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.duration = RandomUtils.randomInRange(2500, 2000);
        long randomValue = new Random().nextInt((int) duration);
        // nextInt gives 0 to duration-1 and the modulus maps that to 0 to duration-500, so
        // lifetime lies in [500, duration].
        this.lifetime = randomValue % (duration - 500 + 1L) + 500;
    }
}
