package descriptors;

/**
 * Names the shape of a serialized value; encoders receive it with each structure, enum and element.
 */
public interface Descriptor
{
}
