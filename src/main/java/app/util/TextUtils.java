/*
 * String helpers: chunking, base64 decoding in plain, reversed and layered forms, search between
 * markers, trimming from either end, accent removal, reversal and random ids.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.UUID;

public abstract class TextUtils
{
    /**
     * Appends s in chunks of n characters and adds sep after a chunk only when a full n-character
     * chunk follows, so a short tail joins the chunk before it. For example, "abcdefg" with n 3
     * and "-" gives "abc-defg". n must be positive, because with 0 the index never advances.
     */
    public static String insertEvery(String s, int n, String sep)
    {
        StringBuilder sb = new StringBuilder();
        String chunk="";
        int len=0;
        for(int i=0;i<s.length(); i=i+n)
        {
            len = s.length();
            int chunkEnd = n+i;
            chunk = s.substring(i,Math.min(len,chunkEnd));
            sb.append(chunk);
            len = s.length();
            chunkEnd = n+i;
            if(len<chunkEnd+n)
            {
            }
            else
            {
                sb.append(sep);
            }
        }
        return sb.toString();
    }

    public static byte[] decodeBase64Bytes(String str)
    {
        return Base64.decode(str, Base64.DEFAULT);
    }
    
    public static String decodeLayered(String str)
    {
        // Decodes base64, reverses, decodes again, then reverses the result.
        String ret = decodeBase64String(str);
        ret = reverse(ret);
        ret = decodeBase64String(ret);
        ret = reverse(ret);
        return ret;
    }
    
    public static String decodeBase64String(String encodedString) 
    {
        String ret = null;
        // Malformed base64 throws from Base64.decode, which sits outside the try.
        byte[] bytes = Base64.decode(encodedString, Base64.DEFAULT);
        try 
        {
            ret = new String(bytes, StandardCharsets.UTF_8);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            ret = "";
        }
        return ret;
    }
    
    public static String decodeReversedBase64(String str)
    {
        String ret = reverse(str);
        ret = decodeBase64String(ret);
        return ret;
    }
    
    /**
     * Finds the occurrence-th left marker, counting from 1, then the next right marker after it,
     * and returns the text between them. Returns "<fail>" if either marker is missing. For
     * example, ("a[x]b[y]", "[", "]", 2) gives "y".
     */
    public static String findBetween(String sourceText, String searchLeft, String searchRight, int occurrence)  
    {
        String result;
        int i=0, leftPos=-1, rightPos=-1;
        while (i<occurrence){
          leftPos=sourceText.indexOf(searchLeft,leftPos+1);
          if (leftPos==-1){return "<fail>";}
          i++;
        }
        rightPos=sourceText.indexOf(searchRight,leftPos+1);
        if (rightPos==-1){return "<fail>";}
        try {
          result=sourceText.substring(leftPos+searchLeft.length(),rightPos);
        } catch (Exception e) {return "<fail>";}
        return result;
    }
    
    public static String takeLeft(String text, int length)
    {
        // A length longer than the text is capped, and a negative one throws.
        return text.substring(0,Math.min(length,text.length()));
    }
    
    /**
     * Returns the whole text when it is no longer than length.
     */
    public static String takeRight(String text, int length)
    {
        String ret = "";
        int len = text.length();
        if(len==length)
        {
            ret = text;
        }
        else if(len>length)
        {
            // For example, "hello" with 3 gives pos 2 and returns "llo".
            int pos = text.length() - length;
            ret = text.substring(pos,pos+length);
        }
        else 
        {
            ret = text;
        }
        return ret;
    }
    
    public static String removeAccents(String str)
    {
        String ret = null;
        // NFD splits accented letters into a base letter and combining marks, and the regex strips
        // the marks, so "é" becomes "e".
        ret = Normalizer.normalize(str, Normalizer.Form.NFD);
        ret = ret.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return ret;
    }
    
    public static  String reverse(String str)
    {
        String ret = "";
        if(str.isEmpty()){ return ret;}
        StringBuilder sb = new StringBuilder(str);
        ret = sb.reverse().toString();
        return ret;
    }
    
    /**
     * A new random UUID in its 36-character text form.
     */
    public static String randomId(){ return UUID.randomUUID().toString();}
}
