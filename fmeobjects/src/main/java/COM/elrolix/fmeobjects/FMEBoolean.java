package COM.elrolix.fmeobjects;

/**
 * A boolean that a method can write into, since Java passes a boolean by value.
 */
public class FMEBoolean
{
    public boolean value = false;
}
