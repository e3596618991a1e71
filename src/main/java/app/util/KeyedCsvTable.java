package app.util;

import java.io.UnsupportedEncodingException;

import model.Record;

public abstract class KeyedCsvTable {
    public static Record parseTableByTwoKeys(String str, String str2, String str3, String str4, String str5) {
        String sub;
        String[] split2;
        String[] splita = str.split("\r\n");
        Record table = new Record();
        int length = splita.length;
        if ( length <= 1) {
            return null;
        }
        sub = toUtf8(splita[0]).replace("?", "").replace(Character.toString('\032'), "");
        String[] columns = sub.split(str4);
        int length3 = columns.length;
        int index = -1;
        int k = 0;
        for (k = 0; k < length3; k++) {
            if (columns[k].equals(str2)) {
                index = k;
                break;
            }
        }
        int index2 = -1;
        k = 0;
        for (k = 0; k < length3; k++) {
            if (columns[k].equals(str3)) {
                index2 = k;
                break;
            }
        }
        if ((index == -1) || (index2 == -1)) {
            return null;
        }
        for (int i = 1; i <= length - 1; i++) {
            split2 = splita[i].split(str4, -1);
            int length5 = split2.length;
            if (length5 == length3) {
                Record row = new Record();
                for (int j = 0; j <= length5 - 1; j++) {
                    row.put(columns[j], split2[j]);
                }
                table.put(split2[index] + str5 + split2[index2], row);
            }
        }
        return table;
    }
    public static Record parseTableByKey(String str, String str2, String str3) {
        int indexr;
        int indexv;
        int k;
        int i;
        String sub;
        String[] bodyv;
        String[] bodyr;
        int j;
        String[] splita = str.split("\r\n");
        Record table = new Record();
        int length = splita.length;
        if (length <= 1) {
            return null;
        }
        sub = toUtf8(splita[0]).replace("?", "").replace(Character.toString('\032'), "");
        bodyv = sub.split(str3);
        int value = bodyv.length;
        indexv = -1;
        for (k = 0; k < value; k++) {
            if (bodyv[k].equals(str2)) {
                indexv = k;
                break;
            }
        }
        if (indexv == -1) {
            return null;
        }
        for (i = 1; i <= length - 1; i++) {
            bodyr = splita[i].split(str3, -1);
            indexr = bodyr.length;
            if (indexr == value) {
                Record row = new Record();
                for (j = 0; j <= indexr - 1; j++) {
                    row.put(bodyv[j], bodyr[j]);
                }
                table.put(bodyr[indexv], row);
            }
        }
        return table;
    }
    public static String toUtf8(String body) {
        String str = "";
        try {
            str = new String(body.getBytes("US-ASCII"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
}
