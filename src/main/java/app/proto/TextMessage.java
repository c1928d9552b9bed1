/*
 * Protobuf-lite message holding one UTF-8 string as field 1, used as the repeated entries of
 * TrackingRecord. writeTo and getSerializedSize emit the field only when it is non-empty.
 * dynamicMethod is the hook the protobuf runtime calls to create instances and builders, merge,
 * parse and fetch the shared parser. All of these rest on the frozen DEFAULT_INSTANCE.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class TextMessage extends GeneratedMessageLite<TextMessage, TextMessage.TextMessageBuilder>
    implements TextMessageOrBuilder {
  private TextMessage() {
    value_ = "";
  }
  /**
   * Never null; the empty string means unset, so it is not written.
   */
  private String value_;
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    if (!value_.isEmpty()) {
      output.writeString(1, value_);
    }
  }

  public int getSerializedSize() {
    // -1 means the size has not been computed yet; the cache is never cleared, so it relies on
    // value_ not changing after the first call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!value_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, value_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TextMessage();
      }
      case IS_INITIALIZED: {
        // Any non-null result counts as initialized, and with no required fields the message
        // always is.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new TextMessageBuilder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        TextMessage other = (TextMessage) arg1;
        // The visitor decides which value wins; for a merge, a non-empty value from other replaces
        // this one.
        value_ = visitor.visitString(
            !value_.isEmpty(), value_,
            !other.value_.isEmpty(), other.value_);
        GeneratedMessageLite.MergeFromVisitor info =
            GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). Tag 0 marks the end of input, and
            // skipField returns false on an end-group tag, which also stops the loop; unknown
            // fields are skipped.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // Invalid UTF-8 is rejected; if the field repeats, the last value wins.
                String s = input.readStringRequireUtf8();

                value_ = s;
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            e.setUnfinishedMessage(this);
            // Parse errors keep the partly filled message attached and are rethrown unchecked,
            // since dynamicMethod declares no checked exceptions.
            throw new RuntimeException(e);
          } catch (IOException e) {
            InvalidProtocolBufferException ex = new InvalidProtocolBufferException(
                e.getMessage());
            ex.setUnfinishedMessage(this);
            throw new RuntimeException(ex);
          } finally {
          }
        }
      }
      // MERGE_FROM_STREAM falls through to here after its loop ends and so returns
      // DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<TextMessage> parser = PARSER;
        if (parser == null) {
          synchronized (TextMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static Parser<TextMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private static final TextMessage DEFAULT_INSTANCE;
  private static volatile Parser<TextMessage> PARSER;
  static {
    DEFAULT_INSTANCE = new TextMessage();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static final class TextMessageBuilder extends
      GeneratedMessageLite.Builder<TextMessage, TextMessageBuilder> implements
      TextMessageOrBuilder {
    private TextMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }

}
