// Stand-in for the Umeng push SDK: marker type for the handlers PushAgent keeps.
package com.umeng.message;

public interface UHandler {
}
