/*
 * Hand-encodes fields 1, 3 and 9, parses them with l_2's parser and checks its k(), i() and j()
 * flags. Writing the message back must reproduce the input exactly, field 9 included.
 */
package com.google.firebase.remoteconfig.m;

import com.google.protobuf.CodedOutputStream;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class l_2Test {

  /** Set fields keep their presence bits, unset ones stay absent, unknown fields are written back. */
  @Test
  public void parsesWhatItWrites() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    // Field 1 is written with value 0. The round trip only matches if this zero is emitted again
    // rather than treated as absent.
    out.writeUInt32(1, 0);
    out.writeString(3, "value");
    // The doc comment treats field 9 as unknown; its bytes must survive the round trip.
    out.writeInt64(9, 42L);
    out.flush();
    byte[] written = bytes.toByteArray();

    l_2 message = l_2.parser().parseFrom(written);

    assertTrue(message.k());
    assertFalse(message.i());
    assertTrue(message.j());
    assertArrayEquals(written, message.toByteArray());
  }
}
