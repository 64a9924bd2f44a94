/*
 * Request body type for getUser; it declares no fields at all.
 */
package sparkle.celebrityapps.hrithikroshan.models;

public class UserRequest {
}
