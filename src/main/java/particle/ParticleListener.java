package particle;

/**
 * Told when a particle of HiPraiseAnimationView has finished its flight.
 */
public interface ParticleListener {

    default void onAnimationEnd() {
    }
}
