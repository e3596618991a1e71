package app.util;

import android.graphics.Color;

import java.math.BigDecimal;
import java.util.Random;

public abstract class ValueUtils {
    public static int sessionId = newSessionId();

    public static String toHexColor(int color) {
        return String.format("#%08X", new Object[]{Integer.valueOf(color)});
    }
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
    public static boolean parseBoolean(String str) {
        try {
            return str.equals("true") ? true :
                    str.equals("TRUE") ? true :
                            str.equals("True") ? true :
                                    false;
        } catch (Exception e5) {
            return false;
        }
    }

    public static float parseFloat(String str) {
        float n = 0.0f;
        try {
            n = Float.parseFloat(str);
        } catch (Exception ex) {
        }
        return n;
    }

    public static float parseFloatOr(String str, float n) {
        float n2 = n;
        try {
            n2 = Float.parseFloat(str);
        } catch (Exception ex) {
        }
        return n2;
    }

    public static Integer parseInt(String str) {
        Integer val = 0;
        try {
            val = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return val;
    }
    public static Integer parseIntOr(String str, int n2) {
        int value = n2;
        try {
            value = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return value;
    }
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
        long n = 0;
        try {
            n = Long.parseLong(str);
        } catch (Exception ex) {
        }
        return n;
    }
    public static String randomString(int arg) {
        StringBuilder stringSet = new StringBuilder();
        String chars = "ABCDFGHIJKLMNOPQRTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
        for (int i = 0; i < arg; i++) {
            stringSet.append(chars.charAt(randomInt(59)));
        }
        return stringSet.toString();
    }
    public static int randomInt(int d) {
        return (int) (Math.random() * (d + 1));
    }

    public static int randomIntInRange(int num1, int num2) {
        return (int) (Math.random() * (num2 - num1)) + num1;
    }

    public static Double roundDouble(Double d4, int scale) {
        return new BigDecimal(Double.toString(d4.doubleValue())).setScale(scale, 4).doubleValue();
    }

    public static Integer newSessionId() {
        Random rand = new Random();
        int n = rand.nextInt(849999) + 150000;
        rand.nextInt(50000);
        return n;
    }
}
