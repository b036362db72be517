package COM.elrolix.fmeobjects;

/**
 * Holds only static final int and String constants. Java copies such compile-time constant values
 * into every class that uses them, so changing a value here has no effect on callers until they
 * are recompiled too.
 */
public final class FMETypes {
    // =====================================================================
    // Status codes for methods returning simple integer values
    // =====================================================================
    public static final int FME_SUCCESS = 0;
    /**
     * Success is 0 and failure is 1, the reverse of a true-means-ok flag. Compare a status result
     * with FME_SUCCESS rather than treating a nonzero value as success.
     */
    public static final int FME_FAILURE = 1;
    
    // =====================================================================
    // FME attribute name constants
    //
    // Use the following constants when checking the type or for 
    // certain attributes of an FME feature vector.
    // =====================================================================
    
    public static final String FME_TYPE_NOGEOM    = "fme_no_geom";
    /**
     * These strings are values for the attribute named by FME_TYPE, not attribute names. Matching
     * is exact and case-sensitive, so compare with equals against these constants rather than with
     * == or a retyped literal.
     */
    public static final String FME_TYPE_POINT     = "fme_point";
    public static final String FME_TYPE_LINE      = "fme_line";
    public static final String FME_TYPE_AREA      = "fme_area";
    public static final String FME_TYPE_TEXT      = "fme_text";
    public static final String FME_TYPE_ELLIPSE   = "fme_ellipse";
    public static final String FME_TYPE_ARC       = "fme_arc";
    public static final String FME_TYPE_UNDEFINED = "fme_undefined";

    /**
     * From here on the constants are attribute names. FME_TYPE holds one of the FME_TYPE_* values
     * above; the others name the rotation, axis, angle and text attributes.
     */
    public static final String FME_TYPE           = "fme_type";
    public static final String FME_ATTR_ROTATION  = "fme_rotation";
    public static final String FME_ATTR_PRIMARY_AXIS = "fme_primary_axis";
    public static final String FME_ATTR_SECONDARY_AXIS = "fme_secondary_axis";
    public static final String FME_ATTR_START_ANGLE = "fme_start_angle";
    public static final String FME_ATTR_SWEEP_ANGLE = "fme_sweep_angle";
    public static final String FME_ATTR_TEXT_STRING = "fme_text_string";
    public static final String FME_ATTR_TEXT_SIZE = "fme_text_size";

    // =====================================================================
    // FME geometry class constants
    // =====================================================================

    public static final int FME_GEOM_UNDEFINED       = 0;
    /**
     * Each nonzero class is a single distinct bit, so classes can be combined with | and tested
     * with &. For example, POLYGON | DONUT is 12, and 12 & DONUT is nonzero. UNDEFINED is 0 and
     * can only be tested with ==. The values jump from 8 to 256, leaving 16 through 128
     * unassigned.
     */
    public static final int FME_GEOM_POINT           = 1;
    public static final int FME_GEOM_LINE            = 2;
    public static final int FME_GEOM_POLYGON         = 4;
    public static final int FME_GEOM_DONUT           = 8;
    public static final int FME_GEOM_PIP             = 256;
    public static final int FME_GEOM_AGGREGATE       = 512;

    // =====================================================================
    // FME geometry type constants
    // =====================================================================

    /** Undefined geometry.
     */
    public static final int IFMENULL                  = 0;
    /** Area and simple area (polygon / donut).
     */ 
    public static final int IFMEAREA                 = 1;
    /** Simple Area (polygon). A simple area is an area with no islands.
     */ 
    public static final int IFMESIMPLEAREA           = 2;
    /** Donut.
     */ 
    public static final int IFMEDONUT                = 3;
    /** Circle / Ellipse.
     */ 
    public static final int IFMEELLIPSE              = 4;
    /** Polygon - like IFMESIMPLEAREA, but unlike an area the resultant 
     *  polygon may contain edges that intersect.
     */ 
    public static final int IFMEPOLYGON              = 5;
    /** Curve
     */ 
    public static final int IFMECURVE                = 6;
    /** Path. A Path is a contiguous set of lines or curves. 
     *  For example, a street centerline segment is a curve but not a path. 
     */ 
    public static final int IFMEPATH                 = 7;
    /** Segment. A segment is a single line or curve not possessing 
     *  connectivity to other geometry. 
     */ 
    public static final int IFMESEGMENT              = 8; 
    /** ArcLine/Arc.
     */ 
    public static final int IFMEARC                  = 9;
    /** Line. OGC line string. 
     *  Not to be confused with IFMESEGMENT, which is for non-connected lines. 
     */ 
    public static final int IFMELINE                  = 10;
    /** Point.
     */ 
    public static final int IFMEPOINT                     = 11;
    /**
     * The IFME* type codes run consecutively from IFMENULL 0 to IFMEMESH 35. They are a separate
     * numbering from the FME_GEOM_* classes: a point is 11 here but 1 as a class, so one set must
     * not be passed where the other is expected.
     */
    public static final int IFMERASTER                  = 12; ///< Raster.
    /** Text.
     */ 
    public static final int IFMETEXT                  = 13;

    /**
     * Aggregate 14 and the multi types 15 to 18 are adjacent. Any code that tests these as a
     * numeric range depends on that order staying fixed.
     */
    public static final int IFMEAGGREGATE               = 14; ///< aggregate
    /** Multiarea.
     */
    public static final int IFMEMULTIAREA               = 15;
    /** Multicurve/Multiline.
     */ 
    public static final int IFMEMULTICURVE         = 16;
    /** Multipoint.
     */
    public static final int IFMEMULTIPOINT              = 17;
    /** Collection of Text.
     */
    public static final int IFMEMULTITEXT              = 18;
       
    /** Face.
     */
    public static final int IFMEFACE                  = 19;
    /** Surface. A closed set of 3D faces.
     */
    public static final int IFMESURFACE               = 20;
    /** Triangle strip.
     */
    public static final int IFMETRIANGLESTRIP         = 21;
    /** Triangle fan.
     */
    public static final int IFMETRIANGLEFAN           = 22;
    /** Composite surface. A group of surfaces, which together no longer form a closed set of faces.
     */
    public static final int IFMECOMPOSITESURFACE      = 23;
    /** Solid.
     */
    public static final int IFMESOLID                 = 24; //!< Solid (closed set of bounding surfaces)
    /** axis-aligned box only.
     */
    public static final int IFMEBOX                   = 25;
    /** Extruded, sweep and lathe surfaces
     */
    public static final int IFMEEXTRUSION             = 26;
    /** BREP solid.
     */
    public static final int IBREPSOLID                = 27;
    /** Simple surface (surface with no interior gaps or holes).
     */
    public static final int IFMESIMPLESURFACE         = 28;
    /** Rectangle face.
     */
    public static final int IFMERECTANGLEFACE         = 29;
    /** Multi surface.
     */
    public static final int IFMEMULTISURFACE          = 30;
    /** Multi solid.
     */
    public static final int IFMEMULTISOLID            = 31;
    /** Simple solid.
     */
    public static final int IFMESIMPLESOLID           = 32;
    /** Composite solid. A group of solids, which together no longer
        form a closed set of faces */
    public static final int IFMECOMPOSITESOLID        = 33;
    /** CSG solid. A solid constructed from boolean operations on
     *  primitive solids using the union, subtraction and intersection
     *  operators */
    public static final int IFMECSGSOLID               = 34;
    /** Mesh - a finite element partition of a geometric region.
        Meshes are currently 3D-only. */
    public static final int IFMEMESH                    = 35;

    
    //  =====================================================================
    // Types that can be passed into IFMEGeometry.close3DTargets
    //  =====================================================================
    /**
     * The vertex z-values are averaged and a solid primitive (if there are 6 
     * or more vertices), or surface (if there are less than 6 vertices), is 
     * created with constant z-values at averaged z.
     */
    public static final int FME_CLOSE_3D_AVERAGE_MODE  = 0x0;    
    /**
     * The surface or solid is created using the original vertices, with a 
     * surface creation at each z-value occurrence.
     */    
    public static final int FME_CLOSE_3D_EXTEND_MODE   = 0x1;    
    /**
     * If all the z-values are the same then a solid primitive (if there are
     * at least 6 vertices) or surface (if there are less than 6 vertices) is
     * created with all z-values equal to the z-value of the vetices;
     * otherwise, it behaves exactly like the FME_CLOSE_3D_EXTEND_MODE.
     */        
    public static final int FME_CLOSE_3D_EXTEND_OR_AVERAGE_Z_MODE   = 0x2;    

    
    //  =====================================================================
    // FME dimensionality 
    //  =====================================================================
    public static final int FME_TWO_D          = 2;
    /**
     * The value equals the number of dimensions: 2 means x and y, and 3 adds z. No other values
     * are defined.
     */
    public static final int FME_THREE_D        = 3;

    //  =====================================================================
    // Surface orientation rule constants
    //  =====================================================================
    public static final int FME_RIGHT_HAND_RULE  = 0;
    /**
     * Right-hand rule is 0, so a newly created int field or array element selects it until set
     * otherwise.
     */
    public static final int FME_LEFT_HAND_RULE   = 1;
    
    // =====================================================================
    // FME Attribute Type Constants, as returned by 
    // IFMEFeature.getAttributeFieldType.
    // =====================================================================

    /** Undefined. Field is empty and none of the get<Type>by<Num>
        methods will return anything valid.
    */
    public static final int FME_ATTR_UNDEFINED   = 0;
    /** Boolean stored as integer. Valid field values are 0, and 1.
        No explicit checking is done by FME.
        Use getBooleanByIndex to retrieve this value.
     */
    public static final int FME_ATTR_BOOLEAN     = 1;   
    
    /** 1-byte signed value. Use getInt8ByIndex() to retrieve this value.
     */    
    public static final int FME_ATTR_INT8        = 2;
    /** 1-byte unsigned value. Use getUInt8ByIndex() to retrieve this value.
     */    
    public static final int FME_ATTR_UINT8       = 3;
    /** 2-byte signed value. Use getInt16ByIndex() to retrieve this value.
     */    
    public static final int FME_ATTR_INT16       = 4;
    /** 2-byte unsigned value. Use getUInt16ByIndex() to retrieve this value.
     */    
    public static final int FME_ATTR_UINT16      = 5;
    /** 4-byte signed value. Use getInt32ByIndex() to retrieve this value.
     */    
    public static final int FME_ATTR_INT32       = 6;
    /** 4-byte unsigned value. Use getUInt32ByIndex() to retrieve this value.
     */    
    public static final int FME_ATTR_UINT32      = 7;
    /** 4-byte real (float) value. Use getReal32ByIndex() to retrieve this value.
     */    
    public static final int FME_ATTR_REAL32      = 8;
    /** 8-byte real (double) value. Use getReal64ByIndex() to retrieve this value.
     */    
    public static final int FME_ATTR_REAL64      = 9;
    /** 10-byte real value. NOT SUPPORTED.
     */    
    public static final int FME_ATTR_REAL80      = 10;//REAL80 not supported
    /** Variable length null-terminated string. The maximum length 
    of an attribute is undetermined.  Use getStringByIndex() to 
    retrieve the string value.
     */    
    public static final int FME_ATTR_STRING      = 11;
    /** Binary encoded. NOT SUPPORTED.
     */    
    public static final int FME_ATTR_ENCODED_STRING = 12; //Encoded String: not supported

    //  =====================================================================
    // Constructive Solid Geometry Booleans
    //  =====================================================================
    public static final int FME_CSG_UNION                   = 1;
    /**
     * Operations start at 1, so 0, the default for an unset int, is not a valid boolean operation.
     */
    public static final int FME_CSG_DIFFERENCE              = 2;
    public static final int FME_CSG_INTERSECTION            = 3;

    //  =====================================================================
    // Raster Reprojection methods.
    //  =====================================================================
    public static final int FME_NEARESTNEIGHBOR =  0;
    public static final int FME_BILINEAR        =  1;
    public static final int FME_BICUBIC         =  2;
    public static final int FME_AVERAGE4        =  3;
    public static final int FME_AVERAGE16       =  4;
    /**
     * FME_SOURCE is 255, apart from the contiguous methods 0 to 4. A bounds check written as 0 to
     * 4 would reject it.
     */
    public static final int  FME_SOURCE         = 255;

    //  =====================================================================
    // Raster Cell sizing methods.
    //  =====================================================================    
    public static final int FME_STRETCH_CELLS  = 0;
    /**
     * Sizing modes run 0 to 2, and STRETCH is 0, so an unset int selects it.
     */
    public static final int FME_SQUARE_CELLS   = 1;
    public static final int FME_PRESERVE_CELLS = 2;
    
    //  =====================================================================
    //  Raster Access patterns
    //  =====================================================================
    public static final int FME_ACCESS_PATTERN_RANDOM     = 0;
    public static final int FME_ACCESS_PATTERN_HORIZONTAL = 1;
    public static final int FME_ACCESS_PATTERN_VERTICAL   = 2;
    
    //  =====================================================================
    //  Raster Tile Type
    //  =====================================================================   
    public static final int FME_TILE_TYPE_FIXED    = 0;
    public static final int FME_TILE_TYPE_FLEXIBLE = 1;
    
    //  =====================================================================
    //  Raster Data Types
    //  Use the following constants when getting 
    //  from or getting to an IFMERaster object. These constants specify the type of data 
    //  in the pixel or cell features or attributes.
    //  =====================================================================
    /**
     * Value not specified (or unrecognized).
     */
    public static final int FME_DATA_TYPE_NULL   = -1;    
    /**
     * 64-bit floating point
     */
    public static final int FME_DATA_TYPE_REAL64 = 0;
    /**
     * 32-bit floating point
     */
    public static final int FME_DATA_TYPE_REAL32 = 1;    
    /**
     * 64-bit unsigned integer
     */
    public static final int FME_DATA_TYPE_UINT64 = 2;
    /**
     * 64-bit signed integer
     */
    public static final int FME_DATA_TYPE_INT64  = 3;
    /**
     * 32-bit unsigned integer
     */        
    public static final int FME_DATA_TYPE_UINT32 = 4;
    /**
     * 32-bit signed integer
     */    
    public static final int FME_DATA_TYPE_INT32  = 5;
    /**
     * 16-bit unsigned integer
     */    
    public static final int FME_DATA_TYPE_UINT16 = 6;
    /**
     * 16-bit signed integer
     */    
    public static final int FME_DATA_TYPE_INT16  = 7;
    /**
     * 8-bit unsigned integer
     */    
    public static final int FME_DATA_TYPE_UINT8  = 8;
    /**
     * 8-bit signed integer
     */    
    public static final int FME_DATA_TYPE_INT8   = 9;

    //  =====================================================================
    //  Constants passed in as the level parameter of 
    //  message functions
    //  =====================================================================               
    /**
     * Inform is no message and priority
     */ 
    public static final int FME_INFORM     = 0;
    /**
     * Warn is a warning message, but the reader will continue.
     */ 
    public static final int FME_WARN       = 1;    
    /**
     * Error is an error message but the reader will try to continue. 
     */   
    public static final int FME_ERROR      = 2;    
    /**
     * Fatal is fatal error message and the reader will terminate.
     */   
    public static final int FME_FATAL      = 3;    
    /**
     * Statistic are interest time and performance information that can be 
     * recognized by some FME components.
     */   
    public static final int FME_STATISTIC  = 4;
    /**
     * Statusreport is to report status from FME.
     */     
    public static final int FME_STATUSREPORT  = 5;     

    //  =====================================================================
    // Case constants
    //  =====================================================================
    /**
     * UpperCase Specifies to translate to uppercase.
     */
    public static final int FME_UPPERCASE      = 1;
    /**
     * Lowercase Specifies to translate to lowercase.
     */
    public static final int FME_LOWERCASE      = 2;
    /**
     * Titlecase Specifies to translate to titlecase.
     */
    public static final int FME_TITLECASE      = 3;
    /**
     * Fulltitlecase Specifies to translate to fulltitlecase.
     */
    public static final int FME_FULLTITLECASE  = 4;

    //  =====================================================================
    // FME Commands Parameter Constants
    //  =====================================================================    
    /**
     * Specifies to retrieve or set the name portion of the argument string.
     */ 
    
    public static final  int FME_NAME          = 1;
    /**
     * Specifies to retrieve or set the value portion in the argument string.
     */ 
    public static final  int FME_VALUE         = 2;
    /** Specifies to retrieve or set the name=value portion in the argument string.
     */ 
    public static final  int FME_NAME_VAL      = 3;
    /** Specifies to retrieve or set the attribute list portion in the argument string.
     */ 
    public static final  int FME_ATTR_LIST     = 4; 
    
    // =====================================================================
    // FME Arc creation mode constants
    // =====================================================================
    public static final int FME_ARC_BY_CENTER_POINT           = 0;
    public static final int FME_ARC_BY_CENTER_POINT_START_END = 1;
    public static final int FME_ARC_BY_BULGE                  = 2;
    public static final int FME_ARC_BY_3_POINTS               = 3;

    //  =====================================================================
    // FME raster Attribute Type Constants, as returned by 
    // IFMERaster's getInterpretationType() method
    //
    // The interpretation type is the way in which data stored in pixels 
    // in a raster is interpreted or understood according to the handling 
    // software.
    //  =====================================================================
    
    /**
     * The null interpretation type.
     */
    public static final int FME_INTERPRETATION_NULL   = -1;   
    
    /**
     * 64-bit floating point
     */    
    public static final int FME_INTERPRETATION_REAL64 = 0;
    /**
     * 32-bit floating point
     */    
    public static final int FME_INTERPRETATION_REAL32 = 1;
    /**
     * 64-bit unsigned integer
     */    
    public static final int FME_INTERPRETATION_UINT64 = 2;
    /**
     * 64-bit signed integer
     */    
    public static final int FME_INTERPRETATION_INT64  = 3;
    /**
     * 32-bit unsigned integer
     */    
    public static final int FME_INTERPRETATION_UINT32 = 4;
    /**
     * 32-bit signed integer
     */    
    public static final int FME_INTERPRETATION_INT32  = 5;
    /**
     * 16-bit unsigned integer
     */    
    public static final int FME_INTERPRETATION_UINT16 = 6;
    /**
     * 16-bit signed integer
     */    
    public static final int FME_INTERPRETATION_INT16  = 7;
    /**
     * 8-bit unsigned integer
     */    
    public static final int FME_INTERPRETATION_UINT8  = 8;
    /**
     * 8-bit signed integer
     */    
    public static final int FME_INTERPRETATION_INT8   = 9;
    /**
     * an RGB triplet (Red, Green, Blue).
     */    
    public static final int FME_INTERPRETATION_RGB24  = 10;
    /**
     * an RGBA value.
     */    
    public static final int FME_INTERPRETATION_RGBA32 = 11;
    /**
     * 16 bits per pixel RGB value.
     */    
    public static final int FME_INTERPRETATION_RGB48  = 12;
    /**
     * 16 bits per pixel RGBA value.
     */    
    public static final int FME_INTERPRETATION_RGBA64 = 13;
    /**
     * a single 8-bit value, treated as grayscale
     */
    public static final int FME_INTERPRETATION_GRAY8 = 14;
    /**
     * a single 16-bit value, treated as grayscale
     */
    public static final int FME_INTERPRETATION_GRAY16 = 15;
    /**
     * a single 8-bit value, representing a value for the Red color channel.
     */
    public static final int FME_INTERPRETATION_RED8 = 64;
    /**
     * a single 16-bit value, representing a value for the Red color channel.
     */
    public static final int FME_INTERPRETATION_RED16 = 65;
    /**
     * a single 8-bit value, representing a value for the Green color channel.
     */
    public static final int FME_INTERPRETATION_GREEN8 = 66;
    /**
     * a single 16-bit value, representing a value for the Green color channel.
     */
    public static final int FME_INTERPRETATION_GREEN16 = 67;
    /**
     * a single 8-bit value, representing a value for the Blue color channel.
     */
    public static final int FME_INTERPRETATION_BLUE8 = 68;
    /**
     * a single 16-bit value, representing a value for the Blue color channel.
     */
    public static final int FME_INTERPRETATION_BLUE16 = 69;
    /**
     * a single 8-bit value, representing an alpha value for the raster
     */
    public static final int FME_INTERPRETATION_ALPHA8 = 70;
    /**
     * a single 16-bit value, representing an alpha value for the raster
     */
    public static final int FME_INTERPRETATION_ALPHA16 = 71;
    /**
     * a variable length null-terminated string.
     */
    public static final int FME_INTERPRETATION_STRING = 256;
    
    //  =====================================================================
    // FME raster Interpretation setting function constants
    // These constants specify possible modes for the 
    // "IFMERaster::setInterpretation" function.
    // =====================================================================
    
    /**
     * The Mode for setting the interpretation of the entire raster. If the
     * raster consists of multiple bands, each with a different data type, the 
     * entire raster data itself is reinterpreted. No conversion takes place 
     * if the raster already has the specified interpretation.
     */
    public static final int FME_REINTERPRET_MODE_RASTER = 1;
    /**
     * The Mode for setting the interpretation of a single band in a raster. 
     * Each band can be reinterpreted with a different data interpretation 
     * type. If the band already has the specified interpretation, this 
     * operation will have no effect. It will not convert the entire raster 
     * into a single interpretation type.
     */
    public static final int FME_REINTERPRET_MODE_BAND = 2;
    /**
     * The Mode for setting the interpretation of the 3D appearance texture
     * for the raster. This setting will not affect 2D raster processing.
     */
    public static final int FME_REINTERPRET_MODE_PALETTE = 3;
    
    // =====================================================================
    // FME 3d appearance library constants
    // =====================================================================
    public static final int FME_LIB_APPEARANCE          = 0;
    public static final int FME_LIB_TEXTURE             = 1;
    public static final int FME_LIB_RASTER              = 2;
    public static final int FME_LIB_GEOMETRY_DEFINITION = 3;
    
    // =====================================================================
    // FME 3D appearance mapper type constants
    // =====================================================================
    public static final int FME_MAPPER_ALPHA_MAP      = 0;
    /**
     * Mapper types come in pairs: each map is even and its mask is the next odd value. For
     * example, DIFFUSE_MAP 4 pairs with DIFFUSE_MASK 5, so mask = map + 1, and value & ~1 gives
     * the map for either one. Code relying on this pairing breaks if a type is inserted out of
     * step.
     */
    public static final int FME_MAPPER_ALPHA_MASK     = 1;
    public static final int FME_MAPPER_AMBIENT_MAP    = 2;
    public static final int FME_MAPPER_AMBIENT_MASK   = 3;
    public static final int FME_MAPPER_DIFFUSE_MAP    = 4;
    public static final int FME_MAPPER_DIFFUSE_MASK   = 5;
    public static final int FME_MAPPER_EMISSIVE_MAP   = 6;
    public static final int FME_MAPPER_EMISSIVE_MASK  = 7;
    public static final int FME_MAPPER_SHININESS_MAP  = 8;
    public static final int FME_MAPPER_SHININESS_MASK = 9;
    public static final int FME_MAPPER_SPECULAR_MAP   = 10;
    public static final int FME_MAPPER_SPECULAR_MASK  = 11;
    public static final int FME_MAPPER_BUMP_MAP       = 12;
    public static final int FME_MAPPER_BUMP_MASK      = 13;

    // =====================================================================
    // FME 3D appearance texture mode constants
    // =====================================================================
    public static final int FME_TEXTURE_REPEAT_BOTH         = 0;
    /**
     * Texture modes are not contiguous: 2, 5 to 7 and the values between 8, 16 and 32 are
     * unassigned, so validate against this list rather than a numeric range. MIRROR, BORDER_FILL
     * and NONE are single bits, but 3 shares a bit with 1, so these values cannot be treated as a
     * clean bit set.
     */
    public static final int FME_TEXTURE_CLAMP_BOTH          = 1;
    public static final int FME_TEXTURE_CLAMP_U_REPEAT_V    = 3;
    public static final int FME_TEXTURE_REPEAT_U_CLAMP_V    = 4;
    public static final int FME_TEXTURE_MIRROR              = 8;
    public static final int FME_TEXTURE_BORDER_FILL         = 16;
    public static final int FME_TEXTURE_NONE                = 32;
    
    // =====================================================================
    // FME transporter type constants
    // =====================================================================
    public static final int FME_TRANSPORTER_TCPIP           = 0;
    public static final int FME_TRANSPORTER_TCPIP_ATTRIBUTE = 1;
    public static final int FME_TRANSPORTER_FILE            = 2;
}
