// Stand-in for the Umeng push SDK: base type of a push intent service (none runs here).
package com.umeng.message;

public abstract class UmengMessageService {
}
