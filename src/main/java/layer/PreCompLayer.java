/*
 * Layer that draws a group of shapes by wrapping the layer model's shapes in one container
 * content. It forwards bounds, drawing and key-path lookups to that container. The base class
 * supplies the transform and alpha; this class adds only the container's work.
 */
package layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import model.KeyPath;

import shape.ShapeGroup;

import java.util.Collections;
import java.util.List;

public class PreCompLayer extends BaseLayer {

  private final content.CompositionLayer container;

  PreCompLayer(com.airbnb.lottie.LottieDrawable lottieDrawable, LayerModel layerModel) {
    super(lottieDrawable, layerModel);

    // The container is built once from the model's shapes. setContents with two empty lists gives
    // it no sibling contents before or after.
    container = new content.CompositionLayer(lottieDrawable, this, new ShapeGroup("__container", layerModel.getShapes()));
    container.setContents(Collections.emptyList(), Collections.emptyList());
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix) {
    super.getBounds(outBounds, parentMatrix);
    // super.getBounds runs first, then the container writes its own bounds into outBounds using
    // boundsMatrix.
    container.getBounds(outBounds, boundsMatrix);
  }

  @Override
  void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    container.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  protected void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    container.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
  }
}
