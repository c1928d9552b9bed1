/*
 * Protobuf-lite record of twelve scalar fields (eight strings, three int64 times, one int32 count)
 * plus a repeated list of TextMessage entries as field 13. writeTo and getSerializedSize walk the
 * fields in field-number order and skip default values. parseFrom hands bytes to the protobuf
 * runtime, which calls back into dynamicMethod to create an instance and fill it from the stream.
 * A frozen DEFAULT_INSTANCE backs parsing and builders.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class TrackingRecord extends GeneratedMessageLite<TrackingRecord, TrackingRecord.TrackingRecordBuilder>
    implements TrackingRecordOrBuilder {
  private TrackingRecord() {
    name_ = "";
    description_ = "";
    category_ = "";
    source_ = "";
    label_ = "";
    tag_ = "";
    note_ = "";
    extra_ = "";
    // Strings start empty and entries starts as the shared empty list, so no field is null; the
    // list is swapped for a mutable copy on the first add during parsing.
    entries_ = emptyProtobufList();
  }
  private int bitField0_;
  private String name_;
  public String getName() {
    return name_;
  }
  private String description_;
  public String getDescription() {
    return description_;
  }
  private String category_;
  public String getCategory() {
    return category_;
  }
  /**
   * Declared after category but written as field 3, ahead of category's field 4; field numbers,
   * not declaration order, define the wire layout.
   */
  private long duration_;
  public long getDuration() {
    return duration_;
  }
  private long startTime_;
  public long getStartTime() {
    return startTime_;
  }
  private long endTime_;
  public long getEndTime() {
    return endTime_;
  }
  private String source_;
  private String label_;
  private String tag_;
  private String note_;
  private String extra_;
  private int count_;
  private com.google.protobuf.Internal.ProtobufList<TextMessage> entries_;
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // Each scalar is written only when it differs from its default (empty string or 0), so a
    // record with only default values serializes to zero bytes.
    if (!name_.isEmpty()) {
      output.writeString(1, name_);
    }
    if (!description_.isEmpty()) {
      output.writeString(2, description_);
    }
    if (duration_ != 0L) {
      output.writeInt64(3, duration_);
    }
    if (!category_.isEmpty()) {
      output.writeString(4, category_);
    }
    if (startTime_ != 0L) {
      output.writeInt64(5, startTime_);
    }
    if (endTime_ != 0L) {
      output.writeInt64(6, endTime_);
    }
    if (!source_.isEmpty()) {
      output.writeString(7, source_);
    }
    if (!label_.isEmpty()) {
      output.writeString(8, label_);
    }
    if (!tag_.isEmpty()) {
      output.writeString(9, tag_);
    }
    if (!note_.isEmpty()) {
      output.writeString(10, note_);
    }
    if (!extra_.isEmpty()) {
      output.writeString(11, extra_);
    }
    if (count_ != 0) {
      output.writeInt32(12, count_);
    }
    // Each entry is written as its own length-delimited field 13, in list order, so the list keeps
    // its order when read back.
    for (int i = 0; i < entries_.size(); i++) {
      output.writeMessage(13, entries_.get(i));
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks an unset cache; once computed the size is never refreshed, so the fields must not
    // change afterwards.
    if (size != -1) return size;

    size = 0;
    if (!name_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(1, name_);
    }
    if (!description_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(2, description_);
    }
    if (duration_ != 0L) {
      size += com.google.protobuf.CodedOutputStream.computeInt64Size(3, duration_);
    }
    if (!category_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(4, category_);
    }
    if (startTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream.computeInt64Size(5, startTime_);
    }
    if (endTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream.computeInt64Size(6, endTime_);
    }
    if (!source_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(7, source_);
    }
    if (!label_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(8, label_);
    }
    if (!tag_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(9, tag_);
    }
    if (!note_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(10, note_);
    }
    if (!extra_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(11, extra_);
    }
    if (count_ != 0) {
      size += com.google.protobuf.CodedOutputStream.computeInt32Size(12, count_);
    }
    for (int i = 0; i < entries_.size(); i++) {
      // computeMessageSize counts each entry's tag, length prefix and body together.
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(13, entries_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }
  public static TrackingRecord parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    // Parses through DEFAULT_INSTANCE, which drives the NEW_MUTABLE_INSTANCE and MERGE_FROM_STREAM
    // steps of dynamicMethod.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TrackingRecord();
      }
      case IS_INITIALIZED: {
        // Returning a non-null value reports the record as initialized; there are no required
        // fields to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the entries list so the default instance and parsed records can't be changed
        // through it; the scalar fields need nothing.
        entries_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new TrackingRecordBuilder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        TrackingRecord other = (TrackingRecord) arg1;
        // For a merge, each scalar takes other's value when that value is not its default, and
        // visitList appends other's entries.
        name_ = visitor.visitString(
            !name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        description_ = visitor.visitString(
            !description_.isEmpty(), description_,
            !other.description_.isEmpty(), other.description_);
        duration_ = visitor.visitLong(duration_ != 0L, duration_,
            other.duration_ != 0L, other.duration_);
        category_ = visitor.visitString(
            !category_.isEmpty(), category_,
            !other.category_.isEmpty(), other.category_);
        startTime_ = visitor.visitLong(startTime_ != 0L, startTime_,
            other.startTime_ != 0L, other.startTime_);
        endTime_ = visitor.visitLong(endTime_ != 0L, endTime_,
            other.endTime_ != 0L, other.endTime_);
        source_ = visitor.visitString(
            !source_.isEmpty(), source_,
            !other.source_.isEmpty(), other.source_);
        label_ = visitor.visitString(
            !label_.isEmpty(), label_,
            !other.label_.isEmpty(), other.label_);
        tag_ = visitor.visitString(
            !tag_.isEmpty(), tag_,
            !other.tag_.isEmpty(), other.tag_);
        note_ = visitor.visitString(
            !note_.isEmpty(), note_,
            !other.note_.isEmpty(), other.note_);
        extra_ = visitor.visitString(
            !extra_.isEmpty(), extra_,
            !other.extra_.isEmpty(), other.extra_);
        count_ = visitor.visitInt(count_ != 0, count_,
            other.count_ != 0, other.count_);
        entries_= visitor.visitList(entries_, other.entries_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          // Presence bits are ORed only for a merge; other visitors leave them alone.
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            // Tags are field number << 3 | wire type: e.g. 24 is field 3 as a varint (3 << 3 | 0)
            // and 106 is field 13 length-delimited (13 << 3 | 2). Tag 0 ends the input, unknown
            // tags are skipped, and an end-group tag stops the loop.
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
                // Strings must be valid UTF-8; a repeated scalar tag overwrites the earlier value,
                // so the last occurrence wins.
                String s = input.readStringRequireUtf8();

                name_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                description_ = s;
                break;
              }
              case 24: {

                // int64 values are read as plain varints, so a negative time takes ten bytes on
                // the wire.
                duration_ = input.readInt64();
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                category_ = s;
                break;
              }
              case 40: {

                startTime_ = input.readInt64();
                break;
              }
              case 48: {

                endTime_ = input.readInt64();
                break;
              }
              case 58: {
                String s = input.readStringRequireUtf8();

                source_ = s;
                break;
              }
              case 66: {
                String s = input.readStringRequireUtf8();

                label_ = s;
                break;
              }
              case 74: {
                String s = input.readStringRequireUtf8();

                tag_ = s;
                break;
              }
              case 82: {
                String s = input.readStringRequireUtf8();

                note_ = s;
                break;
              }
              case 90: {
                String s = input.readStringRequireUtf8();

                extra_ = s;
                break;
              }
              case 96: {

                count_ = input.readInt32();
                break;
              }
              case 106: {
                // The list may be the shared empty list or a frozen one, so it is copied into a
                // mutable list before the first add.
                if (!entries_.isModifiable()) {
                  entries_ = GeneratedMessageLite.mutableCopy(entries_);
                }
                entries_.add(
                    input.readMessage(TextMessage.parser(), extensionRegistry));
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            e.setUnfinishedMessage(this);
            // Errors are rethrown unchecked with the partly parsed record attached, since
            // dynamicMethod declares no checked exceptions.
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
      // MERGE_FROM_STREAM falls through to here once its loop ends, so it also returns
      // DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<TrackingRecord> parser = PARSER;
        // Double-checked locking on the volatile PARSER builds one parser lazily even when threads
        // race, and the local copy avoids a second volatile read.
        if (parser == null) {
          synchronized (TrackingRecord.class) {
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

  private static final TrackingRecord DEFAULT_INSTANCE;
  private static volatile Parser<TrackingRecord> PARSER;
  static {
    DEFAULT_INSTANCE = new TrackingRecord();
    // Freezing the default instance runs MAKE_IMMUTABLE, which locks its empty entries list.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static final class TrackingRecordBuilder extends
      GeneratedMessageLite.Builder<TrackingRecord, TrackingRecordBuilder> implements
      TrackingRecordOrBuilder {
    /**
     * Builders start from DEFAULT_INSTANCE, and NEW_BUILDER is the only place in this class that
     * creates one.
     */
    private TrackingRecordBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }

}
