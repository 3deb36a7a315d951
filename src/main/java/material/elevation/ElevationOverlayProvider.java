/*
 * Computes the colour a surface should show at an elevation by blending an overlay colour into it,
 * plus a faint accent tint, with a strength that grows logarithmically with elevation in dp. The
 * settings come either from the theme attributes of a Context or from explicit arguments, and they
 * are final after construction. overlayIfNeeded is the gate: it calls compositeOverlay only when
 * the enabled flag is set and the background, ignoring its alpha, equals the surface colour.
 * getSurfaceOverlayColor feeds the surface colour itself through that gate, and
 * calculateOverlayAlpha supplies the blend fraction that compositeOverlay uses.
 */
package material.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import app.res3.AttrIds;

import theme.ThemeAttributes;

import color.ColorAttributes;

public class ElevationOverlayProvider {
  /**
   * Fixed accent alpha: 255 * 0.02 = 5.1, which rounds to 5 out of 255.
   */
  private static final int OVERLAY_ACCENT_COLOR_ALPHA = Math.round(255 * 0.02f);

  /**
   * Despite its name, this holds the enabled flag that isEnabled returns and that overlayIfNeeded
   * checks.
   */
  private final boolean overlayAlpha;
  private final int overlayColor;
  private final int accentColor;
  private final int surfaceColor;
  private final float displayDensity;

  public ElevationOverlayProvider(@NonNull Context context) {
    // Each attribute falls back to a default when the theme lacks it: false for the flag and 0 for
    // every colour.
    boolean elevationOverlayEnabled =
        ThemeAttributes.getBoolean(
            context, AttrIds.elevationOverlayEnabled, false);
    int elevationOverlayColor = ColorAttributes.getColor(context, AttrIds.elevationOverlayColor, 0);
    int elevationOverlayAccentColor =
        ColorAttributes.getColor(context, AttrIds.elevationOverlayAccentColor, 0);
    int colorSurface = ColorAttributes.getColor(context, AttrIds.colorSurface, 0);
    // Density converts the pixel elevations passed to the methods into dp inside
    // calculateOverlayAlpha.
    float displayDensity = context.getResources().getDisplayMetrics().density;

    this.overlayAlpha = elevationOverlayEnabled;
    this.overlayColor = elevationOverlayColor;
    this.accentColor = elevationOverlayAccentColor;
    this.surfaceColor = colorSurface;
    this.displayDensity = displayDensity;
  }

  public ElevationOverlayProvider(boolean overlayAlpha, @ColorInt int overlayColor, @ColorInt int accentColor, @ColorInt int surfaceColor, float displayDensity) {
    this.overlayAlpha = overlayAlpha;
    this.overlayColor = overlayColor;
    this.accentColor = accentColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }

  /**
   * Alpha is forced to 255 before comparing, so a background matches regardless of its own alpha.
   * A surfaceColor whose alpha is not 255 can therefore never match.
   */
  private boolean isSurfaceColor(@ColorInt int color) {
    return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
  }

  @ColorInt
  public int compositeOverlay(@ColorInt int backgroundColor, float elevation) {
    float alphaBasedOnElevation = calculateOverlayAlpha(elevation);
    int alpha = Color.alpha(backgroundColor);
    int colorWithOverlay =
        ColorAttributes.blendColors(ColorUtils.setAlphaComponent(backgroundColor, 255), overlayColor, alphaBasedOnElevation);
    // The accent tint is skipped at zero elevation and when the accent is fully transparent (0).
    if (alphaBasedOnElevation > 0.0f && accentColor != Color.TRANSPARENT) {
      colorWithOverlay =
          ColorAttributes.compositeColors(
              colorWithOverlay,
              ColorUtils.setAlphaComponent(accentColor, OVERLAY_ACCENT_COLOR_ALPHA));
    }
    // Putting back the alpha read before blending keeps a translucent background exactly as
    // translucent as it was.
    return ColorUtils.setAlphaComponent(colorWithOverlay, alpha);
  }

  /**
   * Returns 0 when elevation or density is not positive. Otherwise, for example, elevation 8 at
   * density 2 gives 4 dp, log1p(4) ≈ 1.609, which times 4.5 plus 2 is about 9.24, so the result is
   * 0.0924. The cap of 1 needs amount 100, which is reached only at an enormous dp.
   */
  public float calculateOverlayAlpha(float elevation) {
    if (displayDensity <= 0 || elevation <= 0) {
      return 0f;
    }
    float dp = elevation / displayDensity;
    float amount = (float) Math.log1p(dp) * 4.5f + 2f;
    return Math.min(amount / 100f, 1f);
  }

  @ColorInt
  public int overlayIfNeeded(@ColorInt int backgroundColor, float height) {
    // Both conditions must hold; otherwise the input colour is returned unchanged.
    boolean shouldOverlay = overlayAlpha && isSurfaceColor(backgroundColor);
    return shouldOverlay ? compositeOverlay(backgroundColor, height) : backgroundColor;
  }

  @ColorInt
  public int getSurfaceOverlayColor(float elevation) {
    return overlayIfNeeded(surfaceColor, elevation);
  }

  public boolean isEnabled() {
    return overlayAlpha;
  }
}
