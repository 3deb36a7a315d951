/*
 * Blends two packed ARGB colors by a fraction f. Each 8-bit channel is unpacked to the range 0..1.
 * Red, green and blue go through linearize, are interpolated with MathUtils.lerpFloat, and come
 * back through delinearize. Alpha is interpolated directly. The result is repacked into one int.
 */
package app.animation.util;

public class ColorUtils2 {

  /**
   * Turns a gamma-encoded sRGB channel in 0..1 into linear light: a straight scale below the
   * threshold, a power curve above it. For example, 0.5 becomes about 0.214.
   */
  private static float linearize(float a) {
    return a <= 0.04045f ? a / 12.92f : (float) Math.pow((a + 0.055f) / 1.055f, 2.4f);
  }

  /**
   * Reverses linearize, so a channel passed through both returns to about its starting value.
   */
  private static float delinearize(float a) {
    return a <= 0.0031308f ? a * 12.92f : (float) (1.055f * Math.pow(a, 1.0f / 2.4f) - 0.055f);
  }

  public static int blendColor(float f, int startColor,int endColor){
    // 起始颜色
    float startA = ((startColor >> 24) & 0xff) / 255.0f;
    float startR = ((startColor >> 16) & 0xff) / 255.0f;
    float startG = ((startColor >> 8) & 0xff) / 255.0f;
    float startB = ((startColor >> 0) & 0xff) / 255.0f;

    // 到达颜色
    float endA = ((endColor >> 24) & 0xff) / 255.0f;
    float endR = ((endColor >> 16) & 0xff) / 255.0f;
    float endG = ((endColor >> 8) & 0xff) / 255.0f;
    float endB = ((endColor >> 0) & 0xff) / 255.0f;

    // 线性插值颜色
    startR = linearize(startR);
    startG = linearize(startG);
    startB = linearize(startB);
    endR = linearize(endR);
    endG = linearize(endG);
    endB = linearize(endB);
    // Interpolating in linear light changes the midpoint. Black to white at f = 0.5 gives linear
    // 0.5, which delinearizes to about 0.735, so each channel becomes 188 rather than 128.
    float a = MathUtils.lerpFloat(startA, endA, f);
    float r = MathUtils.lerpFloat(startR, endR, f);
    float g = MathUtils.lerpFloat(startG, endG, f);
    float b = MathUtils.lerpFloat(startB, endB, f);
    r = delinearize(r);
    g = delinearize(g);
    b = delinearize(b);

    // Each channel is rounded back to 0..255 and shifted into its byte. Alpha fills the top byte,
    // so an opaque result is a negative int.
    return (Math.round(a * 255) << 24) |
        (Math.round(r * 255) << 16) |
        (Math.round(g * 255) << 8) |
        Math.round(b * 255);
  }

}
