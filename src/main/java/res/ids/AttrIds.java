/*
 * Declares one public static int per named entry, covering alpha, the font and font-provider
 * settings, coordinator-layout anchors, keylines and inset edges, the status bar background and
 * ttcIndex. The fields are not final, so any code can reassign them, and readers see whatever
 * value was assigned last.
 */
package res.ids;

public abstract class AttrIds {
    public static int alpha = 2130903093;
    public static int coordinatorLayoutStyle = 2130903383;
    public static int font = 2130903578;
    public static int fontProviderAuthority = 2130903580;
    public static int fontProviderCerts = 2130903581;
    public static int fontProviderFetchStrategy = 2130903582;
    public static int fontProviderFetchTimeout = 2130903583;
    public static int fontProviderPackage = 2130903584;
    public static int fontProviderQuery = 2130903585;
    public static int fontStyle = 2130903587;
    public static int fontVariationSettings = 2130903588;
    public static int fontWeight = 2130903589;
    public static int keylines = 2130903699;
    public static int layout_anchor = 2130903711;
    public static int layout_anchorGravity = 2130903712;
    public static int layout_behavior = 2130903713;
    public static int layout_dodgeInsetEdges = 2130903762;
    public static int layout_insetEdge = 2130903772;
    public static int layout_keyline = 2130903773;
    public static int statusBarBackground = 2130904138;
    public static int ttcIndex = 2130904349;
}
