package engine.tools;

/**
 * Identifies the view an error belongs to (third argument of ListActivity.errorEvent).
 */
public class MyViewId {

}
