/*
 * Shared constants: a project id and the dialog messages shown by the registration and edit
 * screens.
 */
package mahajan.bros.sahil.demo;

public interface config {

 String GOOGLE_PROJECT_ID="YOUR_GOOGLE_PROJECT_ID";
 String indianumberMeassage="Please enter the Indian numbers only";
 String validnumberMeassage="Please enter the valid numbers ";
 String mandatoryfieldMeassage="Please fill the mandatory fields first ";
}
