/*
 * Request body type for getDescription; it declares no fields at all.
 */
package sparkle.celebrityapps.hrithikroshan.models;

public class DescriptionRequest {
}
