package COM.elrolix.fmeobjects;

/**
 * A plain x, y pair. Getters that take one fill its fields in place.
 */
public class FMECoord2D
{
    public double x = 0.0;
    public double y = 0.0;

    public FMECoord2D()
    {
    }

    public FMECoord2D(double x, double y)
    {
        this.x = x;
        this.y = y;
    }
}
