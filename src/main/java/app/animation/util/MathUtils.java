/*
 * Static helpers for animation code covering point arithmetic, clamping, range tests,
 * interpolation and floored integer modulo. Other helpers build an android Path from Lottie shape
 * data and collect key path matches. The methods share no state. wrapMod truncates its float
 * arguments and delegates to floorMod, which relies on floorDiv.
 */
package app.animation.util;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import com.airbnb.lottie.animation.content.KeyPathElementContent;

import com.airbnb.lottie.model.CubicCurveData;

import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public class MathUtils {

  public static PointF addPoints(PointF point1, PointF point2) {
    return new PointF(point1.x + point2.x, point1.y + point2.y);
  }

  /**
   * Returns min for numbers below it and max for numbers above it. If min is greater than max, the
   * result is always min.
   */
  public static float clampFloat(float number, float min, float max){
    return Math.max(min, Math.min(max, number));
  }

  public static int clampInt(int number, int min, int max) {
    return Math.max(min, Math.min(max, number));
  }

  public static boolean isInRange(float number, float min, float max) {
    return number >= min && number <= max;
  }

  /**
   * Java's / truncates toward zero, so this corrects the result downward. For x = -7 and y = 2, r
   * starts at -3, the signs differ and -3 * 2 is not -7, so r becomes -4.
   */
  private static int floorDiv(int x, int y) {
    int r = x / y;
    // if the signs are different and modulo not zero, round down
    if ((x ^ y) < 0 && (r * y != x)) {
      r--;
    }
    return r;
  }

  /**
   * Both floats are truncated toward zero before a floored modulo, so the result takes the sign of
   * b. For a = -5.7 and b = 4.9, it computes floorMod(-5, 4) = 3. A b that truncates to 0 makes
   * the integer division throw ArithmeticException.
   */
  static int wrapMod(float a, float b) {
    int a_int = (int) a;
    int b_int = (int) b;
    return floorMod(a_int, b_int);
  }

  /**
   * For a positive y the result lies in [0, y). For example, floorMod(-7, 2) = -7 - 2 * (-4) = 1.
   */
  private static int floorMod(int x, int y) {
    return x - y * floorDiv(x, y);
  }

  /**
   * Rebuilds outPath from scratch. point tracks the previous vertex, so a curve whose first
   * control point equals that vertex and whose second equals its own vertex is drawn as a straight
   * line.
   */
  public static void buildShapePath(ShapeData shapeData, Path outPath) {
    outPath.reset();
    PointF initialPoint = shapeData.getInitialPoint();
    outPath.moveTo(initialPoint.x, initialPoint.y);
    PointF point = new PointF(initialPoint.x, initialPoint.y);
    for (int i = 0; i < shapeData.getCurves().size(); i++) {
      CubicCurveData curveData = shapeData.getCurves().get(i);
      PointF cp1 = curveData.getControlPoint1();
      PointF cp2 = curveData.getControlPoint2();
      PointF vertex = curveData.getVertex();
      if (cp1.equals(point) && cp2.equals(vertex)) {
        outPath.lineTo(vertex.x, vertex.y);
      } else {
        outPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
      }
      // point is a separate PointF, so updating it does not change the shape data's vertices.
      point.set(vertex.x, vertex.y);
    }
    if (shapeData.isClosed()) {
      outPath.close();
    }
  }

  /**
   * t = 0 gives a and t = 1 gives b. The FloatRange annotation is only a lint hint, so other
   * values of t extrapolate.
   */
  public static double lerpDouble(double a, double b, @FloatRange(from = 0.0, to = 1.0) double t) {
    return a + t * (b - a);
  }

  public static float lerpFloat(float a, float b, @FloatRange(from = 0.0, to = 1.0) float t) {
    return a + t * (b - a);
  }

  public static int lerpInt(int a, int b, @FloatRange(from = 0.0, to = 1.0) float t) {
    // The cast truncates toward zero. For example, lerpInt(0, 10, 0.37f) gives 3.
    return (int) (a + t * (b - a));
  }


  public static void addMatchingKeyPath(
      com.airbnb.lottie.model.KeyPath fullyResolvedKeyPath,
      int depth,
      List<com.airbnb.lottie.model.KeyPath> accumulator,
      com.airbnb.lottie.model.KeyPath currentPartialKeyPath,
      KeyPathElementContent contentNode) {
    // The accumulator grows only when the full key path resolves to this node's name at this
    // depth. The added entry is the partial path extended by the name and resolved to the node.
    if (fullyResolvedKeyPath.fullyResolvesTo(contentNode.getName(), depth)) {
      // This content node matches the key path at this depth.
      accumulator.add(currentPartialKeyPath.addKey(contentNode.getName()).resolve(contentNode));
    }
  }
}
