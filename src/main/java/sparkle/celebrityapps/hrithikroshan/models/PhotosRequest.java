/*
 * Request body type for getPhotos; it declares no fields at all.
 */
package sparkle.celebrityapps.hrithikroshan.models;

public class PhotosRequest {
}
