// Stand-in for the click-captcha service (TouClick) behind ICodeVerificationDialog: instead of
// fetching a challenge from the vendor's server, it draws one on the device (a picture with
// characters scattered on it and a strip naming them in the order to tap) and checks the tapped
// points against where it drew them.
package captcha;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class CaptchaPresenter {

    private static final int WIDTH = 300;
    private static final int HEIGHT = 150;
    private static final int CHAR_COUNT = 3;
    /** Largest distance, in picture pixels, between a tap and the centre of its character. */
    private static final int TOLERANCE = 24;
    private static final String CHARS = "天地人和山水日月风云花草鸟鱼春秋";

    private final String typeKey;
    private final CaptchaView view;
    private final SecureRandom random = new SecureRandom();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<int[]> centres = new ArrayList<>();

    /**
     * key is the service's application key (unused on the device); typeKey the CaptchaType value;
     * actions is the view whose refresh and submit come back here.
     */
    public CaptchaPresenter(String key, String typeKey, CaptchaView view, CaptchaPresenterView actions) {
        this.typeKey = typeKey;
        this.view = view;
    }

    public void loadCaptcha() {
        centres.clear();
        List<Character> pool = new ArrayList<>();
        for (char c : CHARS.toCharArray()) {
            pool.add(c);
        }
        Collections.shuffle(pool, random);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(32);
        Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(224, 236, 244));
        Bitmap strip = Bitmap.createBitmap(40 * CHAR_COUNT, 40, Bitmap.Config.ARGB_8888);
        Canvas stripCanvas = new Canvas(strip);
        stripCanvas.drawColor(Color.WHITE);

        for (int i = 0; i < CHAR_COUNT; i++) {
            String text = String.valueOf(pool.get(i));
            int[] centre = freeCentre();
            centres.add(centre);
            paint.setColor(Color.rgb(40 + random.nextInt(80), 40 + random.nextInt(80), 40 + random.nextInt(80)));
            canvas.save();
            canvas.rotate(random.nextInt(60) - 30, centre[0], centre[1]);
            canvas.drawText(text, centre[0], centre[1] - (paint.ascent() + paint.descent()) / 2, paint);
            canvas.restore();
            paint.setColor(Color.BLACK);
            stripCanvas.drawText(text, 20 + 40 * i, 20 - (paint.ascent() + paint.descent()) / 2, paint);
        }
        final byte[] src = png(picture);
        final List<byte[]> templates = Collections.singletonList(png(strip));
        handler.post(() -> view.onCaptchaLoaded(src, templates));
    }

    public void refreshCaptcha() {
        loadCaptcha();
    }

    /** code: "x,y," per tapped point, in tap order, in picture pixels. */
    public void verify(String code) {
        String[] parts = code == null ? new String[0] : code.split(",");
        List<int[]> points = new ArrayList<>();
        try {
            for (int i = 0; i + 1 < parts.length; i += 2) {
                points.add(new int[]{Integer.parseInt(parts[i].trim()), Integer.parseInt(parts[i + 1].trim())});
            }
        } catch (NumberFormatException e) {
            points.clear();
        }
        boolean passed = !centres.isEmpty() && points.size() == centres.size();
        for (int i = 0; passed && i < points.size(); i++) {
            int dx = points.get(i)[0] - centres.get(i)[0];
            int dy = points.get(i)[1] - centres.get(i)[1];
            passed = dx * dx + dy * dy <= TOLERANCE * TOLERANCE;
        }
        centres.clear();
        if (passed) {
            String challenge = UUID.randomUUID().toString();
            view.onVerifySuccess(challenge, typeKey + ":" + UUID.randomUUID(), UUID.randomUUID().toString());
        } else {
            view.onVerifyFailure(false);
        }
    }

    /** A centre far enough from the others and from the picture's edges. */
    private int[] freeCentre() {
        int[] centre = new int[2];
        for (int attempt = 0; attempt < 50; attempt++) {
            centre = new int[]{30 + random.nextInt(WIDTH - 60), 30 + random.nextInt(HEIGHT - 60)};
            boolean free = true;
            for (int[] other : centres) {
                int dx = other[0] - centre[0];
                int dy = other[1] - centre[1];
                free &= dx * dx + dy * dy > 4 * TOLERANCE * TOLERANCE;
            }
            if (free) {
                break;
            }
        }
        return centre;
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
