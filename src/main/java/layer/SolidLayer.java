/*
 * Layer that fills a rectangle of the model's solid width and height with its solid color. The
 * alpha combines the color's own alpha, the transform opacity and the parent alpha. The
 * rectangle's four corners are mapped through the parent matrix and drawn as a closed path. A
 * color filter can be attached through addValueCallback and is applied on each draw.
 */
package layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import app.lottie.ValueCallback2;

import com.airbnb.lottie.LottieProperty;

import keyframe.BaseKeyframeAnimation;
import keyframe.ValueCallbackKeyframeAnimation;

public class SolidLayer extends BaseLayer {
  private final RectF rect = new RectF();
  private final Paint paint;
  private final float[] points = new float[8];
  private final Path path = new Path();
  private final LayerModel layerModel;
  @Nullable
  private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  SolidLayer(com.airbnb.lottie.LottieDrawable lottieDrawable, LayerModel layerModel) {
    super(lottieDrawable, layerModel);
    this.layerModel = layerModel;
    paint = new Paint();
    // drawLayer sets the alpha on every frame, so whatever alpha the paint holds from construction
    // is replaced before anything is drawn.
    paint.setAlpha(0);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(layerModel.getSolidColor());
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix) {
    super.getBounds(outBounds, parentMatrix);
    // The solid rectangle is mapped through boundsMatrix after super.getBounds and replaces
    // outBounds entirely.
    rect.set(0, 0, layerModel.getSolidWidth(), layerModel.getSolidHeight());
    boundsMatrix.mapRect(rect);
    outBounds.set(rect);
  }

  @Override public <T> void addValueCallback(
      T property, @Nullable ValueCallback2<T> callback) {
    super.addValueCallback(property, callback);
    // Only COLOR_FILTER is handled here. A null callback clears the filter animation; otherwise
    // the callback is wrapped so its value is read at draw time.
    if (property == LottieProperty.COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackKeyframeAnimation<ColorFilter, ColorFilter>(callback);
      }

    }
  }

  @Override
  public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // A fully transparent solid color draws nothing, whatever the parent alpha or opacity.
    int alpha = (Color.alpha(layerModel.getSolidColor()));
    if (alpha == 0) {
      return;
    }

    float opacity = alpha / 255f;
    // Opacity runs from 0 to 100. Example: color alpha 255, opacity 50 and parentAlpha 255 give 1
    // * (1.0 * 50 / 100) * 255 = 127.5, which becomes 127 after the int cast.
    int color = (int) (parentAlpha / 255f * (opacity * transform.getOpacity().getValue() / 100f) * 255);
    paint.setAlpha(color);

    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    // Drawing is skipped when the combined alpha truncates to 0.
    if (color > 0) {
      points[0] = 0;
      points[1] = 0;
      points[2] = layerModel.getSolidWidth();
      points[3] = 0;
      points[4] = layerModel.getSolidWidth();
      points[5] = layerModel.getSolidHeight();
      points[6] = 0;
      points[7] = layerModel.getSolidHeight();
      // The corners are mapped one by one rather than as a RectF, so rotation or skew in
      // parentMatrix yields the true quadrilateral instead of an axis-aligned box.
      parentMatrix.mapPoints(points);

      path.reset();
      path.moveTo(points[0], points[1]);
      path.lineTo(points[2], points[3]);
      path.lineTo(points[4], points[5]);
      path.lineTo(points[6], points[7]);
      path.lineTo(points[0], points[1]);
      path.close();

      canvas.drawPath(path, paint);
    }
  }
}
