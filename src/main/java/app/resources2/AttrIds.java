/*
 * Table of integer ids, one static int per name, mostly for font and font-provider settings plus a
 * few others such as alpha and lStar. The fields are not final, so they are not compile-time
 * constants: code that uses them reads them at run time instead of inlining the numbers.
 */
package app.resources2;

public abstract class AttrIds {
    /**
     * Ids rise strictly down the list in the same order as the alphabetised names, and no two
     * names share a value.
     */
    public static int alpha = 2130903093;
    public static int font = 2130903578;
    public static int fontProviderAuthority = 2130903580;
    public static int fontProviderCerts = 2130903581;
    public static int fontProviderFetchStrategy = 2130903582;
    public static int fontProviderFetchTimeout = 2130903583;
    public static int fontProviderPackage = 2130903584;
    public static int fontProviderQuery = 2130903585;
    public static int fontProviderSystemFontFamily = 2130903586;
    public static int fontStyle = 2130903587;
    public static int fontVariationSettings = 2130903588;
    public static int fontWeight = 2130903589;
    public static int lStar = 2130903700;
    public static int nestedScrollViewStyle = 2130903944;
    public static int queryPatterns = 2130904020;
    public static int shortcutMatchRequired = 2130904075;
    public static int ttcIndex = 2130904349;
}
