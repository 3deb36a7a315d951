/*
 * Path helpers for animations. applyTrimPath measures a path and replaces it with the part between
 * a start and an end fraction, shifted by an offset, wrapping across the path's end when needed.
 * applyTrimFromKeyframes feeds it values from a TrimPathContent. The remaining methods build a
 * line or cubic path, cache the display density, estimate a matrix's scale, hash four floats and
 * compare two ordered integer triples. The static PathMeasure, Path objects and float array are
 * scratch buffers that every call overwrites.
 */
package app.animation.util;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.airbnb.lottie.L;

import com.airbnb.lottie.animation.content.TrimPathContent;

import java.io.Closeable;

 public final class PathUtils {
    /**
     * Reused scratch objects; applyTrimPath and getMatrixScale reset or overwrite them on each
     * call instead of allocating.
     */
    private static final PathMeasure pathMeasure = new PathMeasure();
    private static final Path segment = new Path();
    private static final Path emptyPath = new Path();
    private static final float[] points = new float[4];
    /**
     * Chosen so the test vector from the origin to (SQRT_2, SQRT_2) has length exactly 2.
     */
    private static final float SQRT_2 = (float) Math.sqrt(2);

    /**
     * startValue and endValue are fractions of the measured length, and offsetValue shifts both by
     * a fraction of that length.
     */
    public static void applyTrimPath(Path layerPath, float startValue, float endValue, float offsetValue) {
            L.beginSection("applyTrimPathIfNeeded");

      pathMeasure.setPath(layerPath, false);
      float length = pathMeasure.getLength();
      if (startValue == 1f && endValue == 0f) {
              // Every early return ends the trace section, so each beginSection stays paired with
              // an endSection.
              L.endSection("applyTrimPathIfNeeded");
        return;
      }

      // Paths shorter than 1 are left unchanged. So are trims whose end exceeds their start by 1
      // within 0.01, which cover the whole length.
      if (length < 1f || Math.abs(endValue - startValue - 1) < .01) {
              L.endSection("applyTrimPathIfNeeded");
        return;
      }

      // Worked example: length 100, start 0.2, end 0.5, offset 0.9. The distances are 20 and 50,
      // shifted to 110 and 140. Both reach the length, so wrapMod gives 10 and 40.
      float start = length * startValue;
      float end = length * endValue;
      float newStart = Math.min(start, end) + offsetValue * length;
      float newEnd = Math.max(start, end) + offsetValue * length;

      if (newStart >= length && newEnd >= length) {
        newStart = MathUtils.wrapMod(newStart, length);
        newEnd = MathUtils.wrapMod(newEnd, length);
      }

      if (newStart < 0) {
        // A negative offset can push a distance below zero. For example, -30 on length 100 wraps
        // to 70.
        newStart = MathUtils.wrapMod(newStart, length);
      }

      if (newEnd < 0) {
        newEnd = MathUtils.wrapMod(newEnd, length);
      }

      // Nothing is left after trimming.
      if (newStart == newEnd) {
        layerPath.reset();
              L.endSection("applyTrimPathIfNeeded");
        return;
      }


      // After wrapping, the start can exceed the end, for example 70 and 20. Moving the start to
      // -30 lets the segment cross the seam. getSegment then keeps 0..20, and the newStart < 0
      // branch adds 70..100.
      if (newStart >= newEnd) {
        newStart -= length;
      }
      PathUtils.segment.reset();
      // PathMeasure clamps distances to 0..length, so out-of-range ends are cut at the path's
      // ends. The wrapped remainder is appended below.
      pathMeasure.getSegment(newStart, newEnd, PathUtils.segment, true);

      if (newEnd > length) {
        emptyPath.reset();
        // The part past the end restarts at zero. For example, start 90 and end 120 on length 100
        // keep 90..100 and add 0..20.
        pathMeasure.getSegment(0, newEnd % length, emptyPath, true);
        PathUtils.segment.addPath(emptyPath);
      } else if (newStart < 0) {
        emptyPath.reset();
        pathMeasure.getSegment(
            newStart + length, length, emptyPath, true);
        PathUtils.segment.addPath(emptyPath);
      }
      // layerPath is overwritten in place, so the caller's Path object holds the trimmed result.
      layerPath.set(PathUtils.segment);
              L.endSection("applyTrimPathIfNeeded");
    }

    /**
     * Start and end values are divided by 100 and the offset by 360 to turn them into fractions;
     * an offset of 90 becomes 0.25 of the length. A null trimPath leaves the path unchanged.
     */
    public static void applyTrimFromKeyframes(Path path, @Nullable TrimPathContent trimPath) {
        if (trimPath == null) {
            return;
        }
        applyTrimPath(path,
                trimPath.getStart().getValue() / 100f, trimPath.getEnd().getValue() / 100f,
                trimPath.getOffset().getValue() / 360f);
    }

    /**
     * Ignores null. Runtime exceptions from close are rethrown, and checked exceptions such as
     * IOException are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The control points are offsets from the start and end points, not absolute positions. Start
     * (0,0), end (100,0), control1 (30,50) and control2 (-30,50) give cubicTo(30,50, 70,50,
     * 100,0). A null control point, or two zero vectors, produce a straight line.
     */
    public static Path createCurvePath(PointF startPointF,PointF endPointF,PointF control1,PointF control2){
        Path path=new Path();
        path.moveTo(startPointF.x,startPointF.y);
        if ((control1==null||control2==null)||(control1.length()==0&&control2.length()==0)) {
            path.lineTo(endPointF.x, endPointF.y);
        }else{
            path.cubicTo(startPointF.x+control1.x, startPointF.y+control1.y, endPointF.x+control2.x,endPointF.y+control2.y, endPointF.x, endPointF.y);
        }
            return path;
    }

    /**
     * -1 marks "not yet read". getDensity fills this from the system display metrics on its first
     * call and returns the cached value afterwards.
     */
    private static float density = -1;

    public static float getDensity() {
        if (density == -1) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            density = metrics.density;
        }
        return density;
    }

    public static float getMatrixScale(Matrix matrix) {
        // Map the segment from (0, 0) to (sqrt2, sqrt2), whose length is 2,
        // and return half of its mapped length.
        points[0] = 0;
        points[1] = 0;
        points[2] = SQRT_2;
        points[3] = SQRT_2;

        matrix.mapPoints(points);
        // Subtracting the mapped origin cancels translation. A matrix that scales by 3 maps the
        // vector to about (4.24, 4.24), which has length 6, so the method returns 3.
        float scaleX = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
        return scaleX / 2;
    }

    /**
     * Starts at 17 and multiplies by 31 and by each nonzero argument, skipping zeros. The int cast
     * truncates after every step. For (1, 2, 0, 0) this gives 527, then 527 * 31 * 2 = 32674.
     */
    public static int computeHash(float f,float f2,float f3,float f4) {
        int hashCode=17;
        if (f!=0.0f){
            hashCode=(int)(527*f);
        }
        if (f2!=0.0f){
            hashCode=(int)(hashCode*31*f2);
        }
        if (f3!=0.0f){
            hashCode=(int)(hashCode*31*f3);
        }
        if (f4!=0.0f){
            hashCode=(int)(hashCode*31*f4);
        }
        return hashCode;
    }

    /**
     * Compares (i, i2, i3) with (i4, i5, i6) position by position and returns true when the first
     * triple is greater or equal. (3, 5, 10) against (3, 5, 10) is true, and (3, 4, 20) against
     * (3, 5, 1) is false.
     */
    public static boolean isAfter(int i,int i2,int i3,int i4,int i5,int i6) {
        boolean z=false;
        if (i<i4){
            return false;
        }
        if (i>i4) {
            return true;
        }
        if (i2<i5){
            return false;
        }
        if (i2>i5){
            return true;
        }
        if (i3>=i6){
            z=true;
        }
        return z;
    }

}
