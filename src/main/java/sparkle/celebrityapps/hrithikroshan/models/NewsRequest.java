/*
 * Request body type for getNews; it declares no fields at all.
 */
package sparkle.celebrityapps.hrithikroshan.models;

public class NewsRequest {
}
