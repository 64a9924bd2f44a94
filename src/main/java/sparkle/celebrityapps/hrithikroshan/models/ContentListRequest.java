/*
 * Request body type shared by getAlbums and getQuiz; it declares no fields.
 */
package sparkle.celebrityapps.hrithikroshan.models;

public class ContentListRequest {
}
