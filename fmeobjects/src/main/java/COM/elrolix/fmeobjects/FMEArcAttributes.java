package COM.elrolix.fmeobjects;

/**
 * The properties of an arc given by its center point, in the units of the arc: the radii, and
 * the rotation, start and sweep angles in degrees.
 */
public class FMEArcAttributes
{
    public double primaryRadius = 0.0;
    public double secondaryRadius = 0.0;
    public double rotation = 0.0;
    public double startAngle = 0.0;
    public double sweepAngle = 0.0;
}
