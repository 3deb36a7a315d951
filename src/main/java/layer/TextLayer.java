/*
 * Layer that draws animated text either from font glyph shapes stored in the composition or with a
 * typeface, chosen by the drawable's useTextGlyphs flag. The constructor registers the text
 * animation and any optional fill color, stroke color, stroke width and tracking animations, each
 * of which notifies this layer on updates. drawLayer reads the current text document and sets both
 * paints' color, alpha and stroke width. One of the two text routines then draws character by
 * character, translating the canvas after each one. The canvas is saved and restored around the
 * whole pass, so those translations stay local to this layer.
 */
package layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

import app.animation.util.PathUtils;

import app.lottie.ValueCallback2;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.TextDelegate;

import content.CompositionLayer;

import keyframe.BaseKeyframeAnimation;
import keyframe.TextKeyframeAnimation;

import model.Font;
import model.FontCharacter;
import model.TextDocument;

import animatable.AnimatableTextProperties;

import shape.ShapeGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLayer extends BaseLayer {
  /**
   * One-character scratch array reused for drawText and measureText, so no array is allocated per
   * character.
   */
  private final char[] charBuffer = new char[1];
  private final RectF rect = new RectF();
  private final Matrix matrix = new Matrix();
  private final LottieDrawable lottieDrawable;
  private final LottieComposition composition;
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
    {
      setStyle(Style.FILL);
    }
  };
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
    {
      setStyle(Style.STROKE);
    }
  };
  private final TextKeyframeAnimation textAnimation;
  /**
   * Shape contents are built per glyph on first use and reused on later frames, keyed by
   * FontCharacter.
   */
  private final Map<FontCharacter, List<CompositionLayer>> glyphCache = new HashMap<>();
  /**
   * The optional animations stay null when the model lacks that property; drawing then falls back
   * to the text document's static values.
   */
  @Nullable
  private BaseKeyframeAnimation<Integer, Integer> fillColorAnimation;
  @Nullable
  private BaseKeyframeAnimation<Integer, Integer> strokeColorAnimation;
  @Nullable
  private BaseKeyframeAnimation<Float, Float> strokeWidthAnimation;
  @Nullable private BaseKeyframeAnimation<Float, Float> trackingAnimation;

  TextLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
    super(lottieDrawable, layerModel);
    this.lottieDrawable = lottieDrawable;
    composition = layerModel.getComposition();
    // The text animation is always created and registered; it yields the TextDocument that
    // drawLayer reads.
    textAnimation = layerModel.getText().createAnimation();
    textAnimation.addUpdateListener(this);
    addAnimation(textAnimation);

    AnimatableTextProperties animatableTextProperties = layerModel.getTextProperties();
    // Each optional property gets an animation only when present, and addUpdateListener(this)
    // makes its value changes notify this layer.
    if (animatableTextProperties != null && animatableTextProperties.color != null) {
      fillColorAnimation = animatableTextProperties.color.createAnimation();
      fillColorAnimation.addUpdateListener(this);
      addAnimation(fillColorAnimation);
    }
    if (animatableTextProperties != null && animatableTextProperties.stroke != null) {
      strokeColorAnimation = animatableTextProperties.stroke.createAnimation();
      strokeColorAnimation.addUpdateListener(this);
      addAnimation(strokeColorAnimation);
    }
    if (animatableTextProperties != null && animatableTextProperties.strokeWidth != null) {
      strokeWidthAnimation = animatableTextProperties.strokeWidth.createAnimation();
      strokeWidthAnimation.addUpdateListener(this);
      addAnimation(strokeWidthAnimation);
    }
    if (animatableTextProperties != null && animatableTextProperties.tracking != null) {
      trackingAnimation = animatableTextProperties.tracking.createAnimation();
      trackingAnimation.addUpdateListener(this);
      addAnimation(trackingAnimation);
    }
  }

  private void drawTextChars(char[] text, Paint paint, Canvas canvas) {
    // Transparent paints and zero-width strokes are skipped, so no empty draw call is issued.
    if (paint.getColor() == Color.TRANSPARENT) {
      return;
    }
    if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
      return;
    }
    // Draws only the first char of the buffer at the origin; the caller positions it by
    // translating the canvas.
    canvas.drawText(text, 0, 1, 0f, 0f, paint);
  }

  private void drawCharacterPaths(
      FontCharacter character,
      Matrix parentMatrix, float fontScaleFactor, TextDocument textDocument,
      Canvas canvas) {
    // The glyph contents come from the cache, which is filled on the first request for this
    // character.
    List<CompositionLayer> contentGroups = getGlyphPaths(character);
    for (int i = 0; i < contentGroups.size(); i++) {
      Path path = contentGroups.get(i).getPath();
      path.computeBounds(rect, false);
      // The matrix restarts from parentMatrix for each path. Points are scaled by the font factor,
      // shifted by the negated baseline shift times density, then mapped by parentMatrix.
      matrix.set(parentMatrix);
      matrix.preTranslate(0, (float)-textDocument.baselineShift * PathUtils.getDensity());
      matrix.preScale(fontScaleFactor, fontScaleFactor);
      path.transform(matrix);
      // strokeOverFill sets the paint order. Fill then stroke puts the stroke on top; otherwise
      // the stroke is drawn first and the fill covers it.
      if (textDocument.strokeOverFill) {
        drawPath(path, fillPaint, canvas);
        drawPath(path, strokePaint, canvas);
      } else {
        drawPath(path, strokePaint, canvas);
        drawPath(path, fillPaint, canvas);
      }
    }
  }

  private void drawCharacter(char c, TextDocument textDocument, Canvas canvas) {
    charBuffer[0] = c;
    // Uses the same ordering rule as drawCharacterPaths, applied to typeface text.
    if (textDocument.strokeOverFill) {
      drawTextChars(charBuffer, fillPaint, canvas);
      drawTextChars(charBuffer, strokePaint, canvas);
    } else {
      drawTextChars(charBuffer, strokePaint, canvas);
      drawTextChars(charBuffer, fillPaint, canvas);
    }
  }

  private void drawPath(Path path, Paint paint, Canvas canvas) {
    if (paint.getColor() == Color.TRANSPARENT) {
      return;
    }
    if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
      return;
    }

    canvas.drawPath(path, paint);
  }

  private void drawTextWithGlyphs(
      TextDocument textDocument, Matrix parentMatrix, Font font, Canvas canvas) {
    // Glyph shapes are scaled by size / 100; for example, size 36 gives a factor of 0.36.
    float fontScaleFactor = (float) textDocument.size / 100f;
    float parentScale = PathUtils.getMatrixScale(parentMatrix);
    String text = textDocument.text;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Characters are looked up by a hash of the char, font family and style. A character missing
      // from the composition is skipped without advancing the canvas.
      int hashCode = FontCharacter.hashFor(c, font.getFamily(), font.getStyle());
      FontCharacter character = composition.getCharacters().get(hashCode);
      if (character == null) {
        // Something is wrong.
        continue;
      }
      drawCharacterPaths(character, parentMatrix, fontScaleFactor, textDocument, canvas);
      // The advance is glyph width times font scale, density and parent matrix scale. Example:
      // width 50, size 36, density 2 and scale 1 give 50 * 0.36 * 2 * 1 = 36.
      float tx = (float) character.getWidth() * fontScaleFactor * PathUtils.getDensity() * parentScale;
      // Tracking is divided by 10 and any tracking animation value is added on top; the sum is
      // then multiplied by parentScale before it is added to the advance.
      float letterSpacing = (float) textDocument.tracking / 10f;
      if (trackingAnimation != null) {
        letterSpacing += trackingAnimation.getValue();
      }
      tx += letterSpacing * parentScale;
      // Translations accumulate across characters, and the restore in drawLayer undoes them.
      canvas.translate(tx, 0);
    }
  }

  private void drawTextWithFont(
      TextDocument textDocument, Font font, Matrix parentMatrix, Canvas canvas) {
    float parentScale = PathUtils.getMatrixScale(parentMatrix);
    Typeface typeface =
        lottieDrawable.getTypeface(font.getFamily(), font.getStyle());
    // Without a typeface nothing is drawn for this layer.
    if (typeface == null) {
      // Something is wrong.
      return;
    }
    String text = textDocument.text;
    TextDelegate textDelegate = lottieDrawable.getTextDelegate();
    // A TextDelegate, when present, can replace the text, keyed by this layer's name.
    if (textDelegate != null) {
      text = textDelegate.getTextInternal(getName(), text);
    }

    fillPaint.setTypeface(typeface);
    // Text size is the document size times density. The stroke paint copies the fill paint's
    // typeface and size so both draws line up.
    fillPaint.setTextSize((float) (textDocument.size * PathUtils.getDensity()));
    strokePaint.setTypeface(fillPaint.getTypeface());
    strokePaint.setTextSize(fillPaint.getTextSize());

    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      drawCharacter(c, textDocument, canvas);
      charBuffer[0] = c;
      float charWidth = fillPaint.measureText(charBuffer, 0, 1);
      float letterSpacing = (float) textDocument.tracking / 10f;
      if (trackingAnimation != null) {
        letterSpacing += trackingAnimation.getValue();
      }
      // Only letter spacing is scaled by parentScale, not the measured width. Example: charWidth
      // 20, tracking 50, no animation and parentScale 2 give 20 + 5 * 2 = 30.
      float tx = charWidth + letterSpacing * parentScale;
      canvas.translate(tx, 0);
    }
  }

  private List<CompositionLayer> getGlyphPaths(FontCharacter character) {
    // A cached list is returned without rebuilding; otherwise each ShapeGroup becomes one
    // CompositionLayer owned by this layer.
    if (glyphCache.containsKey(character)) {
      return glyphCache.get(character);
    }
    List<ShapeGroup> shapes = character.getShapes();
    int size = shapes.size();
    List<CompositionLayer> paths = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      ShapeGroup sg = shapes.get(i);
      paths.add(new CompositionLayer(lottieDrawable, this, sg));
    }
    glyphCache.put(character, paths);
    return paths;
  }

  @Override public <T> void addValueCallback(
      T property, @Nullable ValueCallback2<T> callback) {
    super.addValueCallback(property, callback);
    // Routes callbacks for COLOR, STROKE_COLOR, STROKE_WIDTH and TEXT_TRACKING to the matching
    // animation. When the model has no such animation, the callback has no effect here. The
    // unchecked casts require a callback of the property's value type.
    if (property == LottieProperty.COLOR) {
      if (fillColorAnimation != null) {
        fillColorAnimation.setValueCallback((ValueCallback2<Integer>) callback);
      }
    } else if (property == LottieProperty.STROKE_COLOR) {
      if (strokeColorAnimation != null) {
        strokeColorAnimation.setValueCallback((ValueCallback2<Integer>) callback);
      }
    } else if (property == LottieProperty.STROKE_WIDTH) {
      if (strokeWidthAnimation != null) {
        strokeWidthAnimation.setValueCallback(((ValueCallback2<Float>) (ValueCallback2<?>) callback));
      }
    } else if (property == LottieProperty.TEXT_TRACKING) {
      if (trackingAnimation != null) {
        trackingAnimation.setValueCallback(((ValueCallback2<Float>) (ValueCallback2<?>) callback));
      }
    }
  }

  @Override
  void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    canvas.save();
    // In glyph mode the canvas keeps its own matrix and parentMatrix is applied to each path
    // instead. In font mode the canvas matrix is replaced by parentMatrix, so characters draw at
    // the origin in layer space.
    if (!lottieDrawable.useTextGlyphs()) {
      canvas.setMatrix(parentMatrix);
    }

    TextDocument textDocument = textAnimation.getValue();
    // The font is looked up by the current document's font name on each frame. An unknown name
    // restores the canvas and draws nothing.
    Font font = composition.getFonts().get(textDocument.fontName);
    if (font == null) {
      // Something is wrong.
      canvas.restore();
      return;
    }

    if (fillColorAnimation != null) {
      fillPaint.setColor(fillColorAnimation.getValue());
    } else {
      fillPaint.setColor(textDocument.color);
    }

    if (strokeColorAnimation != null) {
      strokePaint.setColor(strokeColorAnimation.getValue());
    } else {
      strokePaint.setColor(textDocument.strokeColor);
    }

    int opacity = transform.getOpacity().getValue();
    // Opacity 0 to 100 maps to alpha 0 to 255 with integer math; for example, 50 * 255 / 100 =
    // 127. This alpha replaces the alpha of the colors set just above.
    int alpha = opacity * 255 / 100;
    fillPaint.setAlpha(alpha);
    strokePaint.setAlpha(alpha);

    // An animated stroke width is used as is; otherwise the document's width is scaled by density
    // and the parent matrix scale.
    if (strokeWidthAnimation != null) {
      strokePaint.setStrokeWidth(strokeWidthAnimation.getValue());
    } else {
      float parentScale = PathUtils.getMatrixScale(parentMatrix);
      strokePaint.setStrokeWidth(textDocument.strokeWidth * PathUtils.getDensity() * parentScale);
    }

    if (lottieDrawable.useTextGlyphs()) {
      drawTextWithGlyphs(textDocument, parentMatrix, font, canvas);
    } else {
      drawTextWithFont(textDocument, font, parentMatrix, canvas);
    }
    // Pairs with the save at the top, undoing setMatrix and all per-character translations.
    canvas.restore();
  }
}
