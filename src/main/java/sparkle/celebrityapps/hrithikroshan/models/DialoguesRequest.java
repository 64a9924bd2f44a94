/*
 * Request body type for getDialogues; it declares no fields at all.
 */
package sparkle.celebrityapps.hrithikroshan.models;

public class DialoguesRequest {
}
