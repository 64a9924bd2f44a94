/*
 * Request body type for getMovies; it declares no fields at all.
 */
package sparkle.celebrityapps.hrithikroshan.models;

public class MoviesRequest {
}
