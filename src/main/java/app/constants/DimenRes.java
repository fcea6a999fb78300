/*
 * Integer resource identifiers for three spacing dimensions, small, medium and large.
 */
package app.constants;

public abstract class DimenRes
{
    
    public static int spacingSmall = 2131165348;
    public static int spacingMedium = 2131165349;
    public static int spacingLarge = 2131165350;
}
