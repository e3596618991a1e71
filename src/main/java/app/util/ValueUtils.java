/*
 * Parses strings into numbers, booleans and colours, returning a default instead of throwing, and
 * formats colours, clamps, rounds and produces random values. sessionId is drawn once, when the
 * class loads.
 */
package app.util;

import android.graphics.Color;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

public abstract class ValueUtils {
    /**
     * Fixed for the life of the loaded class, in the range 150000 to 998998.
     */
    public static int sessionId = newSessionId();

    public static String toHexColor(int color) {
        // Alpha comes first, in eight upper-case hex digits. For example, 0xFF00FF00 gives
        // "#FF00FF00".
        return String.format("#%08X", color);
    }
    /**
     * If min is greater than max, the min check runs last, so min is returned.
     */
    public static int clamp(int value, int min, int max) {
        int res = value;
        if (res > max) {
            res = max;
        }
        if (res < min) {
            res = min;
        }
        return res;
    }
    /**
     * Only the exact spellings "true", "TRUE" and "True" give true. A null string throws inside
     * the try and gives false.
     */
    public static boolean parseBoolean(String str) {
        try {
            return str.equals("true") ? true :
                    str.equals("TRUE") ? true :
                            str.equals("True") ? true :
                                    false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns 0 for null or unparseable input. Use parseFloatOr to choose another fallback.
     */
    public static float parseFloat(String str) {
        float value = 0.0f;
        try {
            value = Float.parseFloat(str);
        } catch (Exception ex) {
        }
        return value;
    }

    public static float parseFloatOr(String str, float fallback) {
        float value = fallback;
        try {
            value = Float.parseFloat(str);
        } catch (Exception ex) {
        }
        return value;
    }

    /**
     * Returns 0 for null or unparseable input, including values outside the int range.
     */
    public static Integer parseInt(String str) {
        Integer val = 0;
        try {
            val = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return val;
    }
    public static Integer parseIntOr(String str, int fallback) {
        int value = fallback;
        try {
            value = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return value;
    }
    /**
     * Text starting with "#" goes to Color.parseColor. Anything else is read as a decimal int, so
     * "-16777216" is opaque black. A failure prints the stack trace and returns 0.
     */
    public static Integer parseColor(String str) {
        int colorVal = 0;
        try {
            if (str.startsWith("#")) {
                colorVal = Color.parseColor(str);
            } else {
                colorVal = Integer.parseInt(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return colorVal;
    }
    public static Long parseLong(String str) {
        long value = 0;
        try {
            value = Long.parseLong(str);
        } catch (Exception ex) {
        }
        return value;
    }
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder();
        // The string has 60 characters, and randomInt(59) yields 0 to 59, so every index is in
        // range.
        String chars = "ABCDFGHIJKLMNOPQRTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(randomInt(59)));
        }
        return builder.toString();
    }
    public static int randomInt(int max) {
        // Math.random() is below 1, so the result runs from 0 to max inclusive.
        return (int) (Math.random() * (max + 1));
    }

    public static int randomIntInRange(int min, int max) {
        // min is inclusive and max is exclusive. For example, (3, 6) yields 3, 4 or 5.
        return (int) (Math.random() * (max - min)) + min;
    }

    public static Double roundDouble(Double value, int scale) {
        // Going through Double.toString rounds the printed decimal: 2.675 to scale 2 gives 2.68.
        // new BigDecimal(2.675) would hold the binary value just below 2.675 and give 2.67.
        return new BigDecimal(Double.toString(value.doubleValue())).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static Integer newSessionId() {
        Random rand = new Random();
        // nextInt(849999) yields 0 to 849998, so adding 150000 gives 150000 to 998998.
        int n = rand.nextInt(849999) + 150000;
        rand.nextInt(50000);
        return n;
    }
}
