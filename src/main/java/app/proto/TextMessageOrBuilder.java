/*
 * Protobuf lite read interface adding no members to MessageLiteOrBuilder.
 */
package app.proto;

public interface TextMessageOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
