// Stand-in for Firebase Remote Config (not served): the OrBuilder interface that its message l_2
// and l_2's builder implement.
package com.google.firebase.remoteconfig.m;

import com.google.protobuf.MessageLiteOrBuilder;

public interface m extends MessageLiteOrBuilder {
}
