package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.UUID;

public abstract class TextUtils
{
    /**
     * Appends sep after a chunk only when a further full chunk follows. Example: "abcdefg", n=2,
     * sep "-" gives "ab-cd-efg". The last partial chunk joins the previous one with no separator,
     * and n must be positive.
     */
    public static String insertEvery(String s, int n, String sep)
    {
        StringBuilder sb = new StringBuilder();
        String ss="";
        int len=0;
        for(int i=0;i<s.length(); i=i+n)
        {
            len = s.length();
            int index2 = n+i;
            ss = s.substring(i,Math.min(len,index2));
            sb.append(ss);
            len = s.length();
            index2 = n+i;
            if(len<index2+n)
            {
            }
            else
            {
                sb.append(sep);
            }
        }
        String ret = sb.toString();
        return ret;
    }

    public static byte[] decodeBase64Bytes(String str)
    {
        int flags = 0;
        byte[] ret = Base64.decode(str, flags);
        return ret;
    }
    
    /**
     * Steps run in order: decode, reverse, decode, reverse. The input must be valid Base64 at both
     * decode stages.
     */
    public static String decodeLayered(String str)
    {
        String ret = decodeBase64String(str);
        ret = reverse(ret);
        ret = decodeBase64String(ret);
        ret = reverse(ret);
        return ret;
    }
    
    /**
     * Invalid Base64 input throws IllegalArgumentException from Base64.decode, which is outside
     * the try block.
     */
    public static String decodeBase64String(String encodedString) 
    {
        String ret = null;
        byte[] chunk = Base64.decode(encodedString, Base64.DEFAULT);
        try 
        {
            ret = new String(chunk, StandardCharsets.UTF_8);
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
     * occurrence is 1-based; 0 or less searches right from index 0. Returns the literal "<fail>"
     * when either marker is missing, so callers must compare against it.
     */
    public static String findBetween(String SourceText, String searchLeft, String searchRight, int occurrence)  
    {
        String temp;
        int i=0, tmp=-1, tmp2=-1;
        while (i<occurrence){
          tmp=SourceText.indexOf(searchLeft,tmp+1);
          if (tmp==-1){return "<fail>";}
          i++;
        }
        tmp2=SourceText.indexOf(searchRight,tmp+1);
        if (tmp2==-1){return "<fail>";}
        try {
          temp=SourceText.substring(tmp+searchLeft.length(),tmp2);
        } catch (Exception e) {return "<fail>";}
        return temp;
    }
    
    public static String takeLeft(String a_text, int a_length)
    {
        int left_idx = 0;
        String ret = a_text.substring(left_idx,Math.min(a_length,a_text.length()));
        return ret;
    }
    
    /**
     * Returns the whole text when it is no longer than a_length.
     */
    public static String takeRight(String a_text, int a_length)
    {
        String ret = "";
        int len = a_text.length();
        if(len==a_length)
        {
            ret = a_text;
        }
        else if(len>a_length)
        {
            int right_len = a_length;
            int pos = a_text.length() - a_length;
            ret = a_text.substring(pos,pos+right_len);
        }
        else 
        {
            ret = a_text;
        }
        return ret;
    }
    
    /**
     * Decomposes to NFD, then drops combining marks, so "é" becomes "e".
     */
    public static String removeAccents(String str)
    {
        String ret = null;
        ret = Normalizer.normalize(str, Normalizer.Form.NFD);
        ret = ret.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return ret;
    }
    
    public static  String reverse(String str)
    {
        String ret = "";
        if(str.isEmpty()){ return ret;}
        StringBuilder sb = new StringBuilder(str);
        String ssb = sb.reverse().toString();
        ret = ssb;
        return ret;
    }
    
    public static String randomId(){ return UUID.randomUUID().toString();}
}
