/*
 * Runs one session from start to finish. It creates and inits the session, builds the feature and
 * its geometry through the session and its geometry tools, reads everything back, and disposes the
 * session once the reads are done.
 */
package COM.elrolix.fmeobjects.example;

import COM.elrolix.fmeobjects.FMEObjects;
import COM.elrolix.fmeobjects.IFMEDonut;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMEGeometryTools;
import COM.elrolix.fmeobjects.IFMELine;
import COM.elrolix.fmeobjects.IFMESession;

/**
 * The library's short example: creates a session, a feature with a few typed attributes and a
 * donut geometry, prints what it reads back, and disposes the session.
 */
public final class Example
{
    public static void main(String[] args) throws Exception
    {
        IFMESession session = FMEObjects.createSession();
        // init receives a string array to which nothing has been appended, so no options are
        // passed.
        session.init(session.createStringArray());
        System.out.println("Session " + session.fmeVersion() + " in " + session.fmeHome());

        // Each setter stores a different attribute type, and each is read back below with the
        // matching getter.
        IFMEFeature feature = session.createFeature();
        feature.setFeatureType("parcel");
        feature.setStringAttribute("owner", "Smith");
        feature.setIntAttribute("lot", 42);
        feature.setDoubleAttribute("value", 1250.5);
        feature.setBooleanAttribute("taxed", true);

        // A 10 x 10 square with a 2 x 2 hole.
        IFMEGeometryTools tools = session.geometryTools();
        // Each ring repeats its first point at the end, so five coordinates describe four corners,
        // and the count 5 matches the array lengths.
        IFMELine outer = tools.createLineXY(5, new double[] {0, 10, 10, 0, 0}, new double[] {0, 0, 10, 10, 0});
        IFMELine hole = tools.createLineXY(5, new double[] {4, 6, 6, 4, 4}, new double[] {4, 4, 6, 6, 4});
        // The donut starts from the outer ring only; the hole is added as an inner boundary
        // afterwards.
        IFMEDonut donut = tools.createDonutByCurve(outer);
        donut.addInnerBoundaryCurve(hole);
        feature.setGeometry(donut);

        System.out.println("Feature type: " + feature.getFeatureType());
        System.out.println("owner = " + feature.getStringAttribute("owner"));
        System.out.println("lot = " + feature.getIntAttribute("lot"));
        System.out.println("value = " + feature.getDoubleAttribute("value"));
        System.out.println("taxed = " + feature.getBooleanAttribute("taxed"));
        // The cast relies on getGeometry returning the donut kind set above; any other kind would
        // raise ClassCastException.
        IFMEDonut read = (IFMEDonut) feature.getGeometry();
        // For these rings, the enclosed area is the 10 by 10 square minus the 2 by 2 hole: 100 - 4
        // = 96.
        System.out.println("Geometry type " + feature.getGeometryType() + ", " + read.numInnerBoundaries()
            + " hole, area " + read.getArea() + ", " + feature.numCoords() + " coordinates:");
        // numCoords is called again on each pass, and each index reads one x and y pair from the
        // feature.
        for (int i = 0; i < feature.numCoords(); i++)
            System.out.println("  " + feature.getXCoordinate(i) + " " + feature.getYCoordinate(i));

        session.dispose();
    }
}
