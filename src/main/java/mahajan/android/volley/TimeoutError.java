/*
 * Volley error subtype with no fields or constructors of its own.
 */
package mahajan.android.volley;

@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {

}
