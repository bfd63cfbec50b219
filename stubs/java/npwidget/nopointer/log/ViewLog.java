// Stand-in for the maker's npwidget library: switch for the widgets' own logging.
package npwidget.nopointer.log;

public class ViewLog {
    public static boolean allowE = true;
}
