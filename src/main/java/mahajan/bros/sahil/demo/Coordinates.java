/*
 * Process-wide latitude and longitude strings, empty until assigned; Notification reads them into
 * links.
 */
package mahajan.bros.sahil.demo;

public class Coordinates {

   public static String longitude="";
   public static String latitude="";
}
