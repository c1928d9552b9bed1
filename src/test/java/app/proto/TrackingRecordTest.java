/*
 * Encodes a TrackingRecord by hand with CodedOutputStream, one field at a time, then parses it
 * with the generated parseFrom and checks a few getters and a byte-identical round trip. Field 13
 * is written twice, each time as a nested message built by textMessage.
 */
package app.proto;

import com.google.protobuf.CodedOutputStream;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class TrackingRecordTest {

  /** Every field, including two TextMessage entries, parses and is written back byte for byte. */
  @Test
  public void parsesWhatItWrites() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    // Fields go out in ascending number order, as a generated serializer writes them; otherwise
    // the byte-for-byte comparison below could not match.
    out.writeString(1, "walk");
    out.writeString(2, "morning walk");
    out.writeInt64(3, 1800L);
    out.writeString(4, "walking");
    out.writeInt64(5, 1600000000L);
    out.writeInt64(6, 1600001800L);
    out.writeString(7, "sensor");
    out.writeString(8, "label");
    out.writeString(9, "tag");
    out.writeString(10, "note");
    out.writeString(11, "extra");
    out.writeInt32(12, 2);
    out.writeBytes(13, textMessage("first"));
    out.writeBytes(13, textMessage("second"));
    // CodedOutputStream buffers internally, so without flush the byte array would be incomplete.
    out.flush();
    byte[] written = bytes.toByteArray();

    TrackingRecord record = TrackingRecord.parseFrom(written);

    assertEquals("walk", record.getName());
    assertEquals(1800L, record.getDuration());
    assertEquals(1600001800L, record.getEndTime());
    // The size computed from the parsed fields must equal the input length, so every field, both
    // repeated entries included, was kept.
    assertEquals(written.length, record.getSerializedSize());
    assertArrayEquals(written, record.toByteArray());
  }

  /**
   * Builds a nested message holding only field 1 as a string. writeBytes then emits it as a
   * length-delimited field 13.
   */
  private static com.google.protobuf.ByteString textMessage(String value) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    out.writeString(1, value);
    out.flush();
    return com.google.protobuf.ByteString.copyFrom(bytes.toByteArray());
  }
}
