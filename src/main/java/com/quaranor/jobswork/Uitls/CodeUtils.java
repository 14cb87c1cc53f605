/*
 * Makes an image captcha: createBitmap draws four random characters from the digits and both
 * letter cases, then three noise lines, on a 200 by 80 bitmap. It keeps those characters as the
 * current code, and getCode returns the code from the last call. One shared instance holds both
 * the random source and that code.
 */
package com.quaranor.jobswork.Uitls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

// 图形验证码：随机生成验证码并画成图片
public class CodeUtils {

    private static final char[] CHARS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    private static CodeUtils mCodeUtils;

    // 验证码位数、干扰线条数、字号、图片宽高
    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 3;
    private static final int FONT_SIZE = 40;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;

    private final Random random = new Random();
    private String code = "";

    public static CodeUtils getInstance() {
        if (mCodeUtils == null) {
            mCodeUtils = new CodeUtils();
        }
        return mCodeUtils;
    }

    // 生成新的验证码并返回它的图片
    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(240, 240, 240));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        // Splits the width into five slots for four characters, 200 / 5 = 40 px each, which leaves
        // room on the right for the random x jitter.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // The skew is one of 11 steps from -0.5 to 0.5: nextInt(11) gives 0 to 10, divided by
            // 10 and shifted down by 0.5.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            // x is 20 + 40·i plus up to 19 px of jitter; for i = 3 that is 140 to 159.
            int x = step / 2 + step * i + random.nextInt(step / 2);
            // The baseline is 40 + 13 + nextInt(20) - 10, so y falls between 43 and 62.
            int y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(HEIGHT / 4) - HEIGHT / 8;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }

        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    // 最近一次生成的验证码
    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 160, so text and lines are darker than the light grey
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
