/*
 * Protobuf lite read interface adding no members to MessageLiteOrBuilder.
 */
package app.proto;

public interface TrackingRecordOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
