/*
 * Fixed groups of integer attribute identifiers, one array per group name, plus an unset value and
 * ten index constants. attrUnset has no initializer, so Java gives it 0. Each attrIndexN equals
 * its own suffix, from attrIndex1 = 1 to attrIndex10 = 10.
 */
package app.constants;

public abstract class StyleableRes
{
    
    /**
     * Each array is a fixed, ordered list of identifiers. Code that reads one by position depends
     * on that order, so entries should not be reordered.
     */
    public static int[] themeAttrs = new int[]{16843173, 16843551, 16844359, 2130968657, 2130968816};
    public static int[] dividerAttrs = new int[]{2130968815, 2130968946};
    public static int[] paddingAttrs = new int[]{16842931, 2130968820, 2130968821, 2130968822, 2130968864, 2130968873, 2130968874};
    public static int[] marginAttrs = new int[]{2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794};
    public static int[] textAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968783, 2130968795, 2130968796, 2130968797, 2130969000};
    public static int[] colorAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] iconAttrs = new int[]{16843173, 16844052};
    public static int[] layoutAttrs = new int[]{16842948, 16842993, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968819, 2130968924, 2130968938, 2130968944};
    public static int attrUnset;
    public static int attrIndex1 = 1;
    public static int attrIndex2 = 2;
    public static int attrIndex3 = 3;
    public static int attrIndex4 = 4;
    public static int attrIndex5 = 5;
    public static int attrIndex6 = 6;
    public static int attrIndex7 = 7;
    public static int attrIndex8 = 8;
    public static int attrIndex9 = 9;
    public static int attrIndex10 = 10;
}
