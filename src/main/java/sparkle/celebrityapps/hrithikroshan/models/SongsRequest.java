/*
 * Request body type for getSongs; it declares no fields at all.
 */
package sparkle.celebrityapps.hrithikroshan.models;

public class SongsRequest {
}
