/*
 * Holds a lite protocol buffer message with three optional fields: an unsigned 32-bit e as field
 * 1, a fixed 64-bit f as field 2 and a string g as field 3. Writing, sizing and merging all depend
 * on the presence bits in bitField0_, so a field takes part only when its bit is set. The protobuf
 * runtime drives the class through dynamicMethod. That method supplies the shared immutable
 * default instance and a lazily built parser, and it handles merging and stream parsing. Unknown
 * fields read from a stream are kept and written back after the known ones.
 */
package com.google.firebase.remoteconfig.m;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message with three optional fields. Bits 1, 2 and 4 of bitField0_ record whether
 * e, f and g were set.
 */
public final class l_2 extends GeneratedMessageLite<l_2, l_2.Builder> implements m {
    /**
     * Shared empty message, returned for defaults and used as the parser's prototype; the static
     * block below freezes it.
     */
    private static final l_2 DEFAULT_INSTANCE = new l_2();
    /**
     * Built on the first GET_PARSER call; volatile so the double-checked lock below publishes a
     * fully built parser.
     */
    private static volatile Parser<l_2> PARSER;
    /**
     * Bit 1 marks e, bit 2 marks f and bit 4 marks g; a field whose bit is clear is skipped when
     * writing and sizing.
     */
    private int bitField0_;
    private int e;
    private long f;
    private String g = "";

    public static final class Builder extends GeneratedMessageLite.Builder<l_2, Builder> implements m {
        private Builder() {
            super(l_2.DEFAULT_INSTANCE);
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private l_2() {
    }

    public static Parser<l_2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) == 1) {
            output.writeUInt32(1, this.e);
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeFixed64(2, this.f);
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeString(3, this.g);
        }
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // -1 means not yet computed; the first call adds up the sizes of the present fields and
        // the unknown fields, then caches the total.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0_ & 1) == 1) {
            size += CodedOutputStream.computeUInt32Size(1, this.e);
        }
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeFixed64Size(2, this.f);
        }
        if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeStringSize(3, this.g);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    public boolean k() {
        return (this.bitField0_ & 1) == 1;
    }

    public boolean i() {
        return (this.bitField0_ & 2) == 2;
    }

    public boolean j() {
        return (this.bitField0_ & 4) == 4;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                l_2 other = (l_2) arg1;
                // Each visit call receives both presence flags so the visitor can choose which
                // value to keep.
                this.e = visitor.visitInt(k(), this.e, other.k(), other.e);
                this.f = visitor.visitLong(i(), this.f, other.i(), other.f);
                this.g = visitor.visitString(j(), this.g, other.j(), other.g);
                // Presence bits are only unioned during a merge; other visitors leave bitField0_
                // unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left by 3, ORed with the wire type: 8
                        // is field 1 as a varint, 17 is field 2 as fixed 64-bit, 26 is field 3
                        // length-delimited. A tag of 0 means end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField0_ |= 1;
                            this.e = input.readUInt32();
                        } else if (tag == 17) {
                            this.bitField0_ |= 2;
                            this.f = input.readFixed64();
                        } else if (tag == 26) {
                            // The string is read before its presence bit is set, so a failed read
                            // leaves bit 4 unchanged.
                            String s = input.readString();
                            this.bitField0_ |= 4;
                            this.g = s;
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // The partly filled message is attached before wrapping in an unchecked
                        // exception, since dynamicMethod declares no checked exceptions.
                        ex.setUnfinishedMessage(this);
                        throw new RuntimeException(ex);
                    } catch (IOException ex2) {
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(ex2.getMessage());
                        invalidProtocolBufferException.setUnfinishedMessage(this);
                        throw new RuntimeException(invalidProtocolBufferException);
                    }
                }
                break;
            case GET_PARSER:
                // The unsynchronized first check skips the class lock once the parser exists.
                if (PARSER == null) {
                    synchronized (l_2.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case GET_DEFAULT_INSTANCE:
                break;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new l_2();
            case NEW_BUILDER:
                return new Builder();
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both break out to here and return the shared
        // default instance.
        return DEFAULT_INSTANCE;
    }
}
