/*
 * Small helpers for arrays, lists and split strings. The lookup methods share one pattern: equals
 * is tried only when the value is an Integer, Float, Long, Double or String, so values of other
 * types never match. The comparison is also type-strict, so Integer 5 does not match Long 5L.
 */
package app.util;

import java.util.Arrays;
import java.util.List;

public abstract class ArrayUtils
{
    /**
     * Copies element by element into a new array of the same length; a null array throws.
     */
    public static int[] copyInts(int[] values)
    {
        int[] ret = new int[values.length];
        int j=0;
        for(int value: values)
        {
            ret[j]=value;
            j++;
        }
        return ret;
    }
    
    /**
     * Returns value if it is found in values, and returnValue if it is not found or is null. An
     * empty array returns value itself. For example, (5, [1, 5], 0) gives 5, (7, [1, 5], 0) gives
     * 0 and (7, [], 0) gives 7.
     */
    public static Object valueIfContained(Object value, Object[] values, Object returnValue)
    {
        if(value==null){ return returnValue;}
        int n = values.length;
        if(n==0){ return value;}
        int result = -1;
        for(int i = 0; i <= n-1; i++)
        {
            Object obj = values[i];
            if(value instanceof Integer && value.equals(obj)){ result = i;}
            if(value instanceof Float && value.equals(obj)){ result = i;}
            if(value instanceof Long && value.equals(obj)){ result = i;}
            if(value instanceof Double && value.equals(obj)){ result = i;}
            if(value instanceof String && value.equals(obj)){ result = i;}
            if(result!=-1){ break;}
        }
        if(result==-1){ return returnValue;}
        return value;
    }

    /**
     * Same search, but null or an empty array gives false.
     */
    public static Boolean containsValue(Object value, Object[] values)
    {
        if(value==null){ return false;}
        int n = values.length;
        if(n==0){ return false;}
        int result = -1;
        for(int i = 0; i <= n-1; i++)
        {
            Object obj = values[i];
            if(value instanceof Integer && value.equals(obj)){ result = i;}
            if(value instanceof Float && value.equals(obj)){ result = i;}
            if(value instanceof Long && value.equals(obj)){ result = i;}
            if(value instanceof Double && value.equals(obj)){ result = i;}
            if(value instanceof String && value.equals(obj)){ result = i;}
            if(result!=-1){ break;}
        }
        if(result==-1){ return false;}
        return true;
    }
    
    /**
     * The first argument is the search value and the rest form a cycle. The entry after the match
     * is returned, wrapping to values[1] when the match is last or absent. For example,
     * ("b","a","b","c") gives "c" and ("c","a","b","c") gives "a". No arguments give 0, and one
     * argument gives itself.
     */
    public static Object nextAfter(Object... values)
    {
        int size = values.length;
        if(size==0){ return 0; }
        if(size==1){ return values[0]; }
        Object value = values[0];
        int result = -1;
        int n = size-1;
        for(int i = 1; i <= n; i++)
        {
            Object obj = values[i];
            if(value instanceof Integer && value.equals(obj)){ result = i;}
            if(value instanceof Float && value.equals(obj)){ result = i;}
            if(value instanceof Long && value.equals(obj)){ result = i;}
            if(value instanceof Double && value.equals(obj)){ result = i;}
            if(value instanceof String && value.equals(obj)){ result = i;}
            if(result!=-1){ break;}
        }
        if(result==-1){ return values[1];}
        if(result==n){ return values[1];}
        return values[result+1];
    }
    
    /**
     * sep is read as a regular expression by split but appended literally after every part, the
     * last one included. For example, "c,a,b" with "," gives "a,b,c,".
     */
    public static String sortSplitParts(String text, String sep)
    {
        StringBuilder builder = new StringBuilder();
        String[] parts = text.split(sep);
        Arrays.sort(parts);
        for(String part: parts)
        {
            builder.append(part);
            builder.append(sep);
        }
        return builder.toString();
    }
    
    /**
     * A null element throws on unboxing.
     */
    public static int[] toIntArray(List<Integer> values)
    {
        int[] result = new int[values.size()];
        int i=0;
        for (int value : values)
        {
            result[i++]=value;
        }
        return(result);
    }
}
