/*
 * Request body type for getVideos; it declares no fields at all.
 */
package sparkle.celebrityapps.hrithikroshan.models;

public class VideosRequest {
}
