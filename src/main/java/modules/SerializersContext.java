package modules;

/**
 * The serializers an encoder offers for values resolved at run time; it holds none of its own.
 */
public class SerializersContext
{
}
