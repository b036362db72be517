package COM.elrolix.fmeobjects;

/**
 * A plain x, y, z triple. Getters that take one fill its fields in place.
 */
public class FMECoord3D
{
    public double x = 0.0;
    public double y = 0.0;
    public double z = 0.0;

    public FMECoord3D()
    {
    }

    public FMECoord3D(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
