/*
 * Request body type for sendContactUs; it declares no fields at all.
 */
package sparkle.celebrityapps.hrithikroshan.models;

public class ContactUsRequest {
}
